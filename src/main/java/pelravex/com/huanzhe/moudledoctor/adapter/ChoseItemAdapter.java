/*
 * Draws each ChoseItem as a single-choice row and ticks only the row at the position last passed
 * to chose.
 */
package pelravex.com.huanzhe.moudledoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.ChoseItem;

/** The entries to choose from, the chosen one ticked. */
public class ChoseItemAdapter extends MyBaseAdapter<ChoseItem> {
    /**
     * A value of -1 ticks no row, which is the state until chose is called.
     */
    private int chosen = -1;

    public ChoseItemAdapter(Context context, List<ChoseItem> list) {
        super(context, list);
    }

    /**
     * Takes a list position, not an id, and redraws so the previous tick clears.
     */
    public void chose(int position) {
        chosen = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false applies the list's layout parameters without
            // attaching the view twice.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView text = (CheckedTextView) convertView;
        text.setText(mList.get(position).f02);
        text.setChecked(position == chosen);
        return convertView;
    }
}
