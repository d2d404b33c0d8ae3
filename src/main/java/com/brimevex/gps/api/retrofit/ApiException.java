/*
 * IOException that carries a numeric code and a message, so API failures can travel through I/O
 * error paths.
 */
package com.brimevex.gps.api.retrofit;

import java.io.IOException;

public class ApiException extends IOException {

    public final int code;
    public final String message;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
