/*
 * Stores and reads preferences by key. get and put first look for a typed adapter registered in
 * SharedPreferenceStore for the class and fall back to a JSON string otherwise. All writes go
 * through the store's one shared editor and are applied asynchronously.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences: booleans, numbers and strings through the typed adapters of
 * SharedPreferenceStore, any other object as JSON text. Kept in the default SharedPreferences.
 */
public class Prefser {

    public final SharedPreferences preferences;
    public final SharedPreferenceStore store;
    public final JsonConverter jsonConverter = new GsonConverter();

    public Prefser(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        store = new SharedPreferenceStore(preferences, preferences.edit());
    }

    /**
     * Returns defaultValue when nothing is stored under key.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> classOfT, T defaultValue) {
        Preconditions.requireNonNull(key, "key == null");
        // Checking contains first means a missing key returns the default without reaching the
        // adapter or the JSON parser.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        TypedAdapter<T> adapter = (TypedAdapter<T>) store.getAdapters().get(classOfT);
        if (adapter != null) {
            return adapter.get(key, defaultValue);
        }
        return jsonConverter.fromJson(preferences.getString(key, null), TypeToken.fromClass(classOfT).getType());
    }

    @SuppressWarnings("unchecked")
    public <T> void put(String key, T value) {
        Preconditions.requireNonNull(key, "key == null");
        Preconditions.requireNonNull(value, "value == null");
        // The lookup uses the value's runtime class, so a subclass of an adapted type is stored as
        // JSON. get must then use a class with no adapter to read it back. An Integer, for
        // example, stored through its adapter is read back with Integer.class.
        TypedAdapter<T> adapter = (TypedAdapter<T>) store.getAdapters().get(value.getClass());
        if (adapter != null) {
            adapter.put(key, value);
        } else {
            // apply writes in the background, but the next get already sees the new value in
            // memory.
            store.editor.putString(key, jsonConverter.toJson(value, TypeToken.fromInstance(value).getType())).apply();
        }
    }

    public void remove(String key) {
        store.editor.remove(key).apply();
    }
}
