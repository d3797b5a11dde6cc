/*
 * Holds keyframes of ShapeData and builds a ShapeKeyframeAnimation whose output type is an android
 * Path, so animated shape outlines come out as Path objects.
 */
package animation.values;

import android.graphics.Path;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

public class AnimatableShapeValue extends BaseAnimatableValue<ShapeData, Path> {

    public AnimatableShapeValue(List<Keyframe<ShapeData>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
        return new ShapeKeyframeAnimation(keyframes);
    }
}
