package com.app.svga;

import app.base.ImageLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.app.model.CustomerCallback;
import com.app.model.net.RequestDataCallback;
import com.app.util.MLog;
import com.app.util.Util;

import config.SvgaConfig;

import app.thread.AppExecutors;

import hook.SvgaConfigHook;

import java.util.HashMap;

import svga.DynamicEntity;
import svga.SvgaDrawable;
import svga.SvgaVideoItem;

/**
 * All callbacks are one-shot: each is cleared after it fires, and stopAnimation clears them all.
 * The stopped flag guards every deferred step.
 */
public class SVGAImageView extends com.opensource.svgaplayer.SVGAImageView {
    public final ImageLoader imageLoader = new ImageLoader();

    public DynamicEntity dynamicEntity;

    public CustomerCallback finishCallback;
    public CustomerCallback showCallback;
    public SVGAParser parser;

    /**
     * A value of -1 or less means the parser's own frame size is used. Only positive values are
     * applied.
     */
    public int frameSize = -1;
    public int startDelay;
    public int hideDelay;
    public String currentUrl;

    public SvgaVideoItem videoEntity;

    public Handler handler;

    public Runnable pendingRunnable;

    public boolean stopped = false;

    public SVGAImageView(Context context) {
        super(context);
        initConfig();
        // This constructor has no attributes, so no source is read from XML.
        SvgaConfig.INSTANCE.setEnabled(true);
    }

    private void startPlay() {
        MLog.i("svga", "开始播放 isStop:" + stopped + " url:" + currentUrl);
        if (stopped) {
            return;
        }
        if (startDelay == 0) {
            showView();
        } else {
            // Rechecks stopped under the lock, so a concurrent stopAnimation cannot be followed by
            // a new delayed post.
            synchronized (this) {
                if (stopped) {
                    return;
                }
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showView();
                    }
                };
                // The handler is created on first use and bound to the calling thread's looper.
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(pendingRunnable, startDelay);
            }
        }
    }

    private void hideView() {
        if (stopped) {
            return;
        }
        super.stopAnimation();
        setVisibility(GONE);
    }

    private void showView() {
        if (stopped) {
            return;
        }
        setVisibility(VISIBLE);
        startAnimation();
        if (showCallback != null) {
            // Cleared after the first call, so repeated shows fire the callback only once.
            synchronized (this) {
                showCallback.customerCallback(0);
                showCallback = null;
            }
        }
        // A hide delay of 0 or less keeps the view visible.
        if (hideDelay > 0) {
            synchronized (this) {
                if (stopped) {
                    return;
                }
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        hideView();
                    }
                };
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(pendingRunnable, hideDelay);
            }
        }
    }

    public void playUrlSimple(String url) {
        playUrl(url, null);
    }

    /**
     * Unlike frameSize, atFrame is applied even when it is not positive.
     */
    public void playUrlAtFrame(String url, int atFrame, CustomerCallback finishCallback) {
        if (parser == null) {
            parser = new SVGAParser(getContext(), atFrame);
        }
        parser.setFrameSize(atFrame);
        playUrl(url, finishCallback);
    }

    public final void initConfig() {
        SvgaConfig config = SvgaConfig.INSTANCE;
        config.setHook(new SvgaConfigHook());
        config.setEnabled(true);
    }

    public void playUrl(final String url, final CustomerCallback finishCallback) {
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        if (frameSize > 0) {
            parser.setFrameSize(frameSize);
        }
        // Replaces any callback that is still waiting; only the latest request is notified.
        this.finishCallback = finishCallback;
        parser.decodeFromUrl(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SvgaVideoItem svgaVideoEntity) {
                onEntityLoaded(svgaVideoEntity);
                // currentUrl is updated only on success, so it keeps the last URL that loaded.
                currentUrl = url;
                MLog.i("svga", "播放 ：" + currentUrl);
                displayDefault(svgaVideoEntity);
                videoEntity = svgaVideoEntity;
                notifyCallback(0);
            }

            @Override
            public void onError() {
                MLog.i("svga failed", "url:" + url);
                // Visibility is changed through post because the error may arrive off the main
                // thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                });
                notifyCallback(-1);
            }
        });
    }

    /**
     * Decodes from a file path, shown immediately with no delays.
     */
    public void playRemote(String path, CustomerCallback finishCallback) {
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        if (frameSize > 0) {
            parser.setFrameSize(frameSize);
        }
        this.finishCallback = finishCallback;
        parser.decodeFromPath(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                MLog.i("svga failed", "url:" + path);
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                });
                notifyCallback(-1);
            }

            @Override
            public void onComplete(SvgaVideoItem videoItem) {
                onEntityLoaded(videoItem);
                displayDefault(videoItem);
                videoEntity = videoItem;
                notifyCallback(0);
            }
        });
    }

    /**
     * Rehops to the main thread, so the callback always runs there and fires at most once.
     */
    public final void notifyCallback(final int result) {
        if (!Util.isMainThread()) {
            //在子线程
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    notifyCallback(result);
                }
            });
            return;
        }
        if (finishCallback != null) {
            synchronized (this) {
                finishCallback.customerCallback(result);
                finishCallback = null;
            }
        }
    }

    /**
     * 设置播放帧数
     */
    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    /**
     * Plays from assets, shown immediately with no auto-hide.
     */
    public void playWithCallback(final String path, CustomerCallback callback) {
        this.finishCallback = callback;
        playWithRange(path, 0, 0);
    }

    /**
     * @param startDelay 单位毫秒，为0时立即显示
     * @param hideDelay  单位毫秒，为0时不消失，只要不为gone就一直显示
     */
    public void playWithRange(final String path, final int startDelay, final int hideDelay) {
        // An empty path fails immediately with -1 and no parse is attempted.
        if (TextUtils.isEmpty(path)) {
            notifyCallback(-1);
            return;
        }
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        if (frameSize > 0) {
            parser.setFrameSize(frameSize);
        }
        // The path is resolved from assets, not from the network or a file.
        parser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SvgaVideoItem videoItem) {
                onEntityLoaded(videoItem);
                displayEntity(videoItem, startDelay, hideDelay);
                videoEntity = videoItem;
                notifyCallback(0);
            }

            @Override
            public void onError() {
                MLog.i("svga failed", "url:" + path);
                setVisibility(GONE);
                notifyCallback(-1);
            }
        });
    }

    public void onEntityLoaded(SvgaVideoItem videoItem) {

    }

    public void setShowCallback(CustomerCallback showCallback) {
        this.showCallback = showCallback;
    }

    public void applySource(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            playUrlSimple(source);
            return;
        }
        playWithRange(source, 0, 0);
    }

    /***
     * 停止svga动画播放
     */
    public void stopAnimation() {
        // The flag is set first, so any runnable already queued returns without showing or hiding.
        stopped = true;
        super.stopAnimation();
        synchronized (this) {
            if (handler != null && pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }
            // The view is hidden only if an auto-hide was pending. Then both delays are reset to
            // -1.
            if (hideDelay > 0) {
                setVisibility(GONE);
            }
            startDelay = -1;
            hideDelay = -1;
            showCallback = null;
            finishCallback = null;
        }
    }

    public void displayDefault(SvgaVideoItem entity) {
        displayEntity(entity, 0, 0);
    }

    public SvgaVideoItem getVideoEntity() {
        return videoEntity;
    }

    /**
     * Plays from assets, shown at once and never hidden automatically.
     */
    public void playAsset(String path) {
        playWithRange(path, 0, 0);
    }

    /**
     * Stops the animation and clears what the view shows; with stopped false nothing happens.
     */
    public void setStopped(boolean stopped) {
        if (stopped) {
            stopAnimation();
            stopAnimation(true);
        }
    }

    /** Same as setStopped. */
    public void stopped(boolean stopped) {
        setStopped(stopped);
    }

    /**
     * Drops any running or pending animation and what the view shows, so the next source starts
     * clean.
     */
    public void resetAnimation() {
        stopAnimation();
        stopAnimation(true);
        clear();
    }

    /**
     * Drops a pending delayed show or hide and stops the animation.
     */
    public void cancelPending() {
        stopAnimation();
    }

    /** cancelPending under the name this app's build gives it. */
    public void pendingRunnable() {
        cancelPending();
    }

    /**
     * Plays the drawable already set on the view (for example an SvgaDrawable built by the
     * caller), clearing a previous stop.
     */
    public void parser() {
        stopped = false;
        startAnimation();
    }

    public void displayEntity(SvgaVideoItem videoEntity, int startDelay, int hideDelay) {
        // Starting a display clears a previous stop.
        stopped = false;
        this.startDelay = startDelay;
        this.hideDelay = hideDelay;
        // Dynamic images or bitmaps set beforehand are applied only when a drawable is built here.
        SvgaDrawable drawable = dynamicEntity == null ? new SvgaDrawable(videoEntity) : new SvgaDrawable(videoEntity, dynamicEntity);
        setImageDrawable(drawable);
        startPlay();
    }

    public void setDynamicEntity(DynamicEntity dynamicEntity) {
        this.dynamicEntity = dynamicEntity;
    }

    public void setDynamicImages(HashMap<String, String> images) {
        applyDynamicImages(images, false);
    }

    /**
     * Entries with an empty key or URL are skipped. With needDownload, bitmaps arrive
     * asynchronously and are added whenever they load.
     */
    public void applyDynamicImages(HashMap<String, String> images, boolean needDownload) {
        if (images == null || images.isEmpty()) {
            return;
        }
        if (dynamicEntity == null) {
            dynamicEntity = new DynamicEntity();
        }
        for (String key : images.keySet()) {
            String imageUrl = images.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(imageUrl)) {
                continue;
            }
            if (needDownload) {
                imageLoader.loadBitmap(imageUrl, new RequestDataCallback<Bitmap>() {
                    @Override
                    public void dataCallback(Bitmap object) {
                        if (object != null) {
                            dynamicEntity.setBitmap(object, key);
                        }
                    }
                });
            } else {
                dynamicEntity.setImageUrl(imageUrl, key);
            }
        }
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig();
        readAttributes(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig();
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // The styled attributes are recycled after the source has been applied.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SVGAImageViewExt);
        String source = ta.getString(R.styleable.SVGAImageViewExt_source_ext);
        applySource(source);
        ta.recycle();
    }
}
