/*
 * Animates a point whose x and y each come from their own float value, combining the two into one
 * PointF animation. Both axis values are fixed at construction and read by isStatic and
 * createAnimation.
 */
package animation.values;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

public class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
    public final AnimatableFloatValue xAnimatable;
    public final AnimatableFloatValue yAnimatable;

    public AnimatableSplitDimensionPathValue(AnimatableFloatValue xAnimatable, AnimatableFloatValue yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public boolean isStatic() {
        // One changing axis makes the whole point non-static.
        return xAnimatable.isStatic() && yAnimatable.isStatic();
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // No combined PointF keyframe list exists, so a caller that needs keyframes must read
        // xAnimatable and yAnimatable instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Each call creates two fresh axis animations and wraps them together.
        return new SplitDimensionPathKeyframeAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
    }
}
