package helper;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click listener that passes a click on only when at least delayMillis have gone by since the
 * last click it passed on, so a double tap does not run the action twice.
 */
public class JavaBank<T extends View> implements View.OnClickListener {
    private final long delayMillis;
    private final Function1<? super T, Unit> block;
    private long lastClickTime;

    public JavaBank(long delayMillis, Function1<? super T, Unit> block) {
        this.delayMillis = delayMillis;
        this.block = block;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < delayMillis) {
            return;
        }
        lastClickTime = now;
        if (block != null) {
            block.invoke((T) v);
        }
    }
}
