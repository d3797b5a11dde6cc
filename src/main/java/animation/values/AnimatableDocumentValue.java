package animation.values;

import java.util.List;

import keyframe.BaseKeyframeAnimation;
import keyframe.DocumentKeyframeAnimation;
import value.DocumentData;
import value.Keyframe;

public class AnimatableDocumentValue extends BaseAnimatableValue<DocumentData, DocumentData> {
    public AnimatableDocumentValue(List<Keyframe<DocumentData>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<DocumentData, DocumentData> createAnimation() {
        return new DocumentKeyframeAnimation(keyframes);
    }
}
