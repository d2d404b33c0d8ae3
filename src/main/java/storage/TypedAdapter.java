/*
 * Reads and writes one value type under string keys, with defaults.
 */
package storage;

public interface TypedAdapter<T> {

    void put(String key, T t);


    T get(String key, T defaultValue);
}
