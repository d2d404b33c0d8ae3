/*
 * Throws NullPointerException with the given message when the argument is null.
 */
package storage;

public class Preconditions {

    public static void requireNonNull(Object o, String message) {
        if (o == null) {
            throw new NullPointerException(message);
        }
    }
}
