/*
 * Maps an animation fraction onto a table of evenly spaced samples, interpolating linearly between
 * the two neighbouring entries; inputs at or beyond 0 and 1 return exactly 0 or 1.
 */
package app.anim;

import android.view.animation.Interpolator;

/**
 * 用数组缓存插值点
 */

public abstract class TableInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public TableInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        } else if (input <= 0.0f) {
            return 0.0f;
        } else {
            int indexAhead = (int) (input * (values.length - 1));
            indexAhead = Math.min(indexAhead, values.length - 2);
            float valueAhead = indexAhead * step;
            // With 5 values (step 0.25) and input 0.6: index 2, then 0.4 of the way from values[2]
            // to values[3].
            return values[indexAhead] + (input - valueAhead) / step * (values[indexAhead + 1] - values[indexAhead]);
        }
    }
}
