/*
 * Checks what the user is shown for failures. An ApiException shows its own message as a toast,
 * while a connection failure shows a fixed network error text.
 */
package com.brimevex.gps.api.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brimevex.gps.api.retrofit.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorHandlerTest {

    @Test
    public void theUserSeesTheServersMessageOrANetworkError() {
        ErrorHandler.handle(new ApiException(500, "设备不存在"));
        // The toast appears through the main looper, so pending work is run before the latest
        // toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());

        ErrorHandler.handle(new ConnectException("refused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
