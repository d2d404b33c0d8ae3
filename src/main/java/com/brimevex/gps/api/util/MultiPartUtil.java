/*
 * Builds OkHttp request bodies for multipart uploads: a plain-text body for form fields and a
 * binary body for a file. createFilePart wraps the file body with the field name and the file's
 * own name.
 */
package com.brimevex.gps.api.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Parts of multipart uploads.
 */
public final class MultiPartUtil {

    public static RequestBody createTextPart(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    public static RequestBody fileToRequestBody(File file) {
        // The file is not read here; OkHttp reads its bytes when the request body is written.
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }

    /**
     * A form-data part named {@code name} that carries the file under its own file name.
     */
    public static MultipartBody.Part createFilePart(File file, String name) {
        return MultipartBody.Part.createFormData(name, file.getName(), fileToRequestBody(file));
    }
}
