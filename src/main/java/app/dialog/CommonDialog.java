/*
 * A thin AlertDialog subclass whose setters forward to AlertDialog's own title, message, view and
 * button methods, so the usual AlertDialog rules apply. Configure the dialog before show().
 * setCustomView and setListContent both go through setView, so the last of them called wins.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The app's one dialog: a title, a message (subtitle), custom or list content and up to two
 * buttons. A button click runs its listener (which may be null) and closes the dialog.
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setSubtitleText(String text) {
        setMessage(text);
    }

    public void setCustomView(View view) {
        setView(view);
    }

    /**
     * Builds a plain ListView in the dialog's context for the adapter. It replaces any custom view
     * set before, and an item click runs only the given listener; it does not close the dialog.
     */
    public void setListContent(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        setView(list);
    }

    public void setPositiveButton(String text, OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }

    public void setNegativeButton(String text, OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    /**
     * Resolves the string resource through the dialog's context; an unknown id throws
     * Resources.NotFoundException.
     */
    public void setPositiveButtonRes(int textId, OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
    }

    public void setNegativeButtonRes(int textId, OnClickListener listener) {
        setNegativeButton(getContext().getString(textId), listener);
    }
}
