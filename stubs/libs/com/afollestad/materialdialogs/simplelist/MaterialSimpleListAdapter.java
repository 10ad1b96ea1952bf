// Stand-in for material-dialogs commons' MaterialSimpleListAdapter: a list adapter for
// MaterialDialog.Builder.adapter(...) whose rows (built in code) are TextViews with the item's icon,
// text and background colour.
package com.afollestad.materialdialogs.simplelist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MaterialSimpleListAdapter extends ArrayAdapter<MaterialSimpleListItem> {
    public MaterialSimpleListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialSimpleListItem item = getItem(position);
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        int dp = Math.round(getContext().getResources().getDisplayMetrics().density);
        row.setMinHeight(56 * dp);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(24 * dp, 0, 24 * dp, 0);
        row.setCompoundDrawablePadding(16 * dp);
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        row.setText(item.getContent());
        row.setBackgroundColor(item.getBackgroundColor());
        return row;
    }
}
