package storage;

import h.n.b.e_2;

import java.lang.reflect.Type;

/**
 * JsonConverter backed by one shared e_2 instance; both directions pass the explicit Type through.
 */
public final class GsonConverter implements JsonConverter {
    public final e_2 gson = new e_2();

    @Override
    public <T> T fromJson(final String rawJson, final Type type) {
        return gson.j(rawJson, type);
    }

    @Override
    public <T> String toJson(final T t, final Type type) {
        return gson.s(t, type);
    }

}
