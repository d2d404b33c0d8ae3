package storage;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JsonConverter backed by one shared Gson instance; both directions pass the explicit Type through.
 */
public final class GsonConverter implements JsonConverter {
    public final Gson gson = new Gson();

    @Override
    public <T> T fromJson(final String rawJson, final Type type) {
        return gson.fromJson(rawJson, type);
    }

    @Override
    public <T> String toJson(final T t, final Type type) {
        return gson.toJson(t, type);
    }

}
