/*
 * Feeds a list view one TextView row per NamedIcon in the given list; setShowIcons switches the
 * icons on or off for every row at once and redraws them.
 */
package app.core.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.api.model.NamedIcon;

/** Rows of an action sheet: each entry's name, with its icon on the left when icons are shown. */
public class ActionSheetAdapter extends BaseAdapter {
    public final Context context;
    public final List<NamedIcon> items;
    public boolean showIcons;

    /**
     * The list is kept by reference, so changes made to it later show after notifyDataSetChanged.
     */
    public ActionSheetAdapter(Context context, List<NamedIcon> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * notifyDataSetChanged makes the list view call getView again, so rows already on screen pick
     * up the change.
     */
    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NamedIcon getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView, and every property is set again
        // below, because a reused row still holds its last item's text and icon.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(48, 36, 48, 36);
        row.setCompoundDrawablePadding(32);
        row.setText(getItem(position).getName());
        // A drawable id of 0 means no drawable, so when showIcons is false the row shows no icon.
        row.setCompoundDrawablesWithIntrinsicBounds(showIcons ? getItem(position).getImg() : 0, 0, 0, 0);
        return row;
    }
}
