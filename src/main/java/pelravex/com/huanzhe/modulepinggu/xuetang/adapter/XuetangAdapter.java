/*
 * Fills each list row from one xuetangbean entry: its month with a 月 suffix, its day and eight
 * reading cells. A filled cell shows its value coloured by SystemConfig.jisuanxuetang, which maps
 * the value and a group flag to an index into SystemConfig.colors_xuetang. An empty cell shows "-
 * -" in the default sub-text colour. Unless from is "1", tapping a filled cell posts a
 * XuetangEvent with its value, slot code, group flag and record id to the default EventBus, and a
 * long press posts one with the id and true. Row views are reused through a Holder stored as the
 * view tag.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.event.XuetangEvent;

public class XuetangAdapter extends MyBaseAdapter<xuetangbean> {
	Context context;
	/**
	 * Switches click handling: when it equals "1", no listeners are attached to any cell, so the
	 * rows only display values.
	 */
	private String from="";
	public XuetangAdapter(Context context, List<xuetangbean> list,String from) {
		super(context, list);
		this.from=from;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A new row is inflated and its Holder stored as the tag, so a recycled row skips
		// inflation and the id lookups and takes its Holder back from the tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mcontext);

			convertView = inflater.inflate(R.layout.item_xuetang_his, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Placeholder shown in any cell whose value is empty or null.
		String empstr="- -";

		holder.tmouth.setText(mList.get(position).mouth + "月");
		holder.tday.setText(mList.get(position).day);


		// Colour for empty cells; filled cells take theirs from colors_xuetang.
		int defaultcolor=mcontext.getResources().getColor(R.color.tx_sub);
		// A recycled view may still carry the click and long-click handlers of a filled cell, so
		// they are removed here and a tap or long press on an empty cell posts nothing.
		if(TextUtils.isEmpty(mList.get(position).va_a_bre)) {
			holder.tab.setText(empstr);
			holder.tab.setTextColor(defaultcolor);
			holder.tab.setOnClickListener(null);
			holder.tab.setOnLongClickListener(null);
		}else {
			holder.tab.setText(mList.get(position).va_a_bre);
			// The second argument groups the cells: "1" for tab, tad and tal, "0" for tbb, tbl,
			// tbd, tmor and tsleep. The returned index must lie within colors_xuetang, and
			// parseColor must accept the string at that index.
			int cindex= SystemConfig.jisuanxuetang(mList.get(position).va_a_bre, "1");
			int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
			holder.tab.setTextColor(color);
			// Captured as final at bind time, so the click posts the value shown at that moment.
			final String va=holder.tab.getText().toString();

			// In this mode a filled cell gets listeners and an empty cell has them cleared. A
			// recycled row therefore never carries a handler for the wrong cell state.
			if(!from.equals("1")) {
				holder.tab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Arguments are value, slot code, group flag and id. Slot codes are unique
						// per cell: 0 tmor, 1 tbb, 2 tab, 3 tbl, 4 tal, 5 tbd, 6 tad, 7 tsleep.
						// The flag is 1 for tab, tal and tad and 0 otherwise, the same group
						// passed to jisuanxuetang. Unlike va, the id is read from mList when the
						// click happens.
						XuetangEvent info = new XuetangEvent(va, 2,1,mList.get(position).va_a_bre_id);
						EventBus.getDefault().post(info);

					}
				});
				holder.tab.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						// Posts the id and true instead of a value and slot. Returning true
						// consumes the long press, so no click event follows it.
						XuetangEvent info = new XuetangEvent(mList.get(position).va_a_bre_id,true);
						EventBus.getDefault().post(info);
						return true;
					}
				});
			}
		}
		// Same steps as the tab cell, with slot 6 and group "1".
		if(TextUtils.isEmpty(mList.get(position).va_a_din)) {
			holder.tad.setText(empstr);
			holder.tad.setTextColor(defaultcolor);
			holder.tad.setOnClickListener(null);
			holder.tad.setOnLongClickListener(null);
		}else {
			holder.tad.setText(mList.get(position).va_a_din);
			int cindex= SystemConfig.jisuanxuetang(mList.get(position).va_a_din, "1");
			int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
			holder.tad.setTextColor(color);
			final String va=holder.tad.getText().toString();
			if(!from.equals("1")) {
				holder.tad.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
	
						XuetangEvent info = new XuetangEvent(va, 6,1,mList.get(position).va_a_din_id);
						EventBus.getDefault().post(info);

					}
				});
				holder.tad.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						XuetangEvent info = new XuetangEvent(mList.get(position).va_a_din_id,true);
						EventBus.getDefault().post(info);
						return true;
					}
				});
			}

		}
		// Same steps as the tab cell, with slot 4 and group "1".
		if(TextUtils.isEmpty(mList.get(position).va_a_lau)) {
			holder.tal.setText(empstr);
			holder.tal.setTextColor(defaultcolor);
			holder.tal.setOnClickListener(null);
			holder.tal.setOnLongClickListener(null);
		}else {
			holder.tal.setText(mList.get(position).va_a_lau);
			int cindex= SystemConfig.jisuanxuetang(mList.get(position).va_a_lau, "1");
			int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
			holder.tal.setTextColor(color);
			final String va =holder.tal.getText().toString();
			if(!from.equals("1")) {
				holder.tal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						XuetangEvent info = new XuetangEvent(va, 4,1,mList.get(position).va_a_lau_id);
						EventBus.getDefault().post(info);
	
					}
				});
				holder.tal.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						XuetangEvent info = new XuetangEvent(mList.get(position).va_a_lau_id,true);
						EventBus.getDefault().post(info);
						return true;
					}
				});
			}

		}
		// Same steps with group "0": jisuanxuetang gets "0" and the event flag is 0. The slot code
		// is 1.
		if(TextUtils.isEmpty(mList.get(position).va_b_bre)) {
			holder.tbb.setText(empstr);
			holder.tbb.setTextColor(defaultcolor);
			holder.tbb.setOnClickListener(null);
			holder.tbb.setOnLongClickListener(null);
		}else {
			holder.tbb.setText(mList.get(position).va_b_bre);
			int cindex= SystemConfig.jisuanxuetang(mList.get(position).va_b_bre, "0");
			int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
			holder.tbb.setTextColor(color);
			final String va =holder.tbb.getText().toString();
			if(!from.equals("1")) {
				holder.tbb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						XuetangEvent info = new XuetangEvent(va, 1,0,mList.get(position).va_b_bre_id);
						EventBus.getDefault().post(info);
					}
				});
				holder.tbb.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						XuetangEvent info = new XuetangEvent(mList.get(position).va_b_bre_id,true);
						EventBus.getDefault().post(info);
						return true;
					}
				});
			}
		}
		// Group "0", slot 3.
		if(TextUtils.isEmpty(mList.get(position).va_b_lau)) {
			holder.tbl.setText(empstr);
			holder.tbl.setTextColor(defaultcolor);
			holder.tbl.setOnClickListener(null);
			holder.tbl.setOnLongClickListener(null);
		}else {
			holder.tbl.setText(mList.get(position).va_b_lau);
			int cindex= SystemConfig.jisuanxuetang(mList.get(position).va_b_lau, "0");
			int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
			holder.tbl.setTextColor(color);
			final String va =holder.tbl.getText().toString();
			if(!from.equals("1")) {
				holder.tbl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						XuetangEvent info = new XuetangEvent(va, 3,0,mList.get(position).va_b_lau_id);
						EventBus.getDefault().post(info);
					}
				});
				holder.tbl.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						XuetangEvent info = new XuetangEvent(mList.get(position).va_b_lau_id,true);
						EventBus.getDefault().post(info);
						return true;
					}
				});
			}
		}
		// Group "0", slot 5.
		if(TextUtils.isEmpty(mList.get(position).va_b_din)) {
			holder.tbd.setText(empstr);
			holder.tbd.setTextColor(defaultcolor);
			holder.tbd.setOnClickListener(null);
			holder.tbd.setOnLongClickListener(null);
		}else {
			holder.tbd.setText(mList.get(position).va_b_din);
			int cindex= SystemConfig.jisuanxuetang(mList.get(position).va_b_din, "0");
			int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
			holder.tbd.setTextColor(color);
			final String va =holder.tbd.getText().toString();
			if(!from.equals("1")) {
				holder.tbd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						XuetangEvent info = new XuetangEvent(va, 5,0,mList.get(position).va_b_din_id);
						EventBus.getDefault().post(info);
					}
				});
				holder.tbd.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						XuetangEvent info = new XuetangEvent(mList.get(position).va_b_din_id,true);
						EventBus.getDefault().post(info);
						return true;
					}
				});
			}

		}
		// Group "0", slot 0.
		if(TextUtils.isEmpty(mList.get(position).va_mor)) {
			holder.tmor.setText(empstr);
			holder.tmor.setTextColor(defaultcolor);
			holder.tmor.setOnClickListener(null);
			holder.tmor.setOnLongClickListener(null);
		}else {
			holder.tmor.setText(mList.get(position).va_mor);
			int cindex= SystemConfig.jisuanxuetang(mList.get(position).va_mor, "0");
			int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
			holder.tmor.setTextColor(color);
			final String va =holder.tmor.getText().toString();
			if(!from.equals("1")) {
				holder.tmor.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						XuetangEvent info = new XuetangEvent(va, 0,0,mList.get(position).va_mor_id);
						EventBus.getDefault().post(info);
					}
				});
				holder.tmor.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						XuetangEvent info = new XuetangEvent(mList.get(position).va_mor_id,true);
						EventBus.getDefault().post(info);
						return true;
					}
				});
			}
		}
		// Group "0", slot 7. Here va is read before the colour is set, which yields the same text.
		if(TextUtils.isEmpty(mList.get(position).va_sleep)){
			holder.tsleep.setText(empstr);
			holder.tsleep.setTextColor(defaultcolor);
			holder.tsleep.setOnClickListener(null);
			holder.tsleep.setOnLongClickListener(null);
		}else {
			holder.tsleep.setText(mList.get(position).va_sleep);
			final String va=holder.tsleep.getText().toString();
			int cindex= SystemConfig.jisuanxuetang(mList.get(position).va_sleep, "0");
			int color= Color.parseColor(SystemConfig.colors_xuetang[cindex]);
			holder.tsleep.setTextColor(color);
			if(!from.equals("1")) {
				holder.tsleep.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						XuetangEvent info = new XuetangEvent(va, 7,0,mList.get(position).va_sleep_id);
						EventBus.getDefault().post(info);
					}
				});
				holder.tsleep.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						XuetangEvent info = new XuetangEvent(mList.get(position).va_sleep_id,true);
						EventBus.getDefault().post(info);
						return true;
					}
				});
			}
		}
		// Returns the same view that was passed in, or the one inflated above, so the list can
		// recycle it on a later call.
		return convertView;
	}


	class Holder {
		@Bind(R.id.xuetang_mouth)
		TextView tmouth;
		@Bind(R.id.xuetang_day)
		TextView tday;
		@Bind(R.id.xuetang_mor)
		TextView tmor;
		@Bind(R.id.xuetang_sleep)
		TextView tsleep;
		@Bind(R.id.xuetang_b_bre)
		TextView tbb;
		@Bind(R.id.xuetang_a_bre)
		TextView tab;
		@Bind(R.id.xuetang_b_lau)
		TextView tbl;
		@Bind(R.id.xuetang_a_lau)
		TextView tal;
		@Bind(R.id.xuetang_b_din)
		TextView tbd;
		@Bind(R.id.xuetang_a_din)
		TextView tad;

		public Holder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
