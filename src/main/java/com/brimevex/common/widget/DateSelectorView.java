/*
 * Keeps the selected range in two Calendars. Every change path (setDateDay, the arrows, the date
 * picker) updates them and then calls changed, which rewrites both labels and notifies the
 * listener. The picker is a single DatePicker, shown in the pop-up layout when one is set and
 * otherwise in an alert dialog; opening a new one always closes any open one first.
 */
package com.brimevex.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date header of the event, message and track lists: "<" first day [~ last day] ">". The arrows move the
 * days by one; a tap on a day opens a date picker in the pop-up layout (a dialog without one). Every change
 * gives the listener the start of the first day and the end of the last day. In one-day mode both are the
 * same day.
 */
public class DateSelectorView extends LinearLayout {
    public interface OnDateChangeListener {
        void onDateChange(Date start, Date end);
    }

    /**
     * Both start as the current moment, and the labels stay blank until something calls changed.
     */
    public final Calendar start = Calendar.getInstance();
    public final Calendar end = Calendar.getInstance();
    public final TextView startText;
    public final TextView endText;
    public OnDateChangeListener listener;
    public FrameLayout popUpLayout;
    public Dialog pickerDialog;
    public boolean onlyDay;
    public boolean isEvent;

    public DateSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(text("<", v -> shift(-1)));
        startText = text("", v -> pick(start));
        // The two day labels share the space equally between the arrows, which are sized to their
        // content.
        addView(startText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        endText = text("", v -> pick(end));
        addView(endText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(text(">", v -> shift(1)));
    }

    private TextView text(String label, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(click);
        return view;
    }

    public void setOnDateChangeLisener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    public void setOnlyDay(boolean onlyDay) {
        this.onlyDay = onlyDay;
        // This only hides the end label. end is still reported to the listener, and a pick in this
        // mode sets the other day to the one picked.
        endText.setVisibility(onlyDay ? GONE : VISIBLE);
    }

    /** Whether the list shown is of events (rather than alarms or messages). */
    public void setIsEvent(boolean isEvent) {
        this.isEvent = isEvent;
    }

    public void setPopUpLayout(FrameLayout popUpLayout) {
        this.popUpLayout = popUpLayout;
    }

    /** Selects this one day. */
    public void setDateDay(Date day) {
        start.setTime(day);
        end.setTime(day);
        changed();
    }

    public void shift(int days) {
        // Calendar.add rolls over month and year ends, so a shift of 1 from a month's last day
        // gives the next month's first day.
        start.add(Calendar.DAY_OF_MONTH, days);
        end.add(Calendar.DAY_OF_MONTH, days);
        changed();
    }

    public void pick(Calendar day) {
        DatePicker picker = new DatePicker(getContext());
        // DatePicker and Calendar both count months from 0, so the month passes through unchanged.
        picker.init(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), (p, y, m, d) -> {
            // Sets only year, month and day. The stored hour and minute stay, but dayEdge replaces
            // them before reporting.
            day.set(y, m, d);
            // The other end follows when one day is shown or the range would turn around.
            Calendar other = day == start ? end : start;
            // With a start on the 10th and an end on the 12th, picking the 15th as start moves end
            // to the 15th too, and picking the 5th as end moves start to the 5th.
            if (onlyDay || (day == start ? start.after(end) : end.before(start))) other.setTime(day.getTime());
            closePicker();
            changed();
        });
        // Closes any picker already open, so only one is ever shown.
        closePicker();
        if (popUpLayout != null) {
            popUpLayout.addView(picker);
            popUpLayout.setVisibility(VISIBLE);
        } else {
            pickerDialog = new AlertDialog.Builder(getContext()).setView(picker).show();
        }
    }

    public void closePicker() {
        if (popUpLayout != null) popUpLayout.removeAllViews();
        if (pickerDialog != null) pickerDialog.dismiss();
        // Cleared so that a later close does not dismiss the same dialog again.
        pickerDialog = null;
    }

    private void changed() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startText.setText(format.format(start.getTime()));
        endText.setText(format.format(end.getTime()));
        // The listener gets new Date objects, so changing them leaves start and end untouched.
        if (listener != null) listener.onDateChange(dayEdge(start, 0, 0), dayEdge(end, 23, 59));
    }

    private static Date dayEdge(Calendar day, int hour, int minute) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Seconds take the minute argument, so the range runs from 00:00:00.000 of the first day
        // to 23:59:59.000 of the last.
        c.set(Calendar.SECOND, minute);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
