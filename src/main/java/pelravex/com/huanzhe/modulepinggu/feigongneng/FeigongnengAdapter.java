/*
 * Fills one list row per measurement record with PEF, FEV1 and FVC values. A header shows the
 * date, the user's nickname, sex, height and age, and a detail block shows each value, its rounded
 * percentage, and a graded result text and colour. getView reuses rows through Holder, whose views
 * ButterKnife fills, and reads the user resolved once in the constructor. Tapping a title flips
 * that position's entry in map and calls notifyDataSetChanged, and the next getView pass sets the
 * arrow and the detail block's visibility from it. The FVC grade reads the FEV1 percentage as well
 * as its own.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.modeldb.Measurerecord;

public class FeigongnengAdapter extends MyBaseAdapter<Measurerecord> {
    /**
     * Row state by list position: 0 shows the detail block and the up arrow, 1 hides it and shows
     * the down arrow. getView gives a position without an entry the value 0.
     */
    Map<Integer, Integer> map = new HashMap<>();
    /**
     * Resolved once from MyUserInfoCache in the three-argument constructor and shared by every
     * row; with the two-argument constructor it stays null, so getView shows an empty name and the
     * unset text for sex.
     */
    MyUserInfo user;

    /**
     * Leaves user null and map empty; getView then adds a 0 for each position it draws, so every
     * row starts expanded.
     */
    public FeigongnengAdapter(Context context, List<Measurerecord> list) {
        super(context, list);
    }

    /**
     * Prefills state 0 for each current index, so all rows start expanded; items added to the list
     * later get their 0 from getView instead.
     */
    public FeigongnengAdapter(Context context, List<Measurerecord> list,String id) {
        super(context, list);
        user=MyUserInfoCache.getInstance().getUserInfo(id);
        for (int i = 0; i < list.size(); i++) {
            map.put(i,0);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied; the holder goes into the tag so a recycled convertView returns it without
            // another lookup.
            convertView = mInflater.inflate(R.layout.item_feigongneng_his, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        holder.tv_name.setText(user != null ? user.userNickName : "");
        // Height and age get a unit appended only when non-empty; otherwise the unset text is
        // written, which also overwrites a value left by a recycled row.
        if (mList != null && !TextUtils.isEmpty(mList.get(position).high))
            holder.tv_high.setText(mList.get(position).high+"CM");
        else
            holder.tv_high.setText("未设置");

        // tv_weight is filled from userSex: "1" gives 女 and any other non-empty value gives 男.
        if (user != null && !TextUtils.isEmpty(user.userSex)) {
            holder.tv_weight.setText(user.userSex.equals("1")?"女" : "男");
        } else
            holder.tv_weight.setText("未设置");

        if (mList != null && !TextUtils.isEmpty(mList.get(position).age))
            holder.tv_age.setText(mList.get(position).age + "岁");
        else
            holder.tv_age.setText("未设置");

        // State is keyed by index, not by record, so after the list is reordered or changed a row
        // takes whatever state its index held.
        if (!map.containsKey(position)) {
            map.put(position,0);
        }
        // Example: a position holding 0 gets icon_up1 and a visible detail block; after one tap it
        // holds 1, and the next pass gives icon_down1 and GONE, which also removes the block from
        // layout.
        if (map.get(position)==0) {
            holder.iv_arrow.setImageDrawable(mcontext.getResources().getDrawable(R.mipmap.icon_up1));
        } else {
            holder.iv_arrow.setImageDrawable(mcontext.getResources().getDrawable(R.mipmap.icon_down1));
        }
        if (map.get(position)==0) {
            holder.item_feigongneng_his_content.setVisibility(View.VISIBLE);
        } else {
            holder.item_feigongneng_his_content.setVisibility(View.GONE);
        }
        holder.tv_time.setText(mList.get(position).date);

        holder.tv_pef_num.setText(mList.get(position).PEF);
        // The ratio is scaled to percent and rounded once for both display and grading, so the two
        // agree: pefper 0.756 becomes 76, shown as 76%, and falls in the 60 to 80 band.
        holder.tv_pef_percent.setText(Math.round(mList.get(position).pefper * 100) + "%");//四舍五入
        setPefResultColor(holder, Math.round(mList.get(position).pefper * 100));

        holder.tv_fev1_num.setText(mList.get(position).FEV1);
        holder.tv_fev1_percent.setText(Math.round(mList.get(position).fevper * 100) + "%");
        setFev1ResultColor(holder, Math.round(mList.get(position).fevper * 100));

        holder.tv_fvc_num.setText(mList.get(position).FVC);
        holder.tv_fvc_percent.setText(Math.round(mList.get(position).fvcper * 100) + "%");
        // The FVC grade also takes the rounded FEV1 percentage, the same number shown in
        // tv_fev1_percent.
        setFvcResultColor(holder, Math.round(mList.get(position).fvcper * 100), Math.round(mList.get(position).fevper * 100));
        holder.rl_feigongneng_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // A new listener replaces the old one on each bind, so a recycled title always toggles the
        // position captured in this call.
        holder.rl_feigongneng_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle the expanded state of this row
                if (map.get(position)==0) {
                    map.put(position,1);
                } else {
                    map.put(position,0);
                }
                // Redraws all visible rows; this rerun of getView is what applies the new state,
                // since onClick itself changes no views.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    /**
     * Checked top down, the three branches cover every value, so each call sets both text and
     * colour: 80 and above is 正常, 60 up to 80 is 警告, below 60 is 危险.
     */
    private void setPefResultColor(Holder holder, float pefResultNum) {
        if (pefResultNum >= 80) {
            holder.tv_pef_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_1));
            holder.tv_pef_result.setText("正常");
        } else if (pefResultNum >= 60 && pefResultNum < 80) {
            holder.tv_pef_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_3));
            holder.tv_pef_result.setText("警告");
        } else if (pefResultNum < 60) {
            holder.tv_pef_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_5));
            holder.tv_pef_result.setText("危险");
        }
    }

    /**
     * Cut points 80, 50 and 30 split every value into four grades; each lower bound is inclusive,
     * so exactly 50 is 轻度阻塞 and exactly 30 is 中度阻塞.
     */
    public void setFev1ResultColor(Holder holder, float fev1ResultNum) {
        if (fev1ResultNum >= 80) {
            holder.tv_fev1_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_1));
            holder.tv_fev1_result.setText("正常");
        } else if (fev1ResultNum >= 50 && fev1ResultNum < 80) {
            holder.tv_fev1_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_3));
            holder.tv_fev1_result.setText("轻度阻塞");
        } else if (fev1ResultNum >= 30 && fev1ResultNum < 50) {
            holder.tv_fev1_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_4));
            holder.tv_fev1_result.setText("中度阻塞");
        } else if (fev1ResultNum < 30) {
            holder.tv_fev1_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_5));
            holder.tv_fev1_result.setText("重度阻塞");
        }
    }

    /**
     * 70 and above is normal whatever FEV1 is. Below 70, FEV1 picks the COPD grade using the same
     * 80/50/30 cut points as setFev1ResultColor.
     */
    public void setFvcResultColor(Holder holder, float fvcResultNum, float fev1ResultNum) {
        // Example: FVC 65 with FEV1 55 fails the first test, skips the FEV1 80 branch and lands on
        // 慢阻肺中度 in feigongneng_3.
        if (fvcResultNum >= 70) {
            holder.tv_fvc_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_1));
            holder.tv_fvc_result.setText("正常");
        } else if (fvcResultNum < 70 && fev1ResultNum >= 80) {
            holder.tv_fvc_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_2));
            holder.tv_fvc_result.setText("慢阻肺轻度");
        } else if (fvcResultNum < 70 && fev1ResultNum < 80 && fev1ResultNum >= 50) {
            holder.tv_fvc_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_3));
            holder.tv_fvc_result.setText("慢阻肺中度");
        } else if (fvcResultNum < 70 && fev1ResultNum < 50 && fev1ResultNum >= 30) {
            holder.tv_fvc_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_4));
            holder.tv_fvc_result.setText("慢阻肺重度");
        } else if (fvcResultNum < 70 && fev1ResultNum < 30) {
            holder.tv_fvc_result.setTextColor(mcontext.getResources().getColor(R.color.feigongneng_5));
            holder.tv_fvc_result.setText("慢阻肺极重度");
        }
    }

    /**
     * Fields are package-private because the generated binder in this package assigns them
     * directly.
     */
    class Holder {
        public Holder(View view) {

            // Fills every @Bind field from view through the generated binder; this must run before
            // getView reads any field.
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.iv_arrow)
        ImageView iv_arrow;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_high)
        TextView tv_high;
        @Bind(R.id.tv_weight)
        TextView tv_weight;
        @Bind(R.id.tv_age)
        TextView tv_age;
        @Bind(R.id.tv_pef_num)
        TextView tv_pef_num;
        @Bind(R.id.tv_pef_percent)
        TextView tv_pef_percent;
        @Bind(R.id.tv_pef_result)
        TextView tv_pef_result;
        @Bind(R.id.tv_fev1_num)
        TextView tv_fev1_num;
        @Bind(R.id.tv_fev1_percent)
        TextView tv_fev1_percent;
        @Bind(R.id.tv_fev1_result)
        TextView tv_fev1_result;
        @Bind(R.id.tv_fvc_num)
        TextView tv_fvc_num;
        @Bind(R.id.tv_fvc_percent)
        TextView tv_fvc_percent;
        @Bind(R.id.tv_fvc_result)
        TextView tv_fvc_result;
        @Bind(R.id.rl_feigongneng_title)
        RelativeLayout rl_feigongneng_title;
        @Bind(R.id.item_feigongneng_his_content)
        LinearLayout item_feigongneng_his_content;

    }

}
