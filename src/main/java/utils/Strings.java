/*
 * Static helper with one check, under which whitespace still counts as content.
 */
package utils;

/**
 * String checks used by the analytics identify call.
 */
public final class Strings {
    private Strings() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        // For example, " " has length 1, so it returns false.
        return text == null || text.length() == 0;
    }
}
