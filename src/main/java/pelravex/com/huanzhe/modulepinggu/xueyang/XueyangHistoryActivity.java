/*
 * Shows blood oxygen records for a 30-day window, lets the user swipe a row to delete it, and
 * opens the result screen when a row is tapped. onCreate sets the window, wires up the title bar
 * and the swipe menu, then calls loadFromNet. That call posts the window to the server, inserts
 * each returned record into the local measure table, and then calls loadCache, which reads the
 * table back (type 2, current user, in the window) and fills the list. On a network or parse
 * failure it goes straight to loadCache, so the list shows whatever is stored locally. The shared
 * fields start, today and datas link these steps, and picking a new end day resets them and runs
 * the load again.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.bean.xueyangres;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.modulepinggu.xueya.BloodPressureAdapter;
import pelravex.com.huanzhe.util.Densityutil;
import pelravex.com.huanzhe.response.BaseRes;
import pelravex.com.huanzhe.util.JsonUtil;

public class XueyangHistoryActivity extends MyBaseActivity {

	@Bind(R.id.listView)
	SwipeMenuListView listView;

	/**
	 * loadCache replaces this list with a new query result instead of filling it, and deleteRecord
	 * removes entries from it by uuid.
	 */
	List<Measurerecord> datas = new ArrayList<>();

	@Bind(R.id.title_bar)
	EaseTitleBar titleBar;

	private BloodPressureAdapter adapter;
	TimePickerView pvTime1;

	/**
	 * Both are "yyyy-MM-dd" strings: today is the end day of the window, and start is 30 days
	 * before it.
	 */
	String start, today;
	/**
	 * Shared by every window calculation, which steps it back 30 days and then forward again, so
	 * it always ends on the end day.
	 */
	Calendar calendar = Calendar.getInstance();
	SimpleDateFormat forma1 = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_xueyang_his);

		ButterKnife.bind(this);
		titleBar.setVisibility(View.VISIBLE);

		today = forma1.format(calendar.getTime());
		// Example: an end day on the 31st of a 31-day month gives a start on the 1st of the same
		// month.
		calendar.add(Calendar.DAY_OF_MONTH, -30);
		start = forma1.format(calendar.getTime());
		// Stepping forward again puts the calendar back on the end day, so the next calculation
		// starts from the right place.
		calendar.add(Calendar.DAY_OF_MONTH, 30);

		titleBar.setSubText(start + " 至 " + today);
		datas.clear();

		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		titleBar.setRightLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new picker is built on every click, and the day picked becomes the end of the
				// new window.
				pvTime1 = new TimePickerView.Builder(XueyangHistoryActivity.this,
						new TimePickerView.OnTimeSelectListener() {
							@Override
							public void onTimeSelect(Date date, View v) {
								// 选中事件回调
								calendar.setTime(date);
								today = forma1.format(calendar.getTime());
								calendar.add(Calendar.DAY_OF_MONTH, -30);
								start = forma1.format(calendar.getTime());
								calendar.add(Calendar.DAY_OF_MONTH, 30);
								titleBar.setSubText(start + " 至 " + today);
								// The old window's rows are cleared and the adapter is told to
								// redraw before the new request is sent, so stale records are not
								// shown alongside the reload.
								datas.clear();
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								loadFromNet();
							}
						})
						.setType(TimePickerView.Type.YEAR_MONTH_DAY)
						.build();

				pvTime1.show();

			}
		});

		/**
		 * 设置swipMenu
		 */
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set item width
				openItem.setWidth(Densityutil.dip2px(XueyangHistoryActivity.this, 110));
				// set item title
				openItem.setTitle("删除记录");
				// set item title fontsize
				openItem.setTitleSize(16);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// The creator gives every row a single red delete item, so the only menu index is 0.
		listView.setMenuCreator(creator);

		// listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the delete item, the only one the creator adds.
				switch (index) {
					case 0:

						// Deletion starts from the list position, and the record there is taken
						// before the request is sent.
						Measurerecord kno = (Measurerecord) adapter.getItem(position);
						deleteRecord(kno.uuid, position);
						break;
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});

		// A tap opens XueyangResult through LaunchForshow, which marks the record as display-only
		// so that screen does not store it again.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				//i位置
				XueyangResult.LaunchForshow(XueyangHistoryActivity.this,
						datas.get(i).oxygen, datas.get(i).heartrate, datas.get(i).date);
			}
		});
		// First load, for the window that ends today.
		loadFromNet();
	}

	/**
	 * The local row and list entry are removed when the server answers type "0", but not on a
	 * refusal or a network error.
	 * The position is taken from the swipe, and the item at that position is read before the
	 * request is sent.
	 */
	private void deleteRecord(String uuid, final int position) {
		String token=NimUIKit.token;
		// Kept in a final local so the callback deletes exactly this record, whatever happens to
		// the list while the request is in flight.
		final Measurerecord kno = (Measurerecord) adapter.getItem(position);
		LogUtil.e(TAG, "uuid=" + uuid);
		OkHttpUtils.getInstance();
		// The server is told which record to delete by its uuid, along with the session token.
		OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/delBloodOxygen").addParams("uuid", uuid).addParams("token", token).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				showTip("删除失败！");
			}

			@Override
			public void onResponse(String response, int id) {
				LogUtil.e(TAG, "del res=" + response);
				BaseRes res = JsonUtil.fromJson(response, BaseRes.class);
				// A reply that JsonUtil cannot parse into a BaseRes counts as a failure, the same
				// as a non-"0" type.
				if (res == null || !"0".equals(res.type)) {
					showTip("删除失败！");
					return;
				}

				try {
					// The table row goes first; the list entry is then found by uuid rather than
					// by position, and only the first match is removed.
					DataBaseHelper.getHelper(XueyangHistoryActivity.this).getMeasureDao().delete(kno);
					for (int i = 0; i < datas.size(); i++) {
						if (kno.uuid.equals(datas.get(i).uuid)) {
							datas.remove(i);
							break;
						}
					}
					showTip("删除成功！");
				} catch (SQLException e) {
					e.printStackTrace();
				}

				adapter.notifyDataSetChanged();
			}
		});
	}

	private void loadCache() {
		String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
		try {
			// Dates are compared as text: start with no time sorts before any time on the start
			// day, and appending " 23:59" to today takes in every "HH:mm" time on the end day.
			// Rows come back ordered by uuid, descending.
			datas = dataBaseHelper.getHelper(XueyangHistoryActivity.this).getMeasureDao().queryBuilder().orderBy("uuid", false).where().eq("type", 2).and().eq("username", username).and().between("date", start, today + " 23:59").query();

			// The JSON is only used for the log line.
			String json = new Gson().toJson(datas);

			LogUtil.e(TAG, "gson=" + json);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// A new adapter is built on every non-empty load; an empty result shows the placeholder
		// instead.
		if (datas.size() > 0) {
			adapter = new BloodPressureAdapter(this, datas, 2);

			listView.setAdapter(adapter);
		} else {
			addEmptyView();
		}
	}


	/**
	 * The server gets the same window but without the time suffix that loadCache adds to the end
	 * day.
	 */
	private void loadFromNet() {
		LogUtil.e(TAG, "username=" + MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"));
		OkHttpUtils.getInstance();
		OkHttpUtils.post()
				.url(SystemConfig.BaseUrl + "/API/V2/bloodOxygenList")
				.addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
				.addParams("beginTime", start).addParams("endTime", today).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						loadCache();
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtil.e(TAG, "res=" + response);
						try {
							xueyangres xyres = new Gson().fromJson(response, xueyangres.class);
							// Each server item becomes a type-2 row whose uuid is the server id
							// and whose upNet is 1, which marks it as already uploaded.
							for (int i = 0; i < xyres.info.size(); i++) {
								Measurerecord measurerecord = new Measurerecord();
								measurerecord.date = xyres.info.get(i).createDate;
								measurerecord.type = 2;
								measurerecord.oxygen = xyres.info.get(i).bloodOxygen;
								measurerecord.heartrate = xyres.info.get(i).heartRate;
								measurerecord.username = xyres.info.get(i).username;
								measurerecord.uuid = xyres.info.get(i).id;
								measurerecord.upNet = 1;
								try {
									// A failed insert is logged and the loop moves on to the next
									// item.
									DataBaseHelper.getHelper(XueyangHistoryActivity.this).getMeasureDao().create(measurerecord);
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
							// The table is read back after all inserts, so the list shows both
							// server and local records.
							loadCache();
						} catch (Exception e) {
							e.printStackTrace();
							loadCache();
						}
					}
				});
	}

	private void addEmptyView() {
		// The guard means repeated empty loads add only one placeholder.
		if (listView.getEmptyView() != null) {
			return;
		}
		TextView tip = new TextView(this);
		tip.setText("尚无历史记录");
		tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		tip.setTextColor(getResources().getColor(R.color.shadow1));
		tip.setShadowLayer(1, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
		tip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The tip is added to the list's parent and registered as the empty view, so the list
		// shows it whenever the adapter is missing or empty.
		tip.setGravity(Gravity.CENTER);
		((ViewGroup) listView.getParent()).addView(tip);
		listView.setEmptyView(tip);
	}

}
