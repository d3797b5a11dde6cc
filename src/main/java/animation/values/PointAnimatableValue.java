/*
 * Holds point keyframes and always builds a PointKeyframeAnimation, unlike AnimatablePathValue,
 * which builds a path animation when its first keyframe is not static.
 */
package animation.values;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

public class PointAnimatableValue extends BaseAnimatableValue<PointF, PointF> {
    public PointAnimatableValue(List<Keyframe<PointF>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointKeyframeAnimation(keyframes);
    }
}
