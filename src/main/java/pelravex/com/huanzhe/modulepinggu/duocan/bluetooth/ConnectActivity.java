package pelravex.com.huanzhe.modulepinggu.duocan.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.duocan.recvdata.ReceiveService;

/**
 * Lists the paired and found Bluetooth devices; a tap connects to the monitor, starts the reading
 * service and returns result 1.
 */
public class ConnectActivity extends MyBaseActivity {
    BluetoothAdapter adapter;
    List<BluetoothDevice> devices = new ArrayList<>();
    ArrayAdapter<String> names;

    BroadcastReceiver found = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            add((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        setTitle("选择设备");
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connect(devices.get(position));
            }
        });
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            showTip("本机没有蓝牙");
            finish();
            return;
        }
        registerReceiver(found, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        if (adapter.isEnabled()) {
            search();
        } else {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter.isEnabled()) {
            search();
        } else {
            finish();
        }
    }

    void search() {
        for (BluetoothDevice d : adapter.getBondedDevices()) {
            add(d);
        }
        adapter.startDiscovery();
    }

    void add(BluetoothDevice d) {
        if (d == null || devices.contains(d)) return;
        devices.add(d);
        names.add((d.getName() == null ? "" : d.getName()) + "\n" + d.getAddress());
    }

    void connect(final BluetoothDevice device) {
        adapter.cancelDiscovery();
        showProgressDialog("正在连接设备...");
        new Thread() {
            @Override
            public void run() {
                try {
                    MyBluetooth.connect(device);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disProgressDialog();
                            startService(new Intent(ConnectActivity.this, ReceiveService.class));
                            setResult(1);
                            finish();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disProgressDialog();
                            showTip("连接失败，请重试");
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cancelDiscovery();
            unregisterReceiver(found);
        }
    }
}
