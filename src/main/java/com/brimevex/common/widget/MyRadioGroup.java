/*
 * Keeps a single selection across RadioButtons placed directly in this LinearLayout or nested
 * inside its child containers. A hierarchy relay installed at construction gives each arriving
 * button an id and the shared checked-change listener. When a button is checked, that listener
 * unchecks the previous selection and records the new id, while addView, check and onFinishInflate
 * change the selection from code. suppressCheck is raised around every programmatic setChecked so
 * the shared listener ignores those echoes. setCheckedId stores the id and notifies the
 * RadioCheckListener.
 */
package com.brimevex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组件，支持直接添加或嵌套在子布局中的RadioButton。
 */

public class MyRadioGroup extends LinearLayout {

    // holds the checked id; the selection is empty by default
    public int checkedId = View.NO_ID;
    // tracks children radio buttons checked state
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // when true, checkedChangeListener discards events
    public boolean suppressCheck = false;
    /**
     * Called with the new id each time setCheckedId runs, including when the id is View.NO_ID;
     * assigned through setOnCheckedChangeListener.
     */
    public RadioCheckListener checkListener;
    /**
     * Registered on the superclass in initListeners; a listener passed to
     * setOnHierarchyChangeListener is kept inside it and called after the relay's own work.
     */
    public HierarchyChangeRelay hierarchyListener;

    /**
     * Receives the group and the id now held in checkedId, or View.NO_ID when the selection is
     * cleared.
     */
    public interface RadioCheckListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    /**
     * Shared by every tracked button and fired on both checking and unchecking, so the
     * programmatic uncheck of the old button must be silenced; otherwise it would re-enter here
     * and report the old id before the new one. Example: button 1 is checked and the user taps
     * button 2, so 1 is unchecked silently and the listener receives 2.
     */
    public class CheckChangeListener
            implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (suppressCheck) {
                return;
            }
            suppressCheck = true;
            if (checkedId != View.NO_ID) {
                setButtonChecked(checkedId, false);
            }
            suppressCheck = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    public class HierarchyChangeRelay
            implements OnHierarchyChangeListener {
        public OnHierarchyChangeListener listener;

        /**
         * Only direct children of this group are handled. A button without an id gets its hashCode
         * as id so checkedId can refer to it. For a container child, only the last button that
         * findRadioButton returns gets an id and the listener, so other buttons in the same
         * container are not tracked.
         */
        public void onChildViewAdded(View parent, View child) {
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                if (id == View.NO_ID) {
                    id = child.hashCode();
                    child.setId(id);
                }
                RadioButton button = (RadioButton) child;
                button.setOnCheckedChangeListener(checkedChangeListener);
            }else if(parent == MyRadioGroup.this && child instanceof ViewGroup && findRadioButton((ViewGroup) child) != null){

                RadioButton button = findRadioButton((ViewGroup) child);
                int id = button.getId();
                if (id == View.NO_ID) {
                    id = button.hashCode();
                    button.setId(id);
                }
                button.setOnCheckedChangeListener(checkedChangeListener);
            }

            if (listener != null) {
                listener.onChildViewAdded(parent, child);
            }
        }

        /**
         * Detaches the shared listener so a removed button no longer changes the selection;
         * checkedId is not changed here.
         */
        public void onChildViewRemoved(View parent, View child) {
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                button.setOnCheckedChangeListener(null);
            }else if (parent == MyRadioGroup.this && child instanceof ViewGroup && findRadioButton((ViewGroup) child) != null) {
                RadioButton button = findRadioButton((ViewGroup) child);
                button.setOnCheckedChangeListener(null);
            }

            if (listener != null) {
                listener.onChildViewRemoved(parent, child);
            }
        }
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    /**
     * Must run before any child is added, because the relay reads checkedChangeListener when it
     * attaches buttons. It is registered through super because this class's override only stores a
     * listener inside the relay.
     */
    public final void initListeners() {
        checkedChangeListener = new CheckChangeListener();
        hierarchyListener = new HierarchyChangeRelay();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * Keeps the relay installed and chains the caller's listener behind it instead of replacing
     * it.
     */
    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        hierarchyListener.listener = listener;
    }

    /**
     * Runs after the XML children are added. If an id is already held, that button is checked with
     * events silenced and the id is reported once through setCheckedId.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != View.NO_ID) {
            suppressCheck = true;
            setButtonChecked(checkedId, true);
            suppressCheck = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * findViewById searches the whole subtree, so nested buttons are reached; an id that matches
     * nothing or matches a non-RadioButton is ignored.
     */
    public final void setButtonChecked(int buttonId, boolean checked) {
        View checkedButton = findViewById(buttonId);
        if (checkedButton != null && checkedButton instanceof RadioButton) {
            ((RadioButton) checkedButton).setChecked(checked);
        }
    }

    /**
     * A child that arrives already checked becomes the selection, and the old selection is
     * unchecked. This runs before super.addView, so before the relay attaches the button listener
     * or gives a button without an id its hashCode; that id is given here for the selection.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                suppressCheck = true;
                if (checkedId != View.NO_ID) {
                    setButtonChecked(checkedId, false);
                }
                suppressCheck = false;
                if (button.getId() == View.NO_ID) {
                    button.setId(button.hashCode());
                }
                setCheckedId(button.getId());
            }

        }else if (child instanceof ViewGroup && findRadioButton((ViewGroup) child) != null) {

            // For a container, only the last RadioButton that findRadioButton returns is
            // inspected, and if it is checked it becomes the selection.
            RadioButton button = findRadioButton((ViewGroup) child);
            if (button.isChecked()) {
                suppressCheck = true;
                if (checkedId != View.NO_ID) {
                    setButtonChecked(checkedId, false);
                }
                suppressCheck = false;
                if (button.getId() == View.NO_ID) {
                    button.setId(button.hashCode());
                }
                setCheckedId(button.getId());
            }

        }
        super.addView(child, index, params);
    }

    /**
     * Passing View.NO_ID clears the selection. Example: with 5 selected, check(7) unchecks 5 and
     * checks 7 with events silenced, then reports 7 once. check(5) again returns early without
     * notifying, but check(View.NO_ID) notifies every time.
     */
    public void check(int id) {
        // don't even bother
        if (id != View.NO_ID && (id == checkedId)) {
            return;
        }

        suppressCheck = true;
        if (checkedId != View.NO_ID) {
            setButtonChecked(checkedId, false);
        }
        if (id != View.NO_ID) {
            setButtonChecked(id, true);
        }
        suppressCheck = false;
        setCheckedId(id);
    }

    /**
     * The listener is called even when the id has not changed.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if(checkListener != null){
            checkListener.onCheckedChanged(this,checkedId);
        }
    }

    public void setOnCheckedChangeListener(RadioCheckListener listener) {
        this.checkListener = listener;
    }

    /**
     * Used for children added in code without params, WRAP_CONTENT in both directions.
     */
    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new RadioLayoutParams(RadioLayoutParams.WRAP_CONTENT,
                RadioLayoutParams.WRAP_CONTENT);
    }

    /**
     * Used for XML children, so their attributes go through RadioLayoutParams and its WRAP_CONTENT
     * defaults.
     */
    @Override
    public RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioLayoutParams(getContext(), attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only RadioLayoutParams pass this check, and ViewGroup replaces any other params when the
        // view is added.
        return p instanceof MyRadioGroup.RadioLayoutParams;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }


    /**
     * 递归查找RadioButton，返回找到的最后一个，没有则返回null
     */
    public RadioButton findRadioButton(ViewGroup group) {

        int childCount = group.getChildCount();

        RadioButton radioButton = null;


        // Depth-first pass in which each later match overwrites the earlier one. Example: for
        // children [RadioButton A, LinearLayout holding B, TextView] it records A, then B from the
        // recursion, and returns B; a group without buttons returns null.
        for (int i = 0; i < childCount; i++) {

            if (group.getChildAt(i) instanceof RadioButton) {

                radioButton = (RadioButton) group.getChildAt(i);

            } else if (group.getChildAt(i) instanceof ViewGroup) {

                RadioButton nested = findRadioButton((ViewGroup) group.getChildAt(i));
                if (nested != null) {
                    radioButton = nested;
                }
            }
        }

        return radioButton;
    }

    /**
     * Behaves like LinearLayout.LayoutParams except for how missing size attributes are read.
     */
    public static class RadioLayoutParams extends LinearLayout.LayoutParams {

        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public RadioLayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * The ViewGroup base version throws when layout_width or layout_height is absent; here
         * each missing one becomes WRAP_CONTENT, so XML children may omit them.
         */
        @Override
        public void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }
}
