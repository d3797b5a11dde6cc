package animation.values;

import java.util.List;

import keyframe.BaseKeyframeAnimation;
import keyframe.TextKeyframeAnimation;
import model.TextData;
import value.Keyframe;

public class AnimatableTextValue extends BaseAnimatableValue<TextData, TextData> {
    public AnimatableTextValue(List<Keyframe<TextData>> list) {
        super(list);
    }

    /**
     * Each call creates a new TextKeyframeAnimation over this value's keyframe list.
     */
    @Override
    public BaseKeyframeAnimation<TextData, TextData> createAnimation() {
        return new TextKeyframeAnimation(keyframes);
    }
}
