/*
 * Checks VerificationView's per-field digit entry. Each child EditText holds one digit, and the
 * listener gets the joined code and whether every field is filled. A delete key removes the last
 * digit entered.
 */
package com.brimevex.gps.ui.wight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.KeyEvent;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerificationViewTest {

    @Test
    public void collectsOneDigitPerFieldIntoTheCodeAndDeleteTakesTheLastBack() {
        VerificationView view = new VerificationView(RuntimeEnvironment.getApplication());
        String[] last = new String[2];
        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE;
        // last keeps the latest code and full flag.
        view.setListener((code, full) -> {
            last[0] = code;
            last[1] = String.valueOf(full);
            return kotlin.Unit.INSTANCE;
        });

        ((EditText) view.getChildAt(0)).setText("1");
        ((EditText) view.getChildAt(1)).setText("2");
        // Two of the four fields are filled: the code is 12 and it is not full.
        assertEquals("12", last[0]);
        assertEquals("false", last[1]);

        ((EditText) view.getChildAt(2)).setText("3");
        ((EditText) view.getChildAt(3)).setText("4");
        // With all four filled the flag turns true, so the view has four fields.
        assertEquals("1234", last[0]);
        assertEquals("true", last[1]);

        // The event names the second field, yet the last digit, 4, is removed: 1234 becomes 123
        // and full is false again.
        view.onKey(view.getChildAt(1), KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("123", last[0]);
        assertEquals("false", last[1]);
    }
}
