/*
 * Exposes a map from value classes to the adapters that store them.
 */
package storage;

import java.util.Map;

public interface AdapterRegistry {

    Map<Class<?>, TypedAdapter<?>> getAdapters();
}
