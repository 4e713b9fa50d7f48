/*
 * Renders bean_knowledge items as item_knowledge rows in the same way KnowledgeAdapter does. A
 * recycled row's Holder comes back from the view tag. The image, type label, title and "来源："
 * source line are then filled from the item at the given position. The list, inflater and context
 * are inherited from MyBaseAdapter.
 */
package pelravex.com.huanzhe.moudleknowledge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.moudleknowledge.bean.bean_knowledge;

public class KnowledgeAdapterHome extends MyBaseAdapter<bean_knowledge> {
    public KnowledgeAdapterHome(Context context, List<bean_knowledge> list) {
        super(context, list);
    }

    /**
     * Adds a page size, stored by the base adapter, on top of the plain constructor.
     */
    public KnowledgeAdapterHome(Context context, List<bean_knowledge> list, int pagesize) {
        super(context, list);
        setPagesize(pagesize);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_knowledge, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both visibilities are set each time so a reused row cannot keep the state of another
        // item.
        holder.linvideo.setVisibility(View.GONE);
        holder.common.setVisibility(View.VISIBLE);
        // Every "|" is stripped from f03 before the file server prefix is added, so "x|y.png" is
        // requested as FileUrl + "xy.png".
        Glide.with(mcontext).load(SystemConfig.FileUrl + mList.get(position).f03.replaceAll("\\|", "")).centerCrop().crossFade().into(holder.icon);
        // Only the exact string "0" in f07 hides the type label, and f07 must not be null.
        if (mList.get(position).f07.equals("0")) {
            holder.type.setVisibility(View.GONE);
        } else {
            holder.type.setVisibility(View.VISIBLE);
        }
        holder.title.setText(mList.get(position).f02);
        // The source line is f05 after a fixed prefix.
        holder.from.setText("来源：" + mList.get(position).f05);
        return convertView;
    }

    class Holder {

        @Bind(R.id.tx_video_title)
        TextView videotitle;
        @Bind(R.id.div_ge)
        View div;
        @Bind(R.id.lin_video)
        LinearLayout linvideo;
        @Bind(R.id.img_content)
        RoundedImageView icon;
        @Bind(R.id.tx_type)
        TextView type;
        @Bind(R.id.tx_des)
        TextView title;
        @Bind(R.id.tx_tip)
        TextView from;
        @Bind(R.id.lin_common)
        LinearLayout common;

        /**
         * Binds the annotated views of the row through ButterKnife.
         */
        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
