/*
 * Shows the chosen photos in a horizontal strip capped at 8, with an add slot after them that
 * opens the multi-photo chooser for the remaining quota. A tap sets a flag, and the next onResume
 * then hands the list to PhotoHelper.copyPhotos and redraws. This way, changes made in the opened
 * screen show up on return.
 */
package pelravex.com.huanzhe.photochosemodule.ui;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;

import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.photochosemodule.PhotoHelper;
import pelravex.com.huanzhe.photochosemodule.adapter.ListChosedAdapter;
import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;
import pelravex.com.huanzhe.photochosemodule.demo.PhotoChoseActivity;
import pelravex.com.huanzhe.photochosemodule.util.HorizontalListView;

public class Fragment_Chosed extends MyBaseFragment {

    private int limit;
    private HorizontalListView hlistview;
    private ListChosedAdapter adapter;
    private boolean resume = false;


    public ArrayList<PhotoInfo> photos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.demo_fragment_chosed, null);

        // Cap on chosen photos. It is passed to the adapter and used to size the chooser's quota.
        limit = 8;
        hlistview = ((HorizontalListView) v.findViewById(R.id.hlist_in_demophoto));
        adapter = new ListChosedAdapter(limit, getActivity(), photos);

        hlistview.setAdapter(adapter);
        hlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击了添加
                if (position == photos.size()) {

                    // Position photos.size() is the add slot after the last photo. The quota is
                    // what remains: with 3 chosen of 8, it asks for up to 5.
                    PhotoHelper.startMuliPhotoChose(limit - photos.size(), getActivity(), PhotoChoseActivity.class);
                    resume = true;
                } else {

                    // Tapping an existing photo only arms the resume refresh, and only while
                    // external storage is mounted. Otherwise a toast reports that the card was
                    // removed.
                    String sdcardState = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                        resume = true;
                    } else {
                        Toast.makeText(getActivity(), "sdcard已拔出，不能选择照片", 0).show();
                    }
                }
            }
        });


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first stops later resumes, such as a return from an unrelated screen,
        // from refreshing again.
        if (resume) {
            resume = false;
            Log.v(TAG, "+++++++++++++++++++1111111111111111111");
            PhotoHelper.copyPhotos(photos);
            adapter.notifyDataSetChanged();
        }
    }
}
