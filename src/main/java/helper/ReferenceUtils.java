package helper;

import java.lang.ref.Reference;

/**
 * Checks on weak and soft references.
 */
public class ReferenceUtils {

    /**
     * True when there is no reference or its object has been collected.
     */
    public static boolean isEmpty(Reference<?> reference) {
        return reference == null || reference.get() == null;
    }
}
