/*
 * An EditText that can cap its text length, reject input containing surrogate characters, and put
 * back saved padding when the text changes. The constructor reads the XML attributes first and
 * then calls initPadding. initPadding saves the padding, installs the watcher and then the filter,
 * so filterEmoji must already be set when setupFilters runs. After each edit the watcher enforces
 * maxTextLength by truncating the text and reporting to a TextLengthListener, or by showing a
 * toast when none is set. setEnabled records the state that onAttachedToWindow applies again.
 */
package com.brimevex.gps.ui.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.teredy.whereis.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgEditText extends AppCompatEditText {

    /**
     * Saved once in initPadding. The watcher restores these values while needBg and paddingPending
     * are both true.
     */
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    /**
     * Padding is restored only while this flag and needBg are both true, and the watcher sets it
     * back to false after one restore.
     */
    public boolean paddingPending = false;

    public TextLengthListener lengthListener;

    public boolean enabledState;

    public boolean needBg = true;

    public boolean filterEmoji = false;

    /**
     * Zero or a negative value turns the length cap off.
     */
    public int maxTextLength = 0;

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

        // Must come after readAttributes, because setupFilters reads filterEmoji.
        initPadding();
    }

    public final void initPadding() {
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();

        addTextChangedListener(textWatcher);

        setupFilters();
    }

    /**
     * With no attrs, the field defaults stay in force and filterEmoji stays false. From XML it
     * defaults to true.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsgEditText, 0, 0);

        needBg = a.getBoolean(R.styleable.MsgEditText_needBg, true);
        filterEmoji = a.getBoolean(R.styleable.MsgEditText_filterEmoji, true);
        maxTextLength = a.getInteger(R.styleable.MsgEditText_textMaxLength, 0);

        // The TypedArray goes back to the pool here and must not be read after this.
        a.recycle();
    }

    /**
     * A field initializer runs before the constructor body, so the watcher already exists when
     * initPadding adds it.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (needBg && paddingPending) {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                paddingPending = false;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Worked case: the cap is 10 and a paste makes 13 characters with the cursor at 13.
            // The text is cut to its first 10 characters and the cursor is clamped to 10. A cursor
            // at 4 would stay at 4.
            if (maxTextLength > 0) {
                int length = editable.length();

                if (length > maxTextLength) {
                    // 超出个数

                    int selectionEnd = Selection.getSelectionEnd(editable);

                    String text = editable.toString().substring(0, maxTextLength);
                    // setText runs this watcher again. The nested call sees a length within the
                    // cap and takes the else branch, so the listener is also told once from there.
                    setText(text);

                    // setText puts a new Editable in place, so the reference is fetched again
                    // before the selection is set.
                    editable = getEditableText();

                    length = editable.length();
                    Selection.setSelection(editable, selectionEnd > length ? editable.length() : selectionEnd);

                    if (null != lengthListener) {
                        lengthListener.onTextLengthChanged(length, maxTextLength);
                    } else {
                        Toast.makeText(getContext(), String.format("\u6700\u591a\u8f93\u5165%d\u4e2a\u5b57\u7b26", maxTextLength), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (null != lengthListener) {
                        lengthListener.onTextLengthChanged(length, maxTextLength);
                    }
                }
            }
        }
    };

    /**
     * Runs once from initPadding, so setting filterEmoji later has no effect. setFilters replaces
     * the whole filter array, including filters that came from XML.
     */
    public void setupFilters() {
        if (!filterEmoji) {
            return;
        }

        setFilters(new InputFilter[]{
                new InputFilter() {
                    // The class covers the surrogate code units, which every character outside the
                    // Basic Multilingual Plane is encoded with. The case flags do not change what
                    // matches.
                    public Pattern emojPattern = Pattern.compile("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Matcher matcher = emojPattern.matcher(source);
                        // Returning an empty string drops the whole inserted chunk, not just the
                        // matching characters. Pasting two letters plus one emoji inserts nothing.
                        // Returning null keeps the source as it is.
                        if (matcher.find()) {
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Runs only when the last stored state is enabled. Switching it off and then on again
            // pushes that state once more after the view is attached.
            if (!enabledState) {
                return;
            }
            // Toggle to re-apply the stored enabled state once attached
            super.setEnabled(false);
            super.setEnabled(enabledState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stored before delegating to super, so onAttachedToWindow can apply it again.
        this.enabledState = enabled;
        super.setEnabled(enabled);
    }

    /**
     * Takes effect on the next edit. Text already longer than the new cap is not cut until then.
     */
    public void setMaxTextLength(int maxTextLength) {
        this.maxTextLength = maxTextLength;
    }

    public void setNeedBg(boolean need) {
        this.needBg = need;
    }

    public void setTextLengthChange(TextLengthListener listener) {
        this.lengthListener = listener;
    }

    /**
     * Called after each edit while the cap is positive. After a truncation, length equals
     * maxLength.
     */
    public static interface TextLengthListener {
        public void onTextLengthChanged(int length, int maxLength);
    }

}
