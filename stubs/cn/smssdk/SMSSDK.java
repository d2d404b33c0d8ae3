package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Mob SMSSDK (an SMS code service; not served): instead of texting the phone it makes a 4-digit
 * code, keeps it for that number and prints it to the log (tag "SMSSDK"); a code submitted is checked against
 * the one kept. The app's server checks the code again with the service (verify), and that check uses it up.
 * Outcomes reach the registered EventHandlers on the main thread; a failure carries a Throwable whose message
 * is JSON with a "detail", as the service's does.
 */
public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int EVENT_GET_VOICE_VERIFICATION_CODE = 8;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        synchronized (codes) {
            codes.put(country + " " + phone, code);
        }
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean right;
        synchronized (codes) {
            right = code != null && code.equals(codes.get(country + " " + phone));
        }
        afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, right ? RESULT_COMPLETE : RESULT_ERROR,
                right ? phone : new Throwable("{\"status\":468,\"detail\":\"验证码错误\"}"));
    }

    /** The service's check for the app's server (here the back-end replacement): true once for the code last sent. */
    public static boolean verify(String country, String phone, String code) {
        synchronized (codes) {
            return code != null && codes.remove(country + " " + phone, code);
        }
    }

    private static void afterEvent(int event, int result, Object data) {
        // Handlers are called on the main thread here, where Mob's SDK calls afterEvent from a
        // background thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler handler : handlers) {
                handler.afterEvent(event, result, data);
            }
        });
    }
}
