/*
 * Activity that records an ECG from an EcgDevice it creates and starts in onCreate, drawing the
 * samples on the ECGView as they arrive. The device calls back in order. onRecordStart creates a
 * fresh report and clears the heart rates, onWave appends samples and shows the elapsed seconds,
 * and onHeartRate collects readings. onRecordEnd works out the high, low and average rate, fills
 * the report and passes it to XinDianResult through that class's static field before closing.
 */
package pelravex.com.huanzhe.modulepinggu.xindian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.XindianReport;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.EcgDevice;
import pelravex.com.huanzhe.modulepinggu.xindian.widgets.ECGView;

/**
 * Records an ECG from the recorder (EcgDevice): draws the wave while it comes, then fills a
 * XindianReport and hands it to XinDianResult in save mode (model 0).
 */
public class XinDianEntryActivity extends MyBaseActivity implements EcgDevice.Listener {
    EaseTitleBar titleBar;
    TextView txhub;
    ECGView ecgView;

    EcgDevice device;
    XindianReport report;
    List<Integer> rates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xindian_entry);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        txhub = (TextView) findViewById(R.id.tx_xindian_test_hub);
        ecgView = (ECGView) findViewById(R.id.id_ec);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ecgView.setDeviceType(1);
        device = new EcgDevice(this, this);
        // The result of start picks the hint: true asks the user to switch on the recorder and
        // hold the electrodes, while false asks them to turn on the phone's Bluetooth.
        txhub.setText(device.start() ? "请打开心电设备，双手握住电极" : "请打开手机蓝牙！");
    }

    @Override
    public void onRecordStart() {
        report = new XindianReport();
        rates.clear();
        ecgView.reset();
        txhub.setText("正在记录心电数据：0秒");
    }

    @Override
    public void onWave(boolean leadOn, int[] samples) {
        // Samples that arrive before onRecordStart are dropped, since there is no report to hold
        // them.
        if (report == null) return;
        // Samples from a block with the lead off are dropped after the tip, so they reach neither
        // the report nor the trace.
        if (!leadOn) {
            showTip("导联脱落！！");
            return;
        }
        for (int s : samples) report.data.add(s + "");
        ecgView.reportEcg(samples);
        // Integer division by 250 samples per second, so 1249 stored samples show 4 seconds.
        txhub.setText("正在记录心电数据：" + report.data.size() / 250 + "秒");
    }

    @Override
    public void onHeartRate(int bpm) {
        rates.add(bpm);
    }

    @Override
    public void onRecordEnd(int code) {
        if (report == null) return;
        int sum = 0;
        for (int r : rates) {
            sum += r;
            report.high = Math.max(report.high, r);
            // low counts as unset while it is 0, so the first rate seeds it and later rates can
            // only lower it.
            report.low = report.low == 0 ? r : Math.min(report.low, r);
        }
        // The mean is rounded: rates 72, 80 and 68 sum to 220, and 220 / 3 = 73.3 gives 73.
        report.avg = rates.isEmpty() ? 0 : Math.round(sum / (float) rates.size());
        // as EntryDuocan: no finding is result -1, any finding 0
        report.result = code == 0 ? -1 : 0;
        // code indexes the ecg_measureres string array, so it must lie within that array's bounds.
        report.resulttip = getResources().getStringArray(R.array.ecg_measureres)[code];
        // Recorded length in whole seconds, at the same 250 samples per second.
        report.sec = report.data.size() / 250;
        report.getuuId();
        report.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        report.username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        report.upNet = 0;
        // The report travels through XinDianResult's static field rather than the intent, so it is
        // set before startActivity.
        XinDianResult.report = report;
        startActivity(new Intent(this, XinDianResult.class).putExtra("model", 0));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the device whenever the activity goes away, including after the finish in
        // onRecordEnd.
        device.stop();
    }
}
