package utils;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness check over any object.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * Null is empty; so are text, collections and maps without elements. Any other object counts
     * as present.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return false;
    }
}
