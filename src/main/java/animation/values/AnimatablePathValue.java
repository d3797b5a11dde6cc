/*
 * Holds point keyframes for a moving position and picks which animation class drives them, based
 * on the stored list that isStatic and createAnimation both inspect.
 */
package animation.values;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

public class AnimatablePathValue implements AnimatableValue<PointF, PointF> {
    public final List<Keyframe<PointF>> keyframes;

    public AnimatablePathValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static only for exactly one static keyframe; unlike BaseAnimatableValue, an empty list
        // returns false here.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Only the first keyframe decides: a static first keyframe gives a point animation,
        // otherwise a path animation; an empty list makes get(0) throw IndexOutOfBoundsException.
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        }

        return new PathKeyframeAnimation(keyframes);
    }
}
