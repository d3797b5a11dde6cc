package app.font.callback;

import android.graphics.Typeface;

/**
 * 字体加载回调封装类。
 * 该类作为 ResultCallback 的适配器，在未取消的情况下把得到的 Typeface 对象
 * 传递给外部监听器；加载出错时传递构造时给定的后备字体。
 */
public final class FontLoadCallback extends ResultCallback {

    /**
     * 用于通知字体结果的监听器接口。
     */
    public interface Listener {
        /**
         * 当有字体可应用时调用此方法。
         *
         * @param typeface 要应用的 Typeface 对象。
         */
        void onTypefaceLoaded(Typeface typeface);
    }

    // 字体结果监听器实例
    public final Listener listener;

    // 加载出错时使用的后备字体
    public final Typeface typeface;
    /**
     * 标志位，用于指示是否已取消回调传递。
     */
    public boolean cancelled;

    /**
     * 构造函数。
     * 
     * @param listener 字体结果的监听器。
     * @param typeface 加载出错时使用的后备字体。
     */
    public FontLoadCallback(Listener listener, Typeface typeface) {
        // The fallback is stored once and reused by every later onError call.
        this.typeface = typeface;
        this.listener = listener;
    }

    /**
     * 取消回调传递。
     * 调用此方法后，后续的结果将不会通知监听器。
     */
    public void cancel() {
        // One-way flag: nothing here clears it, so once cancelled this callback never reaches the
        // listener again.
        cancelled = true;
    }

    /**
     * 应用字体结果。
     * 如果操作未被取消，则将字体通知给监听器。
     *
     * @param typeface 要应用的字体对象。
     */
    public final void applyTypeface(Typeface typeface) {
        // The cancel check sits here, so onResult and onError both respect it.
        if (!cancelled) {
            listener.onTypefaceLoaded(typeface);
        }
    }

    /**
     * 重写结果回调方法。
     * 将得到的字体传递给监听器。
     *
     * @param typeface  得到的字体对象。
     * @param cancelled 父类传入的标志，此处未使用。
     */
    @Override
    public void onResult(Typeface typeface, boolean cancelled) {
        // The superclass cancelled argument is ignored; only this object's own flag suppresses
        // delivery.
        applyTypeface(typeface);
    }

    /**
     * 重写错误回调方法。
     * 当字体加载发生错误时被调用，改为传递后备字体。
     *
     * @param errorCode 错误代码。
     */
    @Override
    public void onError(int errorCode) {
        // The error code is dropped; the listener sees the fallback as if it were a normal result.
        applyTypeface(typeface);
    }
}
