/*
 * Holds integer keyframes and builds an IntegerKeyframeAnimation from them; its behaviour matches
 * AnimatableIntegerValue exactly.
 */
package animation.values;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

public class AnimatableIntegerListValue extends BaseAnimatableValue<Integer, Integer> {
    public AnimatableIntegerListValue(List<Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
