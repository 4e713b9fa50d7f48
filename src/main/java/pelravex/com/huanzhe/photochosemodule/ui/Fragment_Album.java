/*
 * Lists the device's image folders. A MediaStore query grouped by bucket yields one row per folder
 * with its image count, and onLoadFinished turns those rows into AlbumInfo items shown in a
 * ListView, then hides the loading layout. Tapping a folder hands its bucket id and name to the
 * host PhotoBaseActivity, which swaps in the photo grid. The number of folders found is kept so
 * the host can read it through size().
 */
package pelravex.com.huanzhe.photochosemodule.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;

import pelravex.com.huanzhe.photochosemodule.adapter.AlbumAdapter;
import pelravex.com.huanzhe.photochosemodule.bean.AlbumInfo;

public class Fragment_Album extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private ListView listView;
    private LinearLayout loadingLay;

    /**
     * Loader id for the folder query. onCreateLoader answers only this id and returns null for any
     * other.
     */
    private int Albumloader = 10;

    /**
     * Returns the folder count from the last non-empty load, and 0 before any rows arrive.
     */
    public int size() {
        return size;
    }

    int size = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loader belongs to the activity's LoaderManager; Fragment_Photos uses its own.
        getActivity().getSupportLoaderManager().initLoader(Albumloader, null, this);

        return inflater.inflate(R.layout.photofrag_album, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = ((ListView) getView().findViewById(R.id.listView));
        loadingLay = ((LinearLayout) getView().findViewById(R.id.loadingLay));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumInfo dir = (AlbumInfo) parent.getItemAtPosition(position);
                // The host must be a PhotoBaseActivity, or the cast throws ClassCastException.
                // GoAldum then shows the chosen folder's photos.
                if (dir != null) {
                    ((PhotoBaseActivity) getActivity()).GoAldum(dir.id, dir.name);
                }


            }
        });
    }

    /**
     * Each result row is one bucket. count(1) is aliased as length so onLoadFinished can read the
     * image count by that name, and DATA comes from one of the bucket's images and serves as its
     * cover. Rows are sorted by folder name, then newest modification first.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // 通过在 selection 中闭合括号并注释掉剩余部分，实现按相册分组
        if (i == Albumloader)
            return new CursorLoader(getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"count(1) length", MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                    "1=1" + ") GROUP BY " + MediaStore.Images.Media.BUCKET_ID + " -- (", null,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC," + MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty result leaves the loading layout visible with no adapter set, and size keeps
        // its old value.
        if (cursor.getCount() > 0) {
            ArrayList<AlbumInfo> list = new ArrayList<AlbumInfo>();
            // Rewinds before the loop so every row is read, even if the cursor was moved earlier.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                // Strips the file name to get the folder path. For example,
                // /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera. A path with no slash, or
                // whose only slash is at index 0, is kept whole.
                int index = path.lastIndexOf("/");
                if (index > 0) {
                    path = path.substring(0, index);
                }
                AlbumInfo dir = new AlbumInfo();
                dir.id = String.valueOf(id);
                dir.name = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                dir.dir = path;
                dir.imgpath = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                dir.length = cursor.getInt(cursor.getColumnIndex("length"));
                Log.v("PhotoFolder", "dir id=" + dir.id);
                Log.v("PhotoFolder", "dir name=" + dir.name);
                Log.v("PhotoFolder", "dir size=" + dir.length);
                Log.v("PhotoFolder", "dir imgpath=" + dir.imgpath);
                Log.v("PhotoFolder", "dir dir=" + dir.dir);
                Log.v("PhotoFolder", "------------------------------------------------------------------------");
                list.add(dir);
            }
            // A new adapter is built on each load rather than the old one being updated.
            size = list.size();
            AlbumAdapter adapter = new AlbumAdapter(getActivity(), list);
            listView.setAdapter(adapter);
            loadingLay.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
