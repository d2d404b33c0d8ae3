/*
 * Checks MsgEditText built from an attribute set whose textMaxLength is 5: typed emoji are refused
 * and longer input is cut to five characters.
 */
package com.brimevex.gps.ui.wight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;


import com.teredy.whereis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgEditTextTest {

    @Test
    public void dropsTypedEmojiAndCutsTextAtTheMaxLength() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.textMaxLength, "5").build();
        MsgEditText edit = new MsgEditText(RuntimeEnvironment.getApplication(), attrs);

        edit.append("ab");
        // The surrogate pair is a single emoji, and the whole append, including the plain c, is
        // refused, since the text stays ab.
        edit.append("c\uD83D\uDE00");
        assertEquals("ab", edit.getText().toString());

        // ab plus cdefg is seven characters, cut to the first five: abcde.
        edit.append("cdefg");
        assertEquals("abcde", edit.getText().toString());
    }
}
