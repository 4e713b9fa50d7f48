/*
 * Fills in XueyangChart's hooks for blood pressure: the server list path, record type 0, parsing a
 * response into xueyares, turning its rows into records, naming which record fields hold the high
 * and low values, and picking a point colour.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.os.Bundle;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.bean.xueyares;
import pelravex.com.huanzhe.modulepinggu.xueyang.XueyangChart;

/**
 * The blood-pressure chart tab of BloodHistory: one user's type-0 records (systolic over
 * diastolic) over the date range held in BloodHistory, drawn as the oxygen chart draws its own.
 */
public class XueyaChart extends XueyangChart {

    /**
     * The username goes in the fragment arguments, which survive recreation of the fragment.
     */
    public static XueyaChart newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        XueyaChart fragment = new XueyaChart();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String listPath() {
        return "/API/V2/bloodPressureList";
    }

    @Override
    protected int recordType() {
        // Matches the type given to every record in fromServer below.
        return 0;
    }

    @Override
    protected Object parse(String response) {
        return new Gson().fromJson(response, xueyares.class);
    }

    @Override
    protected List<Measurerecord> fromServer(Object rows) {
        // Makes one record per server row, in the server's order, and the server id becomes the
        // uuid.
        xueyares xyres = (xueyares) rows;
        List<Measurerecord> records = new ArrayList<>();
        for (int i = 0; i < xyres.info.size(); i++) {
            Measurerecord measurerecord = new Measurerecord();
            measurerecord.date = xyres.info.get(i).createDate;
            measurerecord.type = 0;
            measurerecord.highhanded = xyres.info.get(i).breathHighPressure;
            measurerecord.lowpressure = xyres.info.get(i).breathLowPressure;
            measurerecord.heartrate = xyres.info.get(i).breathHeartRate;
            measurerecord.username = xyres.info.get(i).username;
            measurerecord.uuid = xyres.info.get(i).id;
            records.add(measurerecord);
        }
        return records;
    }

    @Override
    protected String high(Measurerecord record) {
        return record.highhanded;
    }

    @Override
    protected String low(Measurerecord record) {
        return record.lowpressure;
    }

    @Override
    protected String color(int high, int low) {
        // jisuanXueya rates the systolic and diastolic values together, and that rating is the
        // index into colors_xueya.
        return SystemConfig.colors_xueya[SystemConfig.jisuanXueya(high, low)];
    }

    @Override
    protected String lowLabel() {
        return "低压";
    }
}
