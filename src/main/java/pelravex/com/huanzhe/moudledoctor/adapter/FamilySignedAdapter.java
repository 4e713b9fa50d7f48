/*
 * Lists family member accounts, with one selectable at a time. The adapter works directly on the
 * list it is given: ChangedRelation rewrites a member's family name, select moves the selected
 * flag, and both refresh the list. Each row shows the member's nickname, then the family name in
 * parentheses or a main-account label when the name is empty, plus a check image for the selected
 * member.
 */
package pelravex.com.huanzhe.moudledoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.moudledoctor.bean.FamilySignedBean;

public class FamilySignedAdapter extends BaseAdapter {
    private Context mcontext;
    private List<FamilySignedBean.InfoBean> list = new ArrayList<>();

    public FamilySignedAdapter(Context mcontext, List<FamilySignedBean.InfoBean> list) {
        this.mcontext = mcontext;
        // The caller's list is kept by reference, so select and ChangedRelation change the
        // caller's records too.
        this.list = list;
    }

    public void ChangedRelation(int Changedposition, String Changedtext) {
        list.get(Changedposition).setFamilyName(Changedtext);//更新了列表中的数据后
        notifyDataSetChanged();//刷新视图
    }

    /**
     * Selecting a row that is already flagged changes nothing but still refreshes. Otherwise the
     * row is flagged and every other row is cleared; for example, selecting 2 when 0 was flagged
     * leaves only 2 flagged.
     */
    public void select(int position) {
        if (!list.get(position).isFlag()) {
            list.get(position).setFlag(true);
            for (int i = 0; i < list.size(); i++) {
                if (i != position) {
                    list.get(i).setFlag(false);
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.family_signed_list_item, null);
            holder = new viewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // A null family name fails the second test and falls through to the main-account label,
        // just as an empty one does.
        if (!"".equals(list.get(position).getFamilyName()) && list.get(position).getFamilyName() != null) {
            holder.famile_relation_sort.setText(list.get(position).getUserNickName());
            holder.famile_name.setText("(" + list.get(position).getFamilyName() + ")");
        } else {
            holder.famile_relation_sort.setText(list.get(position).getUserNickName());
            holder.famile_name.setText("(主账号)");
        }

        // Visibility is set in both branches because recycled rows keep the previous row's state.
        if (list.get(position).isFlag()) {
            holder.famile_relation_choose.setVisibility(View.VISIBLE);
        } else {
            holder.famile_relation_choose.setVisibility(View.GONE);
        }
        return convertView;
    }

    class viewHolder {
        @Bind(R.id.famile_relation_sort)
        TextView famile_relation_sort;
        @Bind(R.id.famile_name)
        TextView famile_name;
        @Bind(R.id.famile_relation_choose)
        ImageView famile_relation_choose;


        public viewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
