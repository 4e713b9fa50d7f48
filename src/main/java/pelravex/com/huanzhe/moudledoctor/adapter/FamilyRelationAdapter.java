/*
 * Lists AddRelation choices in family_signed_list_item rows and keeps at most one of them marked.
 * select sets the flag of the tapped position, clears every other flag and redraws the list.
 * getView then shows the check view only for the flagged entry.
 */
package pelravex.com.huanzhe.moudledoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.moudledoctor.bean.AddRelation;

/** The relations to choose from, with a check mark on the chosen one. */
public class FamilyRelationAdapter extends BaseAdapter {
    private Context context;
    private List<AddRelation> list;

    public FamilyRelationAdapter(Context context, List<AddRelation> list) {
        this.context = context;
        this.list = list;
    }

    public void select(int position) {
        // Walking the whole list makes the choice exclusive; a position outside 0..size-1 clears
        // every flag and marks none.
        for (int i = 0; i < list.size(); i++) list.get(i).setFlag(i == position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.family_signed_list_item, parent, false);
        ((TextView) convertView.findViewById(R.id.famile_relation_sort)).setText(list.get(position).getData());
        ((TextView) convertView.findViewById(R.id.famile_name)).setText("");
        // Set on every bind, in both directions, so a recycled row cannot keep an old mark.
        convertView.findViewById(R.id.famile_relation_choose).setVisibility(list.get(position).isFlag() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
