package animation.values;

import android.graphics.Path;

import java.util.List;

import keyframe.BaseKeyframeAnimation;
import keyframe.ShapeKeyframeAnimation;
import model.ShapeData;
import value.Keyframe;

/**
 * Keyframes store ShapeData, while the animation produces an android Path.
 */
public class AnimatableShapeValue extends BaseAnimatableValue<ShapeData, Path> {

    public AnimatableShapeValue(List<Keyframe<ShapeData>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
        return new ShapeKeyframeAnimation(keyframes);
    }
}
