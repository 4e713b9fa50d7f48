/*
 * Guides a blood-sugar measurement with a Bluetooth glucose meter and records which time slot the
 * reading belongs to. onCreate checks Bluetooth and starts scanning through the shared
 * BluetoothController. From then on the controller's BeneEvent posts drive the screen: they turn
 * the three-page guide, rescan on a disconnect and, for a good glucose value, open the slot
 * dialog. askSlot sets the field slot, which save later reads, so save runs only after a slot has
 * been chosen. save looks in the database for a record with the same identifier before XuetangRes
 * is opened.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import de.greenrobot.event.EventBus;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.MyPageAdapter;
import pelravex.com.huanzhe.modulepinggu.beneCheck.BeneEvent;
import pelravex.com.huanzhe.modulepinggu.beneCheck.BluetoothController;
import pelravex.com.huanzhe.widget.MyRadioGroup;

/**
 * Blood sugar with the glucose meter: a step guide while the meter is found and connected; a
 * glucose reading asks for the time slot and opens XuetangRes. The title-bar button enters by hand.
 */
public class EntryXuetang extends MyBaseActivity {
    /**
     * The position in this array is the slot number. It is stored as the record's time slot,
     * indexes SystemConfig.xuetangtime and is passed to Measurerecord.getBeforeOrAfter, so
     * reordering these ids changes what saved data means.
     */
    static final int[] SLOTS = {R.id.radio_mor, R.id.radio_b_brek, R.id.radio_a_brek, R.id.radio_b_lan,
            R.id.radio_a_lan, R.id.radio_b_din, R.id.radio_a_din, R.id.radio_b_sleep};
    ViewPager viewPager;
    BluetoothController controller;
    /**
     * -1 means no slot has been chosen yet, and the save button refuses to continue while it stays
     * so.
     */
    int slot = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_xuetang);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("血糖测量");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(EntryXuetang.this, BloodSugar.class));
            }
        });
        viewPager = (ViewPager) findViewById(R.id.slider);
        viewPager.setAdapter(new MyPageAdapter(Arrays.asList(R.mipmap.bj_img1, R.mipmap.bj_img2, R.mipmap.bj_img3),
                Arrays.asList("第一步：打开血糖仪", "第二步：蓝牙连接中，请稍后", "第三步：开始采血，进行测量"), this));
        // Registered before the scan starts so that the first BeneEvent the controller posts is
        // not lost.
        EventBus.getDefault().register(this);
        controller = BluetoothController.getInstance(this);
        // A failing initBLE shows the not-supported tip, and a phone without Bluetooth 4.0 gets
        // its own tip; scanning begins only when both checks pass.
        if (!controller.initBLE()) {
            showTip(R.string.ble_judgement_notsupport);
        } else if (!controller.isSupportBLE()) {
            showTip("您的手机暂不支持蓝牙4.0");
        } else {
            scan();
        }
    }

    void scan() {
        // openBle is asked first. If the adapter is still not on right afterwards, the user is
        // told to switch it on and no scan starts. A later disconnect event calls this method
        // again.
        controller.openBle();
        if (controller.isBleOpen()) controller.startScanBLE();
        else showTip(R.string.ble_state_ble_open);
    }

    /**
     * greenrobot EventBus delivers to this method on the main thread because of its name. Any
     * state other than disconnect and value is used as the guide page index, so those states have
     * to fall within the three pages. For example, a value event with ok true, type TYPE_GLU and
     * 5.63 mmol/L is formatted by #0.0 as 5.6 and passed to askSlot.
     */
    public void onEventMainThread(BeneEvent event) {
        if (event.state == BeneEvent.STATE_DIS_CONNECTTED) {
            scan();
        } else if (event.state != BeneEvent.STATE_VALUE) {
            viewPager.setCurrentItem(event.state);
        } else if (!event.ok) {
            showTip(event.msg);
        } else if (event.type == BeneEvent.TYPE_GLU) {
            askSlot(new DecimalFormat("#0.0").format(event.mmolvalue));
        }
    }

    /** The reading's time slot, then XuetangRes; a slot already filled that day is overwritten only when confirmed. */
    void askSlot(final String value) {
        // Cleared so that a slot picked in an earlier dialog is not carried into this reading.
        slot = -1;
        // Taken once, so the same text is shown in the dialog and passed to save, and the
        // identifier matches the time the user saw.
        final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_xuetang);
        ((TextView) dialog.findViewById(R.id.ed_bsugar)).setText(value);
        ((TextView) dialog.findViewById(R.id.tx_time)).setText(date);
        ((MyRadioGroup) dialog.findViewById(R.id.radio1)).setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Maps the checked radio id back to its index in SLOTS; an id not in the array
                // leaves slot unchanged.
                for (int i = 0; i < SLOTS.length; i++) if (SLOTS[i] == checkedId) slot = i;
            }
        });
        dialog.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (slot == -1) {
                    showTip("请选择血糖测量时间！");
                    return;
                }
                dialog.dismiss();
                save(value, date);
            }
        });
        dialog.show();
    }

    void save(final String value, final String date) {
        // Copied into finals because the overwrite callback runs later, when the field slot could
        // already have been changed by another dialog.
        final int kongfu = Measurerecord.getBeforeOrAfter(slot);
        final int time = slot;
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        Measurerecord record = new Measurerecord();
        // Builds record.uuid from the time, slot and user. Only that uuid is used, to look for an
        // earlier type-1 (blood sugar) record of this user.
        record.getxuetangUUID(date, time, username);
        try {
            final Measurerecord old = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().where().eq("type", 1)
                    .and().eq("username", username).and().eq("uuid", record.uuid).queryForFirst();
            if (old == null) {
                XuetangRes.Launch(this, time, value, kongfu, date);
                return;
            }
            // The negative button overwrites: the old row is deleted and XuetangRes is opened,
            // even if the delete throws. The positive button only closes the dialog.
            new AlertDialog.Builder(this).setMessage("您已保存过本时间段[" + SystemConfig.xuetangtime[time] + "]的血糖值，是否覆盖之前的数据？")
                    .setNegativeButton("覆盖", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int which) {
                            try {
                                DataBaseHelper.getHelper(EntryXuetang.this).getMeasureDao().delete(old);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            XuetangRes.Launch(EntryXuetang.this, time, value, kongfu, date);
                        }
                    })
                    .setPositiveButton("取消", null).create().show();
        } catch (SQLException e) {
            // When the lookup itself fails, nothing is opened and the reading is not passed on.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus registration and the controller's scan and connection are all ended, so no
        // further events reach this finished screen.
        EventBus.getDefault().unregister(this);
        controller.stopScanBLE();
        controller.stopConnectBLe();
    }
}
