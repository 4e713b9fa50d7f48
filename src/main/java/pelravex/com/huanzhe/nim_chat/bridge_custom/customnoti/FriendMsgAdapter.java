/*
 * List adapter for friend-request notifications held as FriendnotiBean items. getView reuses a
 * Holder stored in the row's tag and fills in the avatar, nickname, doctor tag and reason. The
 * item's action code decides whether the row shows agree/refuse buttons or a status text. Button
 * taps go, with the sender account, to the ClickListener supplied at construction.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;

public class FriendMsgAdapter extends MyBaseAdapter<FriendnotiBean> {
    private ClickListener listener;

    /**
     * account is the item's fromuser; agree is true for the agree button and false for the refuse
     * button; isdoc is true when imdoc equals 1.
     */
    public interface ClickListener {
        void onClick(String account, boolean agree, boolean isdoc);
    }

    public FriendMsgAdapter(Context context, List<FriendnotiBean> list, ClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row is inflated and bound only when no recycled view is offered; otherwise the
        // Holder saved in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_friend_msg, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // INVISIBLE rather than GONE keeps the tag's layout space when the sender is not a doctor.
        holder.txisdoc.setVisibility(mList.get(position).imdoc == 1 ? View.VISIBLE : View.INVISIBLE);
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, mList.get(position).avatar, holder.avatar);
        holder.txnickname.setText(mList.get(position).nick);
        // A null or empty reason shows a default greeting text instead.
        holder.txreason.setText(TextUtils.isEmpty(mList.get(position).reson) ? "加个好友吧!" : mList.get(position).reson);
        // Action codes without a case, such as 3, change neither the buttons nor the status text,
        // so a recycled row keeps the visibility left by its previous item.
        switch (mList.get(position).action) {
            case 4://拒绝
                holder.linbtn.setVisibility(View.GONE);
                holder.txstate.setVisibility(View.VISIBLE);
                // The text depends on who sent the item: when fromuser is the current account, the
                // row reports the user's own refusal; otherwise it reports the other side's.
                holder.txstate.setText(mList.get(position).fromuser.equals(NimUIKit.getAccount()) ?
                        "已拒绝" : "对方拒绝了您的好友申请");
                break;
            case 2://同意
                holder.linbtn.setVisibility(View.GONE);
                holder.txstate.setVisibility(View.VISIBLE);
                holder.txstate.setText(mList.get(position).fromuser.equals(NimUIKit.getAccount()) ?
                        "已同意" : "对方同意了您的好友请求");
                break;
            case 1://未处理
                holder.linbtn.setVisibility(View.VISIBLE);
                holder.txstate.setVisibility(View.GONE);
                break;
        }
        final String index = mList.get(position).fromuser;
        final boolean isdoc = mList.get(position).imdoc == 1 ? true : false;

        // Listeners are set on every call, so a recycled row reports the account of its current
        // position, not that of the item it showed earlier.
        holder.btnagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(index, true, isdoc);
            }
        });
        holder.btnre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(index, false, isdoc);
            }
        });
        return convertView;

    }

    class Holder {
        @Bind(com.netease.nim.uikit.R.id.avatar)
        RoundedImageView avatar;
        @Bind(R.id.name)
        TextView txnickname;
        @Bind(R.id.tx_isdoc)
        TextView txisdoc;
        @Bind(R.id.tx_reason)
        TextView txreason;
        @Bind(R.id.btag_friend)
        Button btnagree;
        @Bind(R.id.btre_friend)
        Button btnre;
        @Bind(R.id.lin_btn)
        LinearLayout linbtn;
        @Bind(R.id.tx_state)
        TextView txstate;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
