/*
 * Shows one search list that mixes doctors, hospitals and departments, styling each row by which
 * id it carries. Rows are recycled through a Holder kept in the view's tag. A doctor row shows the
 * avatar block with name and picture and hides the second block; hospital and department rows do
 * the reverse and put their name in the shared keshi text.
 */
package pelravex.com.huanzhe.modulechat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.response.res_search;

public class SearchAdapter extends BaseAdapter {

    private Context mcontext;
    private List<res_search.all> list;

    public SearchAdapter(Context context, List<res_search.all> list) {
        this.mcontext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes the caller makes to it show up after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        Holder holder;
        if (v == null) {
            v = LayoutInflater.from(mcontext).inflate(R.layout.item_search_person, null);
            holder = new Holder(v);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        // Order decides the type: a row with a doctor id is a doctor even if it also has a
        // hospital id, and a hospital id wins over a department id.
        if (!TextUtils.isEmpty(list.get(position).doctorId)) {//医生
            // Each branch sets both blocks' visibility because a recycled row keeps the last row's
            // state.
            holder.yiyuan_keshi.setVisibility(View.GONE);
            holder.avatar_container.setVisibility(View.VISIBLE);
            holder.nickname.setText(list.get(position).username);
            MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, list.get(position).image, holder.avatar);
        } else if (!TextUtils.isEmpty(list.get(position).getHospitalId())) {//医院
            holder.avatar_container.setVisibility(View.GONE);
            holder.yiyuan_keshi.setVisibility(View.VISIBLE);
            holder.keshi.setText(list.get(position).getHospitalName());
        } else if (!TextUtils.isEmpty(String.valueOf(list.get(position).getDeptId()))) {//科室
            holder.avatar_container.setVisibility(View.GONE);
            holder.yiyuan_keshi.setVisibility(View.VISIBLE);
            holder.keshi.setText(list.get(position).getDeptName());
        }
        return v;
    }

    class Holder {
        @Bind(com.netease.nim.uikit.R.id.avatar)
        ImageView avatar;
        @Bind(R.id.keshi)
        TextView keshi;
        @Bind(R.id.name)
        TextView nickname;
        @Bind(R.id.avatar_container)
        LinearLayout avatar_container;
        @Bind(R.id.yiyuan_keshi)
        LinearLayout yiyuan_keshi;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
