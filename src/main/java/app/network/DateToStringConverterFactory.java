package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Purpose: 日期转换
 */
public class DateToStringConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] parameterAnnotations, Retrofit retrofit) {
        if (type == Date.class) {
            // Only Date parameters are converted, using the 24-hour pattern below; other types
            // fall through to the default handling. Retrofit keeps this converter for every call,
            // so each value gets its own formatter.
            return obj -> new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(((Date) obj));
        }
        return super.stringConverter(type, parameterAnnotations, retrofit);
    }

}
