/*
 * Serves as a Retrofit converter factory that sends a File as a raw request body typed
 * application/octet-stream. OkHttp reads the file's bytes when the body is written, not when it is
 * converted.
 */
package app.network;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Purpose:文件处理
 */
public class FileRequestBodyConverterFactory extends Converter.Factory {
    @Override
    public Converter<File, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit
    ) {
        // The requested type is not checked, so this factory answers for every body parameter
        // Retrofit asks it about.
        return new FileRequestBodyConverter();
    }

    public static class FileRequestBodyConverter implements Converter<File, RequestBody> {

        public FileRequestBodyConverter() {
        }

        @Override
        public RequestBody convert(File value) {
            return RequestBody.create(
                    MediaType.parse("application/octet-stream"), value);
        }
    }
}
