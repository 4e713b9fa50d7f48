/*
 * Shows a blood oxygen and heart rate reading passed in the launch intent, together with advice
 * text, and stores and uploads new readings. onCreate reads the extras, then showAnalysis picks
 * the messages and calls save. When show is false, save inserts the reading as an unsynced row,
 * and upLoadXueYangCache sends every unsynced type-2 row for the user in one request. Only on the
 * exact success reply are those rows marked synced and sentToDoc messages each entry of
 * SystemConfig.getDocs for low oxygen levels. LaunchForshow sets show for records that are already
 * stored; both Launch methods leave it false.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class XueyangResult extends MyBaseActivity {

	@Bind(R.id.title_bar)
	EaseTitleBar titleBar;
	@Bind(R.id.tx_xueyang_tip)
	TextView tipxueyang;
	@Bind(R.id.tx_xueyangzhi)
	TextView xueyang;
	@Bind(R.id.tx_xinlvzhi)
	TextView xinlv;
	@Bind(R.id.tx_measure_re1)
	TextView tips1;
	@Bind(R.id.tx_measure_re2)
	TextView tips2;
	/**
	 * Both values default to 0 when the extra is missing.
	 */
	int oxy;
	int heart;
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Set when the activity is created, in "yyyy-MM-dd HH:mm" form. It becomes the record date
	 * when no date extra is passed.
	 */
	String date = format.format(new Date());
	/**
	 * Indexed by the result of SystemConfig.jisuanxueyang, so that result must stay within 0 to 2.
	 * Entries 0 and 1 are the low-oxygen messages and entry 2 is the normal one.
	 */
	String res[] = new String[]{
			"1.您的血氧已低于90%，在临床上诊断为低氧血症，已经很危险，请尽快联系您的医生采取措施，以便血氧尽快恢复90%以上。祝您健康~",
			"1.您的血氧偏低，有供氧不足的情况，必要时请与您的医生联系。祝您健康~",
			"1.您的血氧饱和度正常，请继续保持~~",
	};
	/**
	 * True means display only: save skips storing and uploading.
	 */
	boolean show=false;
	String fromedate ="";
	List<Measurerecord> datas = new ArrayList<>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_xueyang_result);

		ButterKnife.bind(this);

		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(XueyangResult.this, XueyangHistoryActivity.class));
			}
		});
		oxy = getIntent().getIntExtra("oxy", 0);
		heart = getIntent().getIntExtra("heart", 0);
		fromedate = getIntent().getStringExtra("date");
		// A non-null saved state means the activity is being recreated, so the reading is treated
		// as already stored and is not inserted twice.
		show = getIntent().getBooleanExtra("show",false) || arg0 != null;
		xueyang.setText(oxy + "");
		xinlv.setText(heart + "");
		showAnalysis();

	}

	/**
	 * The strings are parsed with Integer.parseInt, so a non-numeric value throws before anything
	 * is launched.
	 */
	public static void LaunchForshow(Activity from, String oxy, String heart,String date) {
		Intent intent = new Intent(from, XueyangResult.class);
		intent.putExtra("oxy", Integer.parseInt(oxy));
		intent.putExtra("heart", Integer.parseInt(heart));
		intent.putExtra("date",date);
		intent.putExtra("show",true);
		from.startActivity(intent);
	}
	public static void Launch(Activity from, int oxy, int heart,String date) {
		Intent intent = new Intent(from, XueyangResult.class);
		intent.putExtra("oxy", oxy);
		intent.putExtra("heart", heart);
		intent.putExtra("date",date);
		from.startActivity(intent);
	}

	/**
	 * No date extra is passed here, so fromedate is null and showAnalysis replaces it with the
	 * creation time.
	 */
	public static void Launch(Activity from, int oxy, int heart) {
		Intent intent = new Intent(from, XueyangResult.class);
		intent.putExtra("oxy", oxy);
		intent.putExtra("heart", heart);
		from.startActivity(intent);
	}


	private void showAnalysis() {
		// 60 or below reads as slow, 61 to 100 as normal and above 100 as fast; a missing heart
		// extra (0) reads as slow.
		if (heart <= 60) {
			tips2.setText("2.您的心率过缓");
		} else if (heart <= 100) {
			tips2.setText("2.您的心率正常");
		} else if (heart > 100) {
			tips2.setText("2.您的心率过块");
		}

		int re = SystemConfig.jisuanxueyang(oxy);
		tipxueyang.setText(SystemConfig.xueyanghub[re]);
		tips1.setText(res[re]);
		// Filled before save, so the stored date is the passed-in date when there is one and the
		// creation time otherwise.
		if (TextUtils.isEmpty(fromedate)) {
			fromedate = date;
		}
		save();
	}

	void save() {
		if(!show) {
			final String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
			Measurerecord measurerecord = new Measurerecord();
			if (!TextUtils.isEmpty(fromedate)) {
				measurerecord.date = fromedate;
			} else {
				measurerecord.date = date;
			}
			measurerecord.type = 2;
			measurerecord.oxygen = "" + oxy;
			measurerecord.heartrate = "" + heart;
			measurerecord.username = username;
			measurerecord.getuuId();
			// upNet 0 marks the row as not yet uploaded, which is what the upload query selects.
			measurerecord.upNet = 0;
			try {
				DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
				// The upload runs only after the insert succeeds.
				upLoadXueYangCache();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private void upLoadXueYangCache() {

		String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
		try {
			// Every unsynced row for the user is picked up, so readings from earlier failed
			// uploads are sent again in the same batch. If the query throws, datas keeps its
			// previous contents.
			datas = dataBaseHelper.getHelper(XueyangResult.this).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 2).and().eq("username", username).and().eq("upNet", 0).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (datas.size() != 0) {
			final String token=NimUIKit.token;
			for (int i = 0; i < datas.size(); i++) {
				// The token and the level index (as text) are set on each record before it is
				// serialized. A non-numeric oxygen value leaves hub unset, but the record is still
				// sent.
				datas.get(i).token = token;
				try {
					int re = SystemConfig.jisuanxueyang(Integer.parseInt(datas.get(i).oxygen));
					datas.get(i).hub=""+re;
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			OkHttpUtils.getInstance();
			OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/upBloodOxygen").addParams("token", token)
					.addParams("bloodOxygenList", new Gson().toJson(datas))
					.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					e.printStackTrace();
				}

				@Override
				public void onResponse(String response, int id) {
					LogUtil.e(TAG, "upLoadXueYangCache res=" + response);
					// Success is detected by comparing the whole reply body as a string. Any other
					// reply, including the same fields formatted differently, leaves the rows
					// unsynced for the next save.
					if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
						for (int i = 0; i < datas.size(); i++) {
							datas.get(i).upNet = 1;
							try {
								// createOrUpdate writes upNet = 1 back onto the existing rows.
								dataBaseHelper.getHelper(XueyangResult.this).getMeasureDao().createOrUpdate(datas.get(i));
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
						// The message uses this screen's oxy value, not the values in the uploaded
						// batch.
						sentToDoc();
						Toast("保存成功！");
					}
				}
			});
		}
	}
	void sentToDoc(){
		int re=SystemConfig.jisuanxueyang(oxy);
		// Only the two low-oxygen levels trigger a message. The text uses the creation time in
		// date, not fromedate.
		if(re==0||re==1) {
			String temp = MyUserInfoCache.getInstance().getRelationship();
			String msg=date+"\n我"+temp+"的血氧测量数据如下：\n";
			msg+="血氧"+oxy+"%\n" +
					"心率"+heart+"bmp\n";
			msg+="初步判断为："+SystemConfig.xueyanghub[re];
			List<String> docs = SystemConfig.getDocs();
			for (int i = 0; i < docs.size(); i++) {
				SystemConfig.sentMessage(docs.get(i), msg);
			}
		}
	}
}
