/*
 * List adapter for a scored questionnaire: each row shows one question from a list of form beans
 * with up to seven answer options, and each option shows its score. Picking an option writes the
 * chosen index and that option's score back into the row's form bean, then posts a RefreshEvent on
 * the default EventBus. getScore reads the per-question scores from that same list, so the bean
 * list is the state shared between the rows' listeners and whoever asks for the total.
 */
package pelravex.com.huanzhe.modulexiaochuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.event.RefreshEvent;
import pelravex.com.huanzhe.moudlecopd.BeanCopd;
import pelravex.com.huanzhe.widget.MyRadioGroup;

/**
 * Rows are recycled through a Holder kept in each convert view's tag.
 */
public class XiaochuanAdapter extends MyBaseAdapter<BeanCopd.FormBean> {

    /**
     * Holds only the last total computed by getScore; it is rebuilt on every call.
     */
    int score;

    public XiaochuanAdapter(Context context, List<BeanCopd.FormBean> list) {
        super(context, list);
    }

    /**
     * Resets the total and sums itemScore over every question, so answers already picked and ones
     * not picked both count. For example, questions scored 2, 0 and 4 give 6. An empty list gives
     * 0.
     */
    public int getScore() {
        score = 0;
        for (int i = 0; i < mList.size(); i++) {
            score = score + mList.get(i).itemScore;
        }

        return score;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated and bound only when no recycled view is passed in; otherwise the
        // holder saved in the tag is reused.
        final Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_actacq, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The int addition runs before the string join, so position 0 with title "A" shows "1.A".
        holder.ques.setText(position + 1 + "." + mList.get(position).getTitle1());
        final List<BeanCopd.FormBean.ItemBean> items = mList.get(position).getItem();

        // A recycled row may still show the previous question's choice. The listener is then
        // detached so that restoring this row's choice in the loop below does not write to the
        // model or post a refresh.
        holder.radioGroup.clearCheck();
        holder.radioGroup.setOnCheckedChangeListener(null);


        // Exactly five options hide the sixth and seventh rows; any other count shows both.
        if(items.size()==5){
            holder.lin6.setVisibility(View.GONE);
            holder.lin7.setVisibility(View.GONE);
        }else{
            holder.lin6.setVisibility(View.VISIBLE);
            holder.lin7.setVisibility(View.VISIBLE);
        }

        // Index i of items lines up with button i and label i because the holder builds its lists
        // in rb1..rb7 and tx1..tx7 order. Only the button whose index equals the saved itemchose
        // is checked, and an index outside the item range checks none.
        for (int i = 0; i < items.size(); i++) {
            holder.buttons.get(i).setText(items.get(i).getTitle());
            holder.txs.get(i).setText("(" + items.get(i).getScore() + "分）");

            if (mList.get(position).itemchose == i) {
                holder.buttons.get(i).setChecked(true);

            }
        }

        // Attached only after the restore, so it fires just for user changes. It captures this
        // call's position and items, so each case copies the picked option's index and score into
        // the bean for that question.
        holder.radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        mList.get(position).itemchose = 0;
                        mList.get(position).itemScore = (items.get(0).getScore());
                        break;
                    case R.id.rb_2:
                        mList.get(position).itemchose = 1;
                        mList.get(position).itemScore = (items.get(1).getScore());
                        break;
                    case R.id.rb_3:
                        mList.get(position).itemchose = 2;
                        mList.get(position).itemScore = (items.get(2).getScore());
                        break;
                    case R.id.rb_4:
                        mList.get(position).itemchose = 3;
                        mList.get(position).itemScore = (items.get(3).getScore());
                        break;
                    case R.id.rb_5:
                        mList.get(position).itemchose = 4;
                        mList.get(position).itemScore = (items.get(4).getScore());
                        break;
                    case R.id.rb_6:
                        mList.get(position).itemchose = 5;
                        mList.get(position).itemScore = (items.get(5).getScore());
                        break;
                    case R.id.rb_7:
                        mList.get(position).itemchose = 6;
                        mList.get(position).itemScore = (items.get(6).getScore());
                        break;
                }
                // Posted after every change, including ids that match no case.
                EventBus.getDefault().post(new RefreshEvent());

            }
        });

        return convertView;
    }

    class Holder {
        @Bind(R.id.tx_ques)
        TextView ques;

        @Bind(R.id.rg_chose)
        MyRadioGroup radioGroup;

        @Bind(R.id.rb_1)
        RadioButton rb1;
        @Bind(R.id.rb_2)
        RadioButton rb2;
        @Bind(R.id.rb_3)
        RadioButton rb3;
        @Bind(R.id.rb_4)
        RadioButton rb4;
        @Bind(R.id.rb_5)
        RadioButton rb5;
        @Bind(R.id.rb_6)
        RadioButton rb6;
        @Bind(R.id.rb_7)
        RadioButton rb7;

        @Bind(R.id.tx_1)
        TextView tx1;
        @Bind(R.id.tx_2)
        TextView tx2;
        @Bind(R.id.tx_3)
        TextView tx3;
        @Bind(R.id.tx_4)
        TextView tx4;
        @Bind(R.id.tx_5)
        TextView tx5;
        @Bind(R.id.tx_6)
        TextView tx6;
        @Bind(R.id.tx_7)
        TextView tx7;

        @Bind(R.id.lin_score_6)
        LinearLayout lin6;
        @Bind(R.id.lin_score_7)
        LinearLayout lin7;

        /**
         * Built in the constructor after binding, so they hold the bound views and not nulls.
         */
        List<RadioButton> buttons = new ArrayList<>();
        List<TextView> txs = new ArrayList<>();

        public Holder(View view) {
            ButterKnife.bind(this, view);

            buttons.add(rb1);
            buttons.add(rb2);
            buttons.add(rb3);
            buttons.add(rb4);
            buttons.add(rb5);
            buttons.add(rb6);
            buttons.add(rb7);

            txs.add(tx1);
            txs.add(tx2);
            txs.add(tx3);
            txs.add(tx4);
            txs.add(tx5);
            txs.add(tx6);
            txs.add(tx7);
        }
    }
}
