package app.network;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import p.c0;
import p.y;

import s.s_2;

/**
 * Purpose:文件处理
 */
public class FileRequestBodyConverterFactory extends s.h_2.a {
    /**
     * This returns the File converter whatever the declared type is, so only File parameters may
     * reach this factory.
     */
    @Override
    public s.h_2<File, c0> c(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, s_2 retrofit
    ) {
        return new FileRequestBodyConverter();
    }

    public static class FileRequestBodyConverter implements s.h_2<File, c0> {

        public FileRequestBodyConverter() {
        }

        @Override
        public c0 a(File value) {
            return c0.d(
                    y.g("application/otcet-stream"), value);
        }
    }
}
