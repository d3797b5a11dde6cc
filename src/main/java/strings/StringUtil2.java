package strings;

/**
 * String checks used by the file helpers.
 */
public class StringUtil2 {

    /**
     * True for null, empty, or only whitespace.
     */
    public static boolean isEmpty(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
