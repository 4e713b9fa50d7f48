/*
 * Lists people found by a search, reusing the chat history row layout. getView recycles rows
 * through a Holder kept in the view's tag, hides the unread badge that layout carries, and fills
 * the name, avatar and doctor label from the item. mList, mInflater and mcontext come from
 * MyBaseAdapter.
 */
package pelravex.com.huanzhe.modulechat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.response.res_serarch_personbean;

public class SearchPersonAdapter extends MyBaseAdapter<res_serarch_personbean.ResultBean> {

    public SearchPersonAdapter(Context context, List<res_serarch_personbean.ResultBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        Holder holder;
        if (v == null) {
            v = mInflater.inflate(R.layout.ease_row_chat_history, null);
            holder = new Holder(v);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        // Set on every call, since the badge is never used here and a recycled row keeps its
        // earlier visibility.
        holder.tip.setVisibility(View.GONE);
        holder.nickname.setText(mList.get(position).getUsername());
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, mList.get(position).getImage(), holder.avatar);
        // The doctor label is filled from the same image value used for the avatar, not from a
        // separate field.
        MyUserInfoCache.getInstance().setUserDoctorTemp(mList.get(position).getImage(), holder.isdoc);
        return v;
    }

    class Holder {
        @Bind(R.id.unread_msg_number)
        TextView tip;
        @Bind(R.id.name)
        TextView nickname;
        @Bind(com.netease.nim.uikit.R.id.avatar)
        ImageView avatar;
        @Bind(R.id.tx_isdoc)
        TextView isdoc;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
