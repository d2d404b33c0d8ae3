package com.brimevex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;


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
        group.addView(plain);

        first.setChecked(true);
        nested.setChecked(true);

        assertFalse(first.isChecked());
        assertEquals(2, group.getCheckedRadioButtonId());
        assertEquals(2, reported[0]);
        group.removeView(plain);
    }
}
