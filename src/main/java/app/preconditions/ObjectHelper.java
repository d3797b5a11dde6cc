/*
 * Builds readable toString output and compares objects in a null-tolerant way. toStringHelper
 * starts a ToStringBuilder named after the object's short class name, as computed by simpleName.
 * Callers then chain addValue-style calls, which append name/value nodes to a singly linked list
 * behind a sentinel head. Finally, toString walks the list and renders "Name{a=1, b=2}". The
 * builder is not synchronized, and the render honours omitNullValues as it stands when toString
 * starts.
 */
package app.preconditions;

public final class ObjectHelper {
    public static ToStringBuilder toStringHelper(Object object) {
        return new ToStringBuilder(simpleName(object.getClass()));
    }

    // Drops anonymous class indexes, then keeps what follows the last '$' or '.'
    public static String simpleName(Class<?> clazz) {
        // The replacement string "\\$" inserts a literal dollar sign. For example, "a.b.Outer$1"
        // becomes "a.b.Outer$".
        String className = clazz.getName().replaceAll("\\$[0-9]+", "\\$");
        int start = className.lastIndexOf('$');
        // A name with no '$' falls back to the last package dot, so "a.b.Plain" yields "Plain".
        // For "a.b.Outer$Inner", the cut is made at the '$' and the result is "Inner".
        if (start == -1) {
            start = className.lastIndexOf('.');
        }
        // If the name has neither '$' nor '.', start stays -1 and the whole name is returned. A
        // trailing '$' left by an anonymous class gives an empty result.
        return className.substring(start + 1);
    }

    /**
     * The output order is the insertion order, because nodes are appended at tail and read from
     * head.next.
     */
    public static final class ToStringBuilder {
        public final String className;
        public ValueNode head;
        /**
         * Both fields start on one empty sentinel node, which toString skips. An empty builder
         * therefore renders as "Name{}".
         */
        public ValueNode tail = head = new ValueNode();

        /**
         * When true, nodes whose value is null are left out entirely, including their separator.
         */
        public boolean omitNullValues = false;

        public ToStringBuilder(String className) {
            this.className = Preconditions.requireNonNull(className);
        }

        /**
         * Links a fresh node after the current tail and makes it the new tail. Its name is left
         * null, so it renders as the bare value.
         */
        public final ValueNode addHolder() {
            ValueNode valueNode = new ValueNode();
            tail = tail.next = valueNode;
            return valueNode;
        }

        /**
         * The name must be non-null, or requireNonNull throws NullPointerException. The value may
         * be null and then prints as "null".
         */
        public final ToStringBuilder addValue(
                String name, Object value) {
            ValueNode valueNode = addHolder();
            valueNode.value = value;
            valueNode.name = Preconditions.requireNonNull(name);
            return this;
        }

        /**
         * Stores "true" or "false" as a String, so the entry is never dropped by omitNullValues.
         */
        public ToStringBuilder addBooleanValue(
                String name,
                boolean value) {
            return addValue(
                    name,
                    String.valueOf(value));
        }

        @Override
        public String toString() {
            // Reading the flag once keeps a single render consistent.
            boolean omitNullValuesSnapshot = omitNullValues;
            String nextSeparator = "";
            StringBuilder builder = new StringBuilder(32).append(className).append('{');
            // For example, after addValue("w", 1) and addValue("h", null), the output is
            // "Name{w=1, h=null}", or "Name{w=1}" when omitNullValues is true.
            for (ValueNode valueNode = head.next;
                 valueNode != null;
                 valueNode = valueNode.next) {
                if (!omitNullValuesSnapshot
                        || valueNode.value != null) {
                    builder.append(nextSeparator);
                    nextSeparator = ", ";

                    // Nodes made directly with addHolder have no name and print only their value.
                    if (valueNode.name != null) {
                        builder.append(valueNode.name).append('=');
                    }
                    builder.append(valueNode.value);
                }
            }
            return builder.append('}').toString();
        }

        public ToStringBuilder addNamedValue(
                String name, Object value) {
            return addValue(name, value);
        }

        public static final class ValueNode {
            public String name;
            public Object value;
            public ValueNode next;
        }
    }

    /**
     * Returns true for the same reference, including both being null. A null first argument with a
     * non-null second gives false without calling equals.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
