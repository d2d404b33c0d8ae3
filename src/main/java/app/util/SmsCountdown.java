/*
 * Drives two data-binding fields from a 60-second CountDownTimer. start shows the full count at
 * once, each tick shows the seconds left, and the finish enables sending again. Every update goes
 * through show, which cancels the timer instead once the weakly held activity is gone or
 * finishing.
 */
package app.util;

import android.app.Activity;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.lang.ref.WeakReference;

/**
 * The wait before another SMS code may be asked for: the send button is disabled and shows the
 * seconds left (tickFormat, e.g. "%d秒"), then is enabled again with endText. It stops by itself
 * once the screen is gone.
 */
public class SmsCountdown {
    static final long SECONDS = 60;

    private final WeakReference<Activity> host;
    private final ObservableBoolean enabled;
    private final ObservableField<CharSequence> text;
    private final String tickFormat;
    private final String endText;
    private CountDownTimer timer;

    public SmsCountdown(WeakReference<Activity> host, ObservableBoolean enabled, ObservableField<CharSequence> text,
                        String tickFormat, String endText) {
        this.host = host;
        this.enabled = enabled;
        this.text = text;
        this.tickFormat = tickFormat;
        this.endText = endText;
    }

    public void start() {
        // Cancelling first means a second start restarts the count rather than running two timers
        // over the same fields.
        cancel();
        show(false, String.format(tickFormat, SECONDS));
        timer = new CountDownTimer(SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisLeft) {
                // Rounds up so the label never reads 0 while time is left: 58,990 ms left gives
                // (58,990 + 999) / 1000 = 59.
                show(false, String.format(tickFormat, (millisLeft + 999) / 1000));
            }

            @Override
            public void onFinish() {
                show(true, endText);
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void show(boolean sendEnabled, CharSequence label) {
        Activity activity = host.get();
        if (activity == null || activity.isFinishing()) {
            // Stops the timer so no further tick or finish reaches a closed screen.
            cancel();
            return;
        }
        // Either field may be null; only the fields that were given are updated.
        if (enabled != null) {
            enabled.set(sendEnabled);
        }
        if (text != null) {
            text.set(label);
        }
    }
}
