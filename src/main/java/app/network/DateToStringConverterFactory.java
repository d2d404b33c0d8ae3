package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import s.s_2;

/**
 * Purpose: 日期转换
 */
public class DateToStringConverterFactory extends s.h_2.a {

    @Override
    public s.h_2<?, String> e(Type type, Annotation[] parameterAnnotations, s_2 retrofit) {
        if (type == Date.class) {
            // Only Date parameters are converted, using the 24-hour pattern below; other types
            // fall through to the default handling.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return obj -> sdf.format(((Date) obj));
        }
        return super.e(type, parameterAnnotations, retrofit);
    }

}
