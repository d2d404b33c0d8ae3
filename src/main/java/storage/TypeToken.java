/*
 * Wraps a Class as a Type for the JSON converter; both factories build anonymous subclasses
 * holding a raw class, so no generic parameters are kept.
 */
package storage;

import java.lang.reflect.Type;

public abstract class TypeToken<T> {

    public final Type type;

    public TypeToken(Class<?> classOfT) {
        if (classOfT == null) throw new NullPointerException("classOfT == null");
        type = classOfT;
    }

    public static <T> TypeToken<T> fromClass(Class<T> classOfT) {
        return new TypeToken<T>(classOfT) {
        };
    }

    public static <T> TypeToken<T> fromInstance(T t) {
        return new TypeToken<T>(t.getClass()) {
        };
    }

    public Type getType() {
        return type;
    }
}
