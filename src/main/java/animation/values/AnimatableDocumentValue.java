/*
 * Holds keyframes of text DocumentData and builds a TextKeyframeAnimation from them, so document
 * text can change over an animation's timeline; input and output types are both DocumentData.
 */
package animation.values;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;
import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;

public class AnimatableDocumentValue extends BaseAnimatableValue<DocumentData, DocumentData> {
    public AnimatableDocumentValue(List<Keyframe<DocumentData>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<DocumentData, DocumentData> createAnimation() {
        return new TextKeyframeAnimation(keyframes);
    }
}
