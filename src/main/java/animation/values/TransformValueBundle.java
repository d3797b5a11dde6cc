/*
 * Bundles four animatable values (integer start and end lists, a float size and a float rotation)
 * as final fields fixed at construction, with no behaviour of its own.
 */
package animation.values;

public class TransformValueBundle {
    public final AnimatableIntegerListValue startValue;
    public final AnimatableIntegerListValue endValue;
    public final AnimatableFloatValue sizeValue;
    public final AnimatableFloatValue rotationValue;

    public TransformValueBundle(AnimatableIntegerListValue start,
                                AnimatableIntegerListValue end,
                                AnimatableFloatValue size,
                                AnimatableFloatValue rotation) {
        this.startValue = start;
        this.endValue = end;
        this.sizeValue = size;
        rotationValue = rotation;
    }


}
