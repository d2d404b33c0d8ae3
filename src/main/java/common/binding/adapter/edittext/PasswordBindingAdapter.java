/*
 * Toggles an EditText between clear and masked text from a bound boolean.
 */
package common.binding.adapter.edittext;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/** Binding adapter: shows the password in clear text or hides it, keeping the cursor at the end. */
public class PasswordBindingAdapter {
    public static void setShowPassword(EditText editText, boolean show) {
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // The cursor is set after each switch so it stays after the last character.
        editText.setSelection(editText.getText().length());
    }
}
