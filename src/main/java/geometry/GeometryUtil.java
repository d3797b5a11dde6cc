/*
 * Static float helpers for plane geometry: distance through Math.hypot, the largest of four
 * values, the farthest corner of a rectangle, a threshold check and linear interpolation.
 */
package geometry;

public final class GeometryUtil {

    // Largest distance from (startX, startY) to the corners of the rectangle spanned by (endX, endY) and (x, y).
    public static float maxSideLength(
            float startX,
            float startY,
            float endX,
            float endY,
            float x,
            float y) {
        // Example: start (0,0) with corners spanned by (3,4) and (6,8) gives 5, 7.21, 10 and 8.54,
        // so the result is 10.
        float leftTop = distance(startX, startY, endX, endY);
        float rightTop = distance(startX, startY, x, endY);
        float right = distance(startX, startY, x, y);
        float leftBottom = distance(startX, startY, endX, y);
        return max4(leftTop, rightTop, right, leftBottom);
    }

    public static float max4(float a, float b, float c, float d) {
        // Strict comparisons send ties to a later argument: max4(2,2,1,1) skips a, because 2 > 2
        // is false, and returns b.
        if (a > b && a > c && a > d) {
            return a;
        }

        if (b > c && b > d) {
            return b;
        }

        return c > d ? c : d;
    }

    public static float distance(float startX, float startY, float endX, float endY) {
        return (float) Math.hypot(endX - startX, endY - startY);
    }

    public static boolean reachesThreshold(float startX,
                                           float threshold,
                                           float scrollOrient) {
        // True once the start plus the scroll offset meets or passes the threshold: 90 + 10 >= 100
        // holds.
        return startX + scrollOrient >= threshold;
    }

    public static float lerp(
            float a,
            float b,
            float t
    ) {
        // t = 0 gives a and t = 1 gives b, while values outside 0..1 extrapolate; lerp(10, 20,
        // 0.25) = 7.5 + 5 = 12.5.
        return a * (1 - t) + b * t;
    }
}
