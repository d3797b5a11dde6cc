/*
 * Groups the animatable parts of a transform (path, position, text document, rotation, integer
 * opacity, scale, anchor, start opacity and skew) as one content model. Each part is stored once
 * at construction and read back through getters; any of them may be null, and the no-argument
 * constructor leaves all of them null. createAnimation hands the whole object to
 * TransformKeyframeAnimation, while createContent yields no Content object.
 */
package animation.values;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.Content;
import keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import model.ContentModel;

public class AnimatableTransform implements ContentModel {
    public final AnimatablePathValue path;
    /**
     * Typed as the general interface so that either a path value or a split x/y value can be
     * stored here.
     */
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableDocumentValue textDocument;
    public final AnimatableFloatValue rotation;
    /**
     * Opacity uses integer keyframes, while startOpacity below uses float keyframes.
     */
    public final AnimatableIntegerValue opacity;
    public final AnimatableFloatValue scale;
    public final AnimatableFloatValue anchor;
    public final AnimatableFloatValue startOpacity;
    public final AnimatableFloatValue skew;

    /**
     * Every getter returns null for an object built this way, so callers must check before use.
     */
    public AnimatableTransform() {
        this(null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Arguments are stored as given, with no null checks.
     */
    public AnimatableTransform(
            AnimatablePathValue path,
            AnimatableValue<PointF, PointF> position,
            AnimatableDocumentValue textDocument,
            AnimatableFloatValue rotation,
            AnimatableIntegerValue opacity,
            AnimatableFloatValue scale,
            AnimatableFloatValue anchor,
            AnimatableFloatValue startOpacity,
            AnimatableFloatValue skew) {
        this.path = path;
        this.position = position;
        this.textDocument = textDocument;
        this.rotation = rotation;
        this.opacity = opacity;
        this.scale = scale;
        this.anchor = anchor;
        this.startOpacity = startOpacity;
        this.skew = skew;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

    public AnimatableFloatValue getScale() {
        return scale;
    }

    public AnimatablePathValue getPath() {
        return path;
    }

    public AnimatableFloatValue getSkew() {
        return skew;
    }

    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    public AnimatableFloatValue getAnchor() {
        return anchor;
    }

    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    /**
     * Returns null for any composition and layer, rather than a Content object.
     */
    @Override
    public Content createContent(com.airbnb.lottie.LottieComposition composition, BaseLayer layer) {
        return null;
    }


    /**
     * Builds a new TransformKeyframeAnimation on each call, wrapping this transform.
     */
    public TransformKeyframeAnimation createAnimation() {
        return new TransformKeyframeAnimation(this);
    }

    public AnimatableDocumentValue getTextDocument() {
        return textDocument;
    }
}
