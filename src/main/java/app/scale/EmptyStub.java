/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package app.scale;

public final class EmptyStub {
}
