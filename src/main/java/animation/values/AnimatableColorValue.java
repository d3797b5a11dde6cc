/*
 * Holds a list of integer color keyframes and, on request, builds a ColorKeyframeAnimation from
 * that stored list.
 */
package animation.values;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

public class AnimatableColorValue extends BaseAnimatableValue<Integer, Integer> {
    public AnimatableColorValue(List<Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public ColorKeyframeAnimation createAnimation() {
        return new ColorKeyframeAnimation(keyframes);
    }
}
