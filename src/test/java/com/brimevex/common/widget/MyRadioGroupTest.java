/*
 * Checks that MyRadioGroup keeps a single checked button even when buttons sit inside nested
 * layouts, and how it reports changes. Each test builds a group in code and adds buttons directly
 * or wrapped in a LinearLayout. It then checks one or more buttons and asserts which one stayed
 * checked, the group's checked id and what the listener received.
 */
package com.brimevex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyRadioGroupTest {

    @Test
    public void keepsOneButtonCheckedAcrossNestedLayoutsAndTakesLayoutsWithoutButtons() {
        Context context = RuntimeEnvironment.getApplication();
        MyRadioGroup group = new MyRadioGroup(context, null);
        // A one-element array lets the lambda record the last id reported.
        int[] reported = {0};
        group.setOnCheckedChangeListener((g, id) -> reported[0] = id);
        RadioButton first = new RadioButton(context);
        first.setId(1);
        group.addView(first);
        LinearLayout row = new LinearLayout(context);
        RadioButton nested = new RadioButton(context);
        nested.setId(2);
        row.addView(nested);
        group.addView(row);
        LinearLayout plain = new LinearLayout(context);
        // A layout with no button in it must be accepted when added here and when removed at the
        // end.
        group.addView(plain);

        first.setChecked(true);
        // Checking the nested button must uncheck the top-level one, which shows the group reaches
        // into child layouts.
        nested.setChecked(true);

        assertFalse(first.isChecked());
        assertEquals(2, group.getCheckedRadioButtonId());
        assertEquals(2, reported[0]);
        group.removeView(plain);
    }

    @Test
    public void aButtonAddedCheckedWithoutAnIdIsUncheckedWhenAnotherIsChecked() {
        Context context = RuntimeEnvironment.getApplication();
        MyRadioGroup group = new MyRadioGroup(context, null);
        RadioButton first = new RadioButton(context);
        first.setChecked(true);
        // Neither button is given an id, so the last assertion compares the group's checked id
        // with whatever id the second button has by then.
        group.addView(first);
        RadioButton second = new RadioButton(context);
        group.addView(second);

        second.setChecked(true);

        assertFalse(first.isChecked());
        assertEquals(second.getId(), group.getCheckedRadioButtonId());
    }

    @Test
    public void checkMovesTheSelectionAndReportsOnlyTheNewButtonOnce() {
        Context context = RuntimeEnvironment.getApplication();
        MyRadioGroup group = new MyRadioGroup(context, null);
        RadioButton first = new RadioButton(context);
        first.setId(1);
        group.addView(first);
        RadioButton second = new RadioButton(context);
        second.setId(2);
        group.addView(second);
        group.check(1);
        List<Integer> reported = new ArrayList<>();
        // The listener is set after the first check, so only the move to button 2 is recorded. The
        // single entry shows that unchecking button 1 is not reported.
        group.setOnCheckedChangeListener((g, id) -> reported.add(id));

        group.check(2);

        assertFalse(first.isChecked());
        assertEquals(2, group.getCheckedRadioButtonId());
        assertEquals(Collections.singletonList(2), reported);
    }
}
