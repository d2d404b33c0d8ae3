/*
 * Stores boxed primitives and strings in SharedPreferences through one TypedAdapter per value
 * class. The constructor checks both arguments, then fills the adapters map with entries keyed by
 * Boolean, Integer, Float, Long, Double and String. Callers look up an adapter by class through
 * getAdapters. Every adapter reads from preferences and writes through the shared editor,
 * committing each put with apply.
 */
package storage;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferenceStore implements AdapterRegistry {

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    /**
     * Keyed by class, so registering an adapter for a class already present replaces it;
     * getAdapters returns this same mutable map.
     */
    public final Map<Class<?>, TypedAdapter<?>> adapters = new HashMap<>();

    public SharedPreferenceStore(SharedPreferences preferences, SharedPreferences.Editor editor) {
        Preconditions.requireNonNull(preferences, "preferences == null");
        Preconditions.requireNonNull(editor, "editor == null");
        this.preferences = preferences;
        this.editor = editor;
        registerAdapters();
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    private SharedPreferences.Editor getEditor() {
        return editor;
    }

    @Override
    public Map<Class<?>, TypedAdapter<?>> getAdapters() {
        return adapters;
    }

    /**
     * Each add method puts one entry, which gives six adapters after construction.
     */
    public final void registerAdapters() {
        addBooleanAdapter();
        addIntegerAdapter();
        addFloatAdapter();
        addLongAdapter();
        addDoubleAdapter();
        addStringAdapter();
    }

    public final void addBooleanAdapter() {
        adapters.put(Boolean.class, new TypedAdapter<Boolean>() {

            @Override
            public Boolean get(String key, Boolean defaultValue) {
                // A null defaultValue is unboxed here and throws NullPointerException; the Float,
                // Integer and Long getters behave the same way.
                return getPreferences().getBoolean(key, defaultValue);
            }

            @Override
            public void put(String key, Boolean value) {
                // apply updates memory at once and writes to disk asynchronously, without
                // reporting failure.
                getEditor().putBoolean(key, value).apply();
            }
        });
    }

    public final void addDoubleAdapter() {
        adapters.put(Double.class, new TypedAdapter<Double>() {
            @Override
            public Double get(String key, Double defaultValue) {
                // Doubles are kept as strings because SharedPreferences has no double type: 1.5 is
                // stored as "1.5" and parsed back. The default is turned into a string first, so a
                // null default becomes "null" and Double.valueOf throws NumberFormatException.
                return Double.valueOf(getPreferences().getString(key, String.valueOf(defaultValue)));
            }

            @Override
            public void put(String key, Double value) {
                getEditor().putString(key, String.valueOf(value)).apply();
            }
        });
    }

    public final void addFloatAdapter() {
        adapters.put(Float.class, new TypedAdapter<Float>() {
            @Override
            public Float get(String key, Float defaultValue) {
                return getPreferences().getFloat(key, defaultValue);
            }

            @Override
            public void put(String key, Float value) {
                getEditor().putFloat(key, value).apply();
            }
        });
    }

    public final void addIntegerAdapter() {
        adapters.put(Integer.class, new TypedAdapter<Integer>() {
            @Override
            public Integer get(String key, Integer defaultValue) {
                // If the key holds a value of another type, SharedPreferences throws
                // ClassCastException.
                return getPreferences().getInt(key, defaultValue);
            }

            @Override
            public void put(String key, Integer value) {
                getEditor().putInt(key, value).apply();
            }
        });
    }

    public final void addLongAdapter() {
        adapters.put(Long.class, new TypedAdapter<Long>() {
            @Override
            public Long get(String key, Long defaultValue) {
                return getPreferences().getLong(key, defaultValue);
            }

            @Override
            public void put(String key, Long value) {
                getEditor().putLong(key, value).apply();
            }
        });
    }

    public final void addStringAdapter() {
        adapters.put(String.class, new TypedAdapter<String>() {
            @Override
            public String get(String key, String defaultValue) {
                return getPreferences().getString(key, defaultValue);
            }

            @Override
            public void put(String key, String value) {
                getEditor().putString(key, value).apply();
            }
        });
    }
}
