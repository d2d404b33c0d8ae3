package app.util;

public final class LogTags {

    /** The log tag for a class: its simple name. */
    public static String tagOf(Class<?> type) {
        return type.getSimpleName();
    }
}
