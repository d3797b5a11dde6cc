/*
 * Shows the frames a FrameSeqDecoder produces as an Android Drawable. The decoder calls onRender
 * with a pixel buffer, which is copied into the frame bitmap, and an invalidation is posted to the
 * main thread, where draw paints that bitmap scaled by matrix. The decoder's onStart and onEnd
 * become main-thread messages that notify each AnimationCallback in frameListeners. setBounds
 * passes the drawn size to the decoder and recomputes the scale. setVisible starts or stops the
 * decoder when looping is on, and callbackRefs weakly keeps every view callback seen so that each
 * of them is invalidated.
 */
package app.animation;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.loader.Loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Draw frames from a decoder.
 */
public abstract class DecoderDrawable<Decoder extends FrameSeqDecoder>
        extends Drawable implements Animatable, FrameSeqDecoder.RenderListener {

    /**
     * Log tag used when a rendered buffer is too small.
     */
    public static final String TAG = DecoderDrawable.class.getSimpleName();
    public final Paint paint = new Paint();
    public final Decoder decoder;
    /**
     * Set on the canvas in draw: the first argument clears no flags, and the second turns on
     * anti-aliasing and bitmap filtering for the scaled frame.
     */
    public DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    /**
     * Scale from the sampled frame bitmap to the drawable bounds, set in setBounds.
     */
    public Matrix matrix = new Matrix();
    /**
     * Latest decoded pixels at sampled size; null until setBounds or onRender creates it, and draw
     * skips while it is null or recycled.
     */
    public Bitmap frame;
    public Set<AnimationCallback> frameListeners =
            new HashSet<AnimationCallback>();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread the
     * decoder reports from; 1 is sent by onStart, 2 by onEnd, and other values are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    for (AnimationCallback l : frameListeners) {
                        l.onAnimationStart(DecoderDrawable.this);
                    }
                    break;
                case 2:
                    for (AnimationCallback l : frameListeners) {
                        l.onAnimationEnd(DecoderDrawable.this);
                    }
                    break;
            }
        }
    };
    /**
     * Posted from onRender so that invalidateSelf runs on the main thread.
     */
    public Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };
    /**
     * 默认为true
     */
    public boolean loopEnabled = true;

    {
        // Instance initializer; it runs before either constructor body, so the paint used by draw
        // always has anti-aliasing.
        paint.setAntiAlias(true);
    }

    /**
     * Weak references let views be collected while this drawable lives on; updateCallbacks fills
     * the set and invalidateSelf reads it.
     */
    public final Set<WeakReference<Callback>> callbackRefs = new HashSet<>();
    /**
     * When true, both intrinsic size getters return -1.
     */
    public boolean intrinsicSizeDisabled = false;

    /**
     * Create a DecoderDrawable object.
     */
    public DecoderDrawable(Decoder decoder) {
        // createDecoder is not called on this path.
        this.decoder = decoder;
    }

    /**
     * Create a DecoderDrawable object.
     */
    public DecoderDrawable(Loader loader) {
        // createDecoder runs inside the superclass constructor, so a subclass's own field
        // initializers have not yet run; this drawable is passed as the decoder's render listener.
        decoder = createDecoder(loader, this);
    }

    @Override
    public void onStart() {
        // Hands the start event to the main-thread handler instead of notifying listeners on the
        // calling thread.
        Message.obtain(handler, 1).sendToTarget();
    }

    @Override
    public void onEnd() {
        Message.obtain(handler, 2).sendToTarget();
    }

    /**
     * Subclasses build the decoder for their image format and register the given listener with it.
     */
    public abstract Decoder createDecoder(Loader loader,
                                          FrameSeqDecoder.RenderListener callback);

    /**
     * 清理已回收的Callback引用，避免重复的Callback和内存泄漏
     */
    public final void updateCallbacks() {
        // Dead references go into a separate list because removing from callbackRefs while
        // iterating it would throw ConcurrentModificationException.
        List<WeakReference<Callback>> clean = new ArrayList<>();
        Callback cb = getCallback();
        boolean hasCb = false;
        for (WeakReference<Callback> r : callbackRefs) {
            Callback callback = r.get();
            if (callback == null) {
                clean.add(r);
                continue;
            }
            // The current callback is only marked as present; every other live callback is
            // invalidated below.
            if (callback == cb) {
                hasCb = true;
                continue;
            }
            callback.invalidateDrawable(this);
        }
        for (WeakReference<Callback> r : clean) {
            callbackRefs.remove(r);
        }
        // If getCallback() is null, a reference to null is added; its get() returns null, so the
        // next pass removes it.
        if (!hasCb) {
            callbackRefs.add(new WeakReference<>(cb));
        }
    }

    @Override
    public Callback getCallback() {
        return super.getCallback();
    }

    /**
     * Get the pixel size of this DecoderDrawable.
     */
    public int getByteSize() {
        // Sums the decoder's memory and the frame bitmap; from KitKat on, getAllocationByteCount
        // is used, which counts the whole allocation. Example: a 100x50 ARGB_8888 frame adds 20000
        // bytes.
        int byteSize = decoder.getMemorySize();
        if (frame != null && !frame.isRecycled()) {
            byteSize += Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    ? frame.getAllocationByteCount() : frame.getByteCount();
        }
        //zero will cause crash
        byteSize = Math.max(1, byteSize);
        return byteSize;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame == null || frame.isRecycled()) {
            return;
        }
        // The filter and the matrix scale the sampled bitmap up to the bounds while it is drawn.
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(frame, matrix, paint);
    }

    @Override
    public int getOpacity() {
        // Frames may carry alpha, so the drawable reports itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter below take effect through the paint used in draw.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * Return intrinsic width of the decoder. You can disable it by {@link
     * #setIntrinsicSizeDisabled(boolean)}. Useful when you never need to
     * update the view with this Drawable.
     */
    @Override
    public int getIntrinsicWidth() {
        // -1 tells callers there is no intrinsic size; any exception from decoder.getBounds()
        // yields 0.
        if (intrinsicSizeDisabled) {
            return -1;
        } else {
            try {
                return decoder.getBounds().width();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Return intrinsic height of the decoder. You can disable it by {@link
     * #setIntrinsicSizeDisabled(boolean)}. Useful when you never need to
     * update the view with this Drawable.
     */
    @Override
    public int getIntrinsicHeight() {
        // Same rules as getIntrinsicWidth, applied to height.
        if (intrinsicSizeDisabled) {
            return -1;
        } else {
            try {
                return decoder.getBounds().height();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // The returned flag tells whether the frame bitmap must be rebuilt for the new desired
        // size and sample size.
        boolean recreate = decoder.setDesiredSize(getBounds().width(), getBounds().height());
        // Scale is bounds size times sample size over decoder size. Example: bounds 200 wide,
        // decoder 400 wide, sample size 2 gives 200*2/400 = 1.0, and the 400/2 = 200 pixel bitmap
        // is drawn 1:1.
        matrix.setScale(getBounds().width() * 1.0f * decoder.getSampleSize()
                / decoder.getBounds().width(), getBounds().height()
                * 1.0f * decoder.getSampleSize()
                / decoder.getBounds().height());
        if (recreate) {
            // Rebuilt at the sampled size so that onRender's byte-count check matches the new
            // frames.
            frame = Bitmap.createBitmap(decoder.getBounds().width() / decoder.getSampleSize(),
                    decoder.getBounds().height() / decoder.getSampleSize(), Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Returns true if the decoder is running.
     */
    @Override
    public boolean isRunning() {
        return decoder.isRunning();
    }

    /**
     * Registers this drawable as render listener and starts the decoder.
     */
    @Override
    public void start() {
        // With looping on, decoder.start is always called; with it off, a running decoder is left
        // alone so that a one-shot animation is not restarted.
        decoder.addRenderListener(this);
        if (loopEnabled) {
            decoder.start();
        } else {
            if (!decoder.isRunning()) {
                decoder.start();
            }
        }
    }

    /**
     * Removes this drawable as render listener and stops the decoder.
     */
    @Override
    public void stop() {
        // With looping off, stopIfNeeded is called instead of stop.
        decoder.removeRenderListener(this);
        if (loopEnabled) {
            decoder.stop();
        } else {
            // With looping off, stopIfNeeded is used instead of stop.
            decoder.stopIfNeeded();
        }
    }

    /**
     * setVisible
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The callback set is refreshed first so that views attached since the last call are
        // tracked; visibility drives the animation only when looping is on.
        updateCallbacks();
        if (loopEnabled) {
            if (visible) {
                if (!isRunning()) {
                    start();
                }
            } else {
                if (isRunning()) {
                    stop();
                }
            }
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public void invalidateSelf() {
        // super notifies the current callback; the loop then notifies every other live one,
        // skipping the current one so it is not invalidated twice.
        super.invalidateSelf();
        for (WeakReference<Callback> r : callbackRefs) {
            Callback callback = r.get();
            if (callback == null || callback == getCallback()) {
                continue;
            }
            callback.invalidateDrawable(this);
        }
    }

    /**
     * Disable to call getIntrinsicWidth and getIntrinsicHeight. Return -1 for
     * you DecoderDrawable when you disabled.
     */
    public void setIntrinsicSizeDisabled(boolean disabled) {
        this.intrinsicSizeDisabled = disabled;
    }

    /**
     * When enabled, client will automatically restart the animation when it
     * already stopped. When disabled, client will not control these.
     * <p/>
     * The default value is enabled.
     */
    public void setLoopEnabled(boolean loopEnabled) {
        // Read by start, stop and setVisible.
        this.loopEnabled = loopEnabled;
    }

    // Copy a rendered frame from the buffer into the frame bitmap.
    @Override
    public void onRender(final ByteBuffer buf) {

        // Frames that arrive after the decoder stops are dropped.
        if (!isRunning()) {
            return;
        }
        if (frame == null || frame.isRecycled()) {
            // Created lazily at sampled size if setBounds has not yet made one.
            frame = Bitmap.createBitmap
                    (decoder.getBounds().width() / decoder.getSampleSize(),
                            decoder.getBounds().height() / decoder.getSampleSize(),
                            Bitmap.Config.ARGB_8888);
        }
        //rewind原理相当于标记一个起始位置，以后都从buff的起始位置开始读取
        buf.rewind();
        // The buffer must hold a whole frame, e.g. 200x100 ARGB_8888 needs 80000 bytes; a shorter
        // buffer is logged and skipped, and the previous frame stays on screen.
        if (buf.remaining() < frame.getByteCount()) {
            Log.e(TAG, "onRender:Buffer not large enough for pixels");
            return;
        }
        // Reads from position 0, which rewind set above.
        frame.copyPixelsFromBuffer(buf);
        handler.post(invalidateTask);
    }
}
