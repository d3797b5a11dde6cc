/*
 * Queues VIP entry notices and plays them one at a time inside this frame. enqueue adds an entry
 * and, when this view has no animation of its own, calls playNext. playNext polls the queue,
 * builds the entry's layout in showRoomView, and then takes one of two routes. An entry above
 * noble level 2 downloads its background SVGA before sliding in; any other entry slides in at
 * once. The view listens to its own slide-in, and onAnimationEnd clears the animating flag and
 * pulls the next entry. The flag and the queue are the state that keep entries sequential, and
 * clearAll and detaching stop the players and empty the queue.
 */
package com.module.lantaren.views;

import app.chat.ui.GiftComboHelper;
import app.chat.ui.ChatViewUtil;

import app.base.ImagePresenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import media.AudioFile;

import com.app.model.BaseRuntimeData;
import com.app.model.CustomerCallback;
import com.app.model.protocol.bean.LantaRen;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.MLog;
import com.app.views.LevelView;
import com.module.lantaren.R;

import java.util.LinkedList;

import svga.SvgaCallback;

import download.DownloadCallback;

/**
 * Animated entrance view for VIP users.
 * Displays an SVGA animated entrance when VIP users enter the voice room.
 * Handles message queuing and sequential playback of noble enter animations.
 */
public class LantaRenVipChatView extends FrameLayout implements Animation.AnimationListener {

    /**
     * Root of the layout inflated for the current entry. showRoomView replaces it, and
     * onAnimationEnd removes it once the queue is empty.
     */
    public View currentView;
    public TextView contentText;
    public LevelView levelView;
    public ImageView avatarImage;
    public ImageView nobleImage;
    public TextView nicknameText;
    public ImageView mountImage;
    public SVGAImageView nameplateSvga;
    /**
     * The tag on comingBgSvga and mountSvga holds an Integer: 1 while a remote load is pending, 2
     * after clearAll so that a late load callback stops the player, and 0 otherwise.
     */
    public SVGAImageView comingBgSvga;
    public SVGAImageView mountSvga;
    /**
     * First-in first-out list of pending entries: enqueue offers at the tail and playNext polls
     * from the head.
     */
    public LinkedList<LantaRen> messageQueue = new LinkedList();

    /**
     * True from playNext until onAnimationEnd; it keeps a second entry from starting while one is
     * on screen.
     */
    public boolean animating = false;

    public ImagePresenter imageLoader;
    /**
     * The rl_info block of the current layout. It carries the slide-in animation and starts
     * hidden.
     */
    public View infoLayout;

    /**
     * Plays the next queued entry unless an animation is already running.
     */
    public final void playNext() {
        MLog.d("zalbert", "startAnim");
        if (this.animating) {
            MLog.d("zalbert", "isStart");
        } else {
            this.animating = true;
            // The noble level decides the route. For example, an entry at level 3 waits for its
            // enter SVGA download before sliding in, while one at level 2 slides in right away.
            LantaRen room = this.messageQueue.poll();
            if (room != null) {
                this.showRoomView(room);
                if (room.getNoble_level() > 2) {
                    MLog.d("zalbert", "lantaRen.getNoble_level() > 2");
                    this.loadEnterSvga(room);
                } else {
                    MLog.d("zalbert", "lantaRen.getNoble_level() <= 2");
                    this.startEnterAnim(room);
                }

            }
        }
    }

    /**
     * Picks the slide-in resource by whether the entry has a mount with a full SVGA URL. It runs
     * the animation on infoLayout with this view as listener, so the animation's end reaches
     * onAnimationEnd and the next entry.
     */
    public void startEnterAnim(LantaRen room) {
        int animRes = R.anim.vip_message_anim;
        if (room.getMount_info() != null && room.getMount_info().getFull_svga_url() != null) {
            animRes = R.anim.vip_message_anim_with_mount;
        }

        Animation animation = AnimationUtils.loadAnimation(this.getContext(), animRes);
        animation.setAnimationListener(this);
        this.infoLayout.startAnimation(animation);
        // infoLayout was set GONE in showRoomView; it becomes visible together with its animation.
        this.infoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the entry at the tail and asks playNext to start when this view itself has no
     * animation. The animating flag inside playNext keeps the call from interrupting an entry that
     * is already showing.
     */
    public void enqueue(LantaRen room) {
        this.messageQueue.offer(room);
        MLog.d("zalbert", "getAnimation：" + this.getAnimation());
        if (this.getAnimation() == null) {
            this.playNext();
        }

    }

    /**
     * Swaps in a fresh layout for the entry, chosen by case. Action open_noble gives the
     * noble-opened notice, noble level above 2 gives the large layout with a background SVGA, and
     * any other entry gets the mount layout or the no-mount layout depending on getMount_info. For
     * example, an entry with another action, noble level 1 and no mount info gets
     * layout_vip_chat_no_mount.
     */
    public final void showRoomView(final LantaRen room) {
        if (this.currentView != null) {
            this.removeView(this.currentView);
        }
        // Both are cleared so that a player from the previous layout is never used again. Only
        // bindRoomViews and the branches below set them.
        this.mountSvga = null;
        this.nameplateSvga = null;

        if (TextUtils.equals(room.getAction(), "open_noble")) {
            this.currentView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_noble_open, (ViewGroup)null);
            this.contentText = this.currentView.findViewById(R.id.tv_content);
            this.nobleImage = this.currentView.findViewById(R.id.iv_noble);
            imageLoader.loadImageSimple(room.getNoble_icon_url(), nobleImage);
            this.contentText.setText(Html.fromHtml(room.getContent()));
        } else if (room.getNoble_level() > 2) {
            this.currentView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_vip_chat_new, (ViewGroup)null);
            this.comingBgSvga = this.currentView.findViewById(R.id.iv_coming_bg_svga);
            this.nameplateSvga = this.currentView.findViewById(R.id.svga_nameplate_tag);
            this.bindRoomViews(this.currentView, room);
        } else {
            if (room.getMount_info() != null) {
                this.currentView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_vip_chat, (ViewGroup)null);
                this.avatarImage = this.currentView.findViewById(R.id.iv_avatar);
                this.imageLoader.loadImageSimple(room.getAvatar_url(), this.avatarImage);
                this.nameplateSvga = this.currentView.findViewById(R.id.svga_nameplate_tag);
                this.bindRoomViews(this.currentView, room);
                if (!TextUtils.isEmpty(room.getNoble_icon_url())) {
                    // nobleImage was just assigned by bindRoomViews, so these branches depend on
                    // that call coming first.
                    this.nobleImage.setVisibility(View.VISIBLE);
                    this.imageLoader.loadImageSimple(room.getNoble_icon_url(), this.nobleImage);
                } else {
                    this.nobleImage.setVisibility(View.GONE);
                }
            } else {
                this.currentView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_vip_chat_no_mount, (ViewGroup)null);
                this.bindRoomViews(this.currentView, room);
                if (!TextUtils.isEmpty(room.getNoble_icon_url())) {
                    this.nobleImage.setVisibility(View.VISIBLE);
                    this.imageLoader.loadImageSimple(room.getNoble_icon_url(), this.nobleImage);
                } else {
                    this.nobleImage.setVisibility(View.GONE);
                }
            }
        }

        this.infoLayout = this.currentView.findViewById(R.id.rl_info);
        this.infoLayout.setVisibility(View.GONE);
        // Mount effects play only if the user has not shielded them, the layout has a mount view,
        // and a full SVGA URL exists. mountSvga is reset per entry and set only by bindRoomViews.
        if (!BaseRuntimeData.getInstance().getUser().isMountSpecialEffectShieldingClose() && this.mountSvga != null && room.getMount_info() != null && room.getMount_info().getFull_svga_url() != null) {
            // The mount SVGA is sized to the full screen width and height from DisplayHelper
            // rather than to its layout.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = DisplayHelper.getWidthPixels();
            params.height = DisplayHelper.getHeightPixels();
            this.mountSvga.setLayoutParams(params);
            this.imageLoader.loadImageSimple(room.getMount_info().getImage_url(), this.mountImage);
            this.loadMountSvga(this.mountSvga, room);
        }

        if (this.nameplateSvga != null) {
            ChatViewUtil.loadChatMedia(this.nameplateSvga, room.getNameplate_url());
        }

        // Added only after all children are bound, as this entry's view.
        this.addView(this.currentView);
    }

    /**
     * Plays the downloaded background SVGA from a local path and starts the slide-in once it has
     * loaded. Nothing happens when the path is empty or the view is null.
     */
    public void loadSvgaAnim(final SVGAImageView svgaView, String svgaPath, final LantaRen room) {
        if (!TextUtils.isEmpty(svgaPath) && svgaView != null) {
            svgaView.setCallback(new SvgaCallback() {
                @Override
                public void onFinished() {
                    // Playback finished, so the player returns to idle.
                    svgaView.setTag(0);
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }
            });
            // Marks the load as pending; clearAll may overwrite this with 2 before the load
            // callback runs.
            svgaView.setTag(1);
            svgaView.setImageDrawable((Drawable)null);
            svgaView.playRemote(svgaPath, new CustomerCallback() {
                public void customerCallback(int result) {
                    // A result of -1 means the load failed. The slide-in is skipped, so the entry
                    // is ended directly to release the queue.
                    if (result == -1) {
                        svgaView.setTag(0);
                        LantaRenVipChatView.this.onAnimationEnd(null);
                    } else {
                        svgaView.setVisibility(View.VISIBLE);
                        LantaRenVipChatView.this.startEnterAnim(room);
                    }

                    // If clearAll ran while the load was pending, the tag is 2. The player that
                    // just started is then stopped and set back to idle.
                    if (svgaView.getTag() != null && ((Integer)svgaView.getTag()).intValue() == 2) {
                        svgaView.stopAnimation(true);
                        svgaView.setAnimation(null);
                        svgaView.setTag(0);
                    }

                }
            });
        }

    }

    /**
     * Plays the mount's full SVGA once from its URL. Unlike loadSvgaAnim, its result does not
     * drive the queue: success only shows the view, and the slide-in is started elsewhere.
     */
    public void loadMountSvga(final SVGAImageView svgaView, LantaRen room) {
        svgaView.setLoops(1);
        svgaView.setCallback(new SvgaCallback() {
            public void onFinished() {
                svgaView.setTag(0);
            }

            public void onRepeat() {
            }

            public void onPause() {
            }

            public void onStep(int frame, double percentage) {
            }
        });
        svgaView.setTag(1);
        svgaView.setImageDrawable((Drawable)null);
        svgaView.playUrl(room.getMount_info().getFull_svga_url(), new CustomerCallback() {
            public void customerCallback(int result) {
                if (result == -1) {
                    svgaView.setTag(0);
                } else {
                    svgaView.setVisibility(View.VISIBLE);
                }

                if (svgaView.getTag() != null && ((Integer)svgaView.getTag()).intValue() == 2) {
                    svgaView.stopAnimation(true);
                    svgaView.setAnimation(null);
                    svgaView.setTag(0);
                }

            }
        });
    }

    /**
     * Empties the queue, stops and hides both SVGA players, and removes the current layout before
     * hiding this view.
     */
    public void clearAll() {
        this.clearAnimation();
        this.messageQueue.clear();
        if (this.mountSvga != null) {
            this.mountSvga.stopAnimation(true);
            this.mountSvga.setAnimation(null);
            this.mountSvga.setImageDrawable((Drawable)null);
            //setTag(2) 为了在异步回调中做一些限制
            this.mountSvga.setTag(2);
            this.mountSvga.setVisibility(View.GONE);
            // The 2 tag is held for 100 ms so that a load callback arriving in that window sees it
            // and stops; after that, the tag returns to idle.
            final SVGAImageView mount = this.mountSvga;
            mount.postDelayed(new Runnable() {
                public void run() {
                    mount.setTag(0);
                }
            }, 100L);
        }

        if (this.comingBgSvga != null) {
            this.comingBgSvga.stopAnimation(true);
            this.comingBgSvga.setAnimation(null);
            this.comingBgSvga.setImageDrawable((Drawable)null);
            this.comingBgSvga.setTag(2);
            this.comingBgSvga.setVisibility(View.GONE);
            this.comingBgSvga.postDelayed(new Runnable() {
                public void run() {
                    LantaRenVipChatView.this.comingBgSvga.setTag(0);
                }
            }, 100L);
        }

        if (this.currentView != null) {
            this.removeView(this.currentView);
        }

        this.setVisibility(View.GONE);
    }

    /**
     * Downloads the entry's enter SVGA and handles the result only once this view is attached,
     * through GiftComboHelper.runWhenAttached. A non-empty path goes on to loadSvgaAnim; an empty
     * path ends the entry at once.
     */
    public final void loadEnterSvga(final LantaRen room) {
        DownloadUtil.load(room.getEnter_svga_url(), new DownloadCallback() {
            public void onResult(final String path, final AudioFile file) {
                GiftComboHelper.runWhenAttached(LantaRenVipChatView.this, new Runnable() {
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(path)) {
                                MLog.d("zalbert", "下载svga");
                                if (LantaRenVipChatView.this.comingBgSvga != null) {
                                    // The noble icon is hidden while the background SVGA plays.
                                    LantaRenVipChatView.this.nobleImage.setVisibility(View.GONE);
                                    LantaRenVipChatView.this.loadSvgaAnim(LantaRenVipChatView.this.comingBgSvga, path, room);
                                }
                            } else {
                                MLog.d("zalbert", "下载svga uri 为空");
                                // A failed download hides the entry view. No animation starts,
                                // so the entry is ended directly to let later entries play.
                                if (LantaRenVipChatView.this.currentView != null) {
                                    LantaRenVipChatView.this.currentView.setVisibility(View.GONE);
                                }
                                LantaRenVipChatView.this.onAnimationEnd(null);
                            }
                        } catch (Exception e) {
                            // Exceptions are logged and not rethrown.
                            MLog.d("zalbert", "Exception");
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Looks up the shared child views by id in the given layout, then fills in colours, content,
     * nickname and level. Every layout passed here needs tv_content, tv_nickname and lv_level,
     * because those views are used without null checks.
     */
    public void bindRoomViews(View view, LantaRen room) {
        this.contentText = view.findViewById(R.id.tv_content);
        this.nobleImage = view.findViewById(R.id.iv_noble);
        this.mountSvga = view.findViewById(R.id.iv_mount_svga);
        this.levelView = view.findViewById(R.id.lv_level);
        this.nicknameText = view.findViewById(R.id.tv_nickname);
        this.mountImage = view.findViewById(R.id.iv_mount);
        this.nicknameText.setTextColor(this.getContext().getResources().getColor(R.color.white_normal));
        this.contentText.setTextColor(this.getContext().getResources().getColor(R.color.white_normal));
        this.contentText.setText(room.getContent());
        this.nicknameText.setText(room.getNickname());
        this.levelView.setLevel(room.getFortune_level_info());
    }

    public LantaRenVipChatView(Context context) {
        this(context, (AttributeSet)null);
    }

    public LantaRenVipChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; it creates the image loader used for all image loads in this
     * view.
     */
    public LantaRenVipChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.imageLoader = new ImagePresenter(-1);
    }

    /**
     * The whole view becomes visible when a slide-in starts, and onAnimationEnd makes it invisible
     * again.
     */
    public void onAnimationStart(Animation animation) {
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Also called directly with null when a download or SVGA load fails, so the argument is never
     * read. It frees the animating flag, then either plays the next entry or, if the queue is
     * empty, removes the current layout.
     */
    public void onAnimationEnd(Animation animation) {
        this.animating = false;
        this.setVisibility(View.INVISIBLE);
        if (this.messageQueue.size() > 0) {
            this.playNext();
        } else if (this.currentView != null && this.currentView.getParent() != null) {
            this.removeView(this.currentView);
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Stops all three players, empties the queue and clears the flag, so a reattached view starts
     * idle, then removes every child.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mountSvga != null) {
            this.mountSvga.stopAnimation(true);
        }

        if (this.nameplateSvga != null) {
            this.nameplateSvga.stopAnimation(true);
        }

        if (this.comingBgSvga != null) {
            this.comingBgSvga.stopAnimation(true);
        }

        if (this.messageQueue != null) {
            this.messageQueue.clear();
        }
        this.animating = false;

        this.removeAllViews();
    }
}
