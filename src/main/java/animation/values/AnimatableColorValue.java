package animation.values;

import java.util.List;

import color.ColorData;
import keyframe.ColorKeyframeAnimation;
import value.Keyframe;

public class AnimatableColorValue extends BaseAnimatableValue<ColorData, ColorData> {
    public AnimatableColorValue(List<Keyframe<ColorData>> list) {
        super(list);
    }

    @Override
    public ColorKeyframeAnimation createAnimation() {
        return new ColorKeyframeAnimation(keyframes);
    }
}
