package app.common;

/**
 * Has no members; it exists only to tag types with a type parameter.
 */
public interface TypedMarker<T> {
    // Empty marker interface.
}
