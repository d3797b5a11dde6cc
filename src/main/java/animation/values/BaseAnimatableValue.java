/*
 * Base for keyframe-list values: stores the list, answers isStatic and getKeyframes from it, and
 * leaves createAnimation to subclasses.
 */
package animation.values;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public abstract class BaseAnimatableValue<V,O> implements AnimatableValue<V,O> {
    public final List<Keyframe<V>> keyframes;

    public BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Wraps one value in an immutable single-element list, so later add or remove calls on
     * keyframes throw.
     */
    public BaseAnimatableValue(V value) {
        this(Collections.singletonList(new Keyframe<V>(value)));
    }

    @Override
    public boolean isStatic() {
        // && binds tighter than ||, so this means empty, or exactly one static keyframe; two
        // keyframes always give false.
        return keyframes.isEmpty() ||
                keyframes.size() == 1 &&
                        keyframes.get(0).isStatic();
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // An empty list prints as an empty string rather than values=[].
        if (!keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }
}
