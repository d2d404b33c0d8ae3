/*
 * Reads and writes Date values as text in one fixed pattern, and maps JSON null to null in both
 * directions.
 */
package app.di;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the servers' JSON: "yyyy-MM-dd HH:mm:ss" text (the form the app sends dates in).
 */
public final class DateAdapter extends TypeAdapter<Date> {

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        // A new formatter for each call, because a SimpleDateFormat keeps state while it works and
        // must not be shared between threads; a null date is written as JSON null.
        out.value(value == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(value));
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader stays on it and the next read fails.
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            // Wrapped in IOException so the failure leaves read through its declared exception,
            // with the bad text in the message.
            throw new IOException("Not a date: " + text, e);
        }
    }
}
