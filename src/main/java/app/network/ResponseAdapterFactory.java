/*
 * Registers with Gson so that the adapter Gson would otherwise pick for each type is wrapped in a
 * ResponseTypeAdapter. getDelegateAdapter skips this factory, so the wrapper never wraps itself,
 * and nullSafe makes JSON null read as null.
 */
package app.network;

import storage.Prefser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Purpose: HTTP 网络适配器
 */
public final class ResponseAdapterFactory implements TypeAdapterFactory {

    public ResponseAdapterFactory(Prefser prefser) {
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
        return new ResponseTypeAdapter(delegate, jsonElementAdapter).nullSafe();
    }
}
