/*
 * Converts between JSON strings and objects of an explicitly given Type.
 */
package storage;

import java.lang.reflect.Type;

public interface JsonConverter {
    <T> T fromJson(String rawJson, Type type);

    <T> String toJson(T t, Type type);
}
