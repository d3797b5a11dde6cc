package animation.values;

import java.util.List;

import keyframe.BaseKeyframeAnimation;
import keyframe.IntegerListKeyframeAnimation;
import value.Keyframe;

/**
 * Same Integer types as AnimatableIntegerValue. Only the animation class that gets built differs.
 */
public class AnimatableIntegerListValue extends BaseAnimatableValue<Integer, Integer> {
    public AnimatableIntegerListValue(List<Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerListKeyframeAnimation(keyframes);
    }
}
