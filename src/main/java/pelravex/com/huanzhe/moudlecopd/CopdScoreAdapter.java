/*
 * Shows one multiple-choice question per list row, and keeps each question's chosen option and its
 * score in the FormBean list held by the base adapter. getView fills a recycled row and restores
 * the saved choice. It then attaches a listener that writes the new option index and score back
 * into the bean and posts a RefreshEvent on the default EventBus. getScore sums itemScore over all
 * beans, so code that handles RefreshEvent can recompute the total after each pick. Holder keeps
 * the six radio buttons in order, so option i maps to buttons.get(i) and to rb_(i+1).
 */
package pelravex.com.huanzhe.moudlecopd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.event.RefreshEvent;

public class CopdScoreAdapter extends MyBaseAdapter<BeanCopd.FormBean> {

    public CopdScoreAdapter(Context context, List<BeanCopd.FormBean> datas) {
        super(context, datas);
    }

    /**
     * Scratch total for getScore. It is reset and rebuilt on every call, so it carries nothing
     * between calls.
     */
    int score;

    /**
     * Adds each bean's current itemScore. For example, scores 2, 0 and 3 give 5, and an empty list
     * gives 0.
     */
    public int getScore() {
        score = 0;
        for (int i = 0; i < mList.size(); i++) {
            score += mList.get(i).itemScore;
        }
        return score;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when none is handed in; its Holder is stored as the view tag so
        // later reuse skips the id lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_copd1, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Numbers questions from 1, so position 0 with title1 "A" shows "1.A".
        holder.txleft.setText((position + 1) + "." + mList.get(position).getTitle1());
        if (TextUtils.isEmpty(mList.get(position).getTitle2())) {
            holder.txright.setVisibility(View.GONE);
        } else {
            holder.txright.setVisibility(View.VISIBLE);
            holder.txright.setText(mList.get(position).getTitle2());
        }
        final List<BeanCopd.FormBean.ItemBean> items = mList.get(position).getItem();
        // Exactly four options hides the fifth and sixth buttons and their spacers. Any other
        // count shows all six, so a recycled row that had them hidden gets them back.
        if (items.size() == 4) {
            holder.rb5.setVisibility(View.GONE);
            holder.space.setVisibility(View.GONE);
            holder.rb6.setVisibility(View.GONE);
            holder.space6.setVisibility(View.GONE);
        } else {
            holder.rb5.setVisibility(View.VISIBLE);
            holder.space.setVisibility(View.VISIBLE);
            holder.rb6.setVisibility(View.VISIBLE);
            holder.space6.setVisibility(View.VISIBLE);
        }
        // Drops the selection a recycled row may still show from another question.
        holder.radioGroup.clearCheck();
        // The listener is removed before restoring the saved choice, so the setChecked calls below
        // are not taken as a new pick that rewrites the bean and posts an event.
        holder.radioGroup.setOnCheckedChangeListener(null);

        // Labels one button per option and checks the button whose index equals the saved
        // itemchose. If no index matches, no button is checked.
        for (int i = 0; i < items.size(); i++) {
            holder.buttons.get(i).setText(items.get(i).getTitle());
            if (mList.get(position).itemchose == i) {
                holder.buttons.get(i).setChecked(true);
            }
        }
        // Maps the checked id to its option index: rb_3 stores itemchose 2 and the score of
        // items.get(2). RefreshEvent is posted for any id. An id matching no case, such as the -1
        // a cleared group reports, leaves the bean unchanged.
        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        mList.get(position).itemchose = 0;
                        mList.get(position).itemScore = items.get(0).getScore();
                        break;
                    case R.id.rb_2:
                        mList.get(position).itemchose = 1;
                        mList.get(position).itemScore = items.get(1).getScore();
                        break;
                    case R.id.rb_3:
                        mList.get(position).itemchose = 2;
                        mList.get(position).itemScore = items.get(2).getScore();
                        break;
                    case R.id.rb_4:
                        mList.get(position).itemchose = 3;
                        mList.get(position).itemScore = items.get(3).getScore();
                        break;
                    case R.id.rb_5:
                        mList.get(position).itemchose = 4;
                        mList.get(position).itemScore = items.get(4).getScore();
                        break;
                    case R.id.rb_6:
                        mList.get(position).itemchose = 5;
                        mList.get(position).itemScore = items.get(5).getScore();
                        break;
                }
                EventBus.getDefault().post(new RefreshEvent());
            }
        });
        return convertView;
    }

    class Holder {
        @Bind(R.id.tx_left)
        TextView txleft;
        @Bind(R.id.tx_right)
        TextView txright;
        @Bind(R.id.rg_chose)
        RadioGroup radioGroup;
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
        @Bind(R.id.space5)
        Space space;
        @Bind(R.id.space6)
        Space space6;

        /**
         * Filled in rb_1 to rb_6 order, which is the order getView relies on when it labels and
         * checks buttons by option index.
         */
        List<RadioButton> buttons = new ArrayList<>();

        public Holder(View view) {
            // Binding must come first; otherwise the list below would be filled with unset fields.
            ButterKnife.bind(this, view);
            buttons.add(rb1);
            buttons.add(rb2);
            buttons.add(rb3);
            buttons.add(rb4);
            buttons.add(rb5);
            buttons.add(rb6);
        }
    }
}
