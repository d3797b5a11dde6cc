package keyframe;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.values.AnimatableTransform;

/**
 * Animates the properties of an {@link AnimatableTransform}: each property that is present gets
 * its own keyframe animation, and {@link #getMatrix()} combines their current values.
 */
public class TransformKeyframeAnimation {
    private final Matrix matrix = new Matrix();

    private final BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    private final BaseKeyframeAnimation<PointF, PointF> position;
    private final BaseKeyframeAnimation<Float, Float> rotation;
    private final BaseKeyframeAnimation<Integer, Integer> opacity;
    private final BaseKeyframeAnimation<Float, Float> scale;
    private final BaseKeyframeAnimation<Float, Float> startOpacity;
    private final BaseKeyframeAnimation<Float, Float> skew;

    public TransformKeyframeAnimation(AnimatableTransform transform) {
        anchorPoint = transform.getPath() == null ? null : transform.getPath().createAnimation();
        position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
        rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
        opacity = transform.getOpacity() == null ? null : transform.getOpacity().createAnimation();
        scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
        startOpacity = transform.getStartOpacity() == null ? null : transform.getStartOpacity().createAnimation();
        skew = transform.getSkew() == null ? null : transform.getSkew().createAnimation();
    }

    public void addAnimationsToLayer(BaseLayer layer) {
        add(layer, anchorPoint);
        add(layer, position);
        add(layer, rotation);
        add(layer, opacity);
        add(layer, scale);
        add(layer, startOpacity);
        add(layer, skew);
    }

    private static void add(BaseLayer layer, BaseKeyframeAnimation<?, ?> animation) {
        if (animation != null) {
            layer.addAnimation(animation);
        }
    }

    public void setProgress(float progress) {
        setProgress(anchorPoint, progress);
        setProgress(position, progress);
        setProgress(rotation, progress);
        setProgress(opacity, progress);
        setProgress(scale, progress);
        setProgress(startOpacity, progress);
        setProgress(skew, progress);
    }

    private static void setProgress(BaseKeyframeAnimation<?, ?> animation, float progress) {
        if (animation != null) {
            animation.setProgress(progress);
        }
    }

    public BaseKeyframeAnimation<Integer, Integer> getOpacity() {
        return opacity;
    }

    public BaseKeyframeAnimation<Float, Float> getStartOpacity() {
        return startOpacity;
    }

    /**
     * Current transform: translate to position, rotate, skew, scale, then move the anchor point
     * to the origin.
     */
    public Matrix getMatrix() {
        matrix.reset();
        if (position != null) {
            PointF p = position.getValue();
            if (p != null && (p.x != 0 || p.y != 0)) {
                matrix.preTranslate(p.x, p.y);
            }
        }
        if (rotation != null) {
            Float r = rotation.getValue();
            if (r != null && r != 0f) {
                matrix.preRotate(r);
            }
        }
        if (skew != null) {
            Float s = skew.getValue();
            if (s != null && s != 0f) {
                matrix.preSkew((float) Math.tan(Math.toRadians(s)), 0f);
            }
        }
        if (scale != null) {
            Float s = scale.getValue();
            if (s != null && s != 1f) {
                matrix.preScale(s, s);
            }
        }
        if (anchorPoint != null) {
            PointF a = anchorPoint.getValue();
            if (a != null && (a.x != 0 || a.y != 0)) {
                matrix.preTranslate(-a.x, -a.y);
            }
        }
        return matrix;
    }
}
