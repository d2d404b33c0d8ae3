/*
 * Reads every value as a JSON tree first. When the tree looks like the server envelope, the
 * adapter either throws ApiException for a non-zero code or unwraps "data" for the delegate. Any
 * other JSON goes to the delegate unchanged, and writing never adds an envelope.
 */
package app.network;

import com.brimevex.gps.api.retrofit.ApiException;

import java.io.IOException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * base format:
 * <code>
 * {"code" : 0, "msg": "error message", "data": {}}
 * </code>
 */
public final class ResponseTypeAdapter extends TypeAdapter {

    private final TypeAdapter delegateAdapter;
    private final TypeAdapter jsonElementAdapter;

    public ResponseTypeAdapter(TypeAdapter delegateAdapter,
                               TypeAdapter jsonElementAdapter) {
        this.delegateAdapter = delegateAdapter;
        this.jsonElementAdapter = jsonElementAdapter;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonElement jsonElement = (JsonElement) this.jsonElementAdapter.read(in);

        if (jsonElement.isJsonObject()) {
            JsonObject data = jsonElement.getAsJsonObject();
            boolean hasCode = data.has("code");
            boolean hasMsg = data.has("msg");
            boolean hasData = data.has("data");
            // An envelope needs a "code" member, two or three members in total, and "msg" or
            // "data". For example, {"code":0,"data":{"a":1}} unwraps to {"a":1}.
            // {"code":0,"foo":1} and a four-member object are read whole.
            if (hasCode && 2 <= data.size() && data.size() <= 3
                    && (hasMsg || hasData)) {
                try {
                    JsonElement codeItem = data.get("code");
                    // A non-numeric code throws NumberFormatException, and an object or array
                    // code, or an object msg, throws UnsupportedOperationException. Both become
                    // ApiException 500.
                    int code = codeItem.getAsInt();
                    if (code != 0) {
                        String msg = "acme Unknown Error";
                        if (hasMsg) {
                            JsonElement msgItem = data.get("msg");
                            msg = msgItem.getAsString();
                        }

                        throw new ApiException(code, msg);
                    }

                    // A missing or explicit null "data" hands the delegate a JSON null instead of
                    // the envelope object.
                    if (hasData && !data.get("data").isJsonNull()) {
                        jsonElement = data.get("data");
                    } else {
                        // success without data: hand a JSON null to the delegate
                        jsonElement = JsonParser.parseString("{\"data\": null}").getAsJsonObject().get("data");
                    }
                } catch (NumberFormatException e) {
                    throw new ApiException(500, e.getMessage());
                } catch (UnsupportedOperationException e) {
                    throw new ApiException(500, e.getMessage());
                }
            }
        }
        return this.delegateAdapter.fromJsonTree(jsonElement);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        this.delegateAdapter.write(out, value);
    }
}
