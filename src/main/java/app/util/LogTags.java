/*
 * Derives log tags from classes.
 */
package app.util;

public final class LogTags {

    /**
     * The log tag of a class: its simple name.
     */
    public static String tagOf(Class<?> cls) {
        // Nested classes give only their own name, without the enclosing class.
        return cls.getSimpleName();
    }
}
