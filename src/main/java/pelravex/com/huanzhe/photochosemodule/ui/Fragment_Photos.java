/*
 * Shows the images of one MediaStore bucket in a grid and lets the user tick them into the shared
 * selection PhotoHelper.photos, up to PhotoHelper's cap. newInstance stores the bucket id in the
 * arguments, and onActivityCreated starts the loader with them. onLoadFinished then builds
 * PhotoInfo items, announces the count and sets the adapter. Every change to the selection, and
 * every resume, posts TYPE_CHOSED_CHANGE so other screens can update. Tapping a cell previews all
 * loaded images, while Preview shows only the ticked ones.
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
import android.widget.GridView;
import android.widget.Toast;

import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import pelravex.com.huanzhe.photochosemodule.PhotoHelper;
import pelravex.com.huanzhe.photochosemodule.adapter.PhotoAdapter;
import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;
import pelravex.com.huanzhe.photochosemodule.demo.PhotoPreviewActivity;
import pelravex.com.huanzhe.photochosemodule.demo.PhotoPreviewChoseActivity;
import pelravex.com.huanzhe.photochosemodule.event.PhotoEvent;

/**
 * 相册的下一级，图片列表
 */
public class Fragment_Photos extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
        PhotoAdapter.ItemClickCallBack {

    /**
     * Argument keys for the bucket id and the bucket name. onCreateLoader reads the id back under
     * BL_FIELD_1.
     */
    public static String BL_FIELD_1 = "3423SDFDS";
    public static String BL_FILED_2 = "SDFUIOSDF";

    private GridView gridView;
    private PhotoAdapter photoAdapter;

    public static Fragment_Photos newInstance(String dirid, String dirname) {
        Fragment_Photos fragment_photos = new Fragment_Photos();
        Bundle bl = new Bundle();
        bl.putString(BL_FIELD_1, dirid);
        bl.putString(BL_FILED_2, dirname);
        fragment_photos.setArguments(bl);
        return fragment_photos;
    }


    @Override
    public void onResume() {
        super.onResume();
        //（因为本界面可以在预览多张照片后点击完成来设置选中的照片）
        EventBus.getDefault().post(new PhotoEvent(PhotoEvent.TYPE_CHOSED_CHANGE));
        // The adapter exists only after the first non-empty load, so a resume before then just
        // posts the event.
        if (null != photoAdapter) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.photofrag_photo, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gridView = (GridView) getView().findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the whole loaded list, with the tapped position as the start page.
                // PreviewBaseActivity keeps this same list object, so ticks made there are visible
                // here.
                PhotoPreviewActivity.Luanch(getActivity(), position, list, PhotoPreviewActivity.class);
            }
        });
        Bundle bl = getArguments();
        // restartLoader, not initLoader, so the query reruns with this fragment's own arguments
        // under id 1 in the fragment's loader manager.
        getLoaderManager().restartLoader(1, bl, this);
    }

    /**
     * Opens the chooser-style preview. The two-argument Luanch copies only the ticked photos and
     * starts at the first of them.
     */
    public void Preview() {
        PhotoPreviewChoseActivity.Luanch(getActivity(), list, PhotoPreviewChoseActivity.class);
    }

    @Override
    public void ItemClick(int index, View forchange) {

        // Unticking always succeeds. Ticking is refused with a toast once PhotoHelper.OverLimit()
        // reports the cap reached; in that case no event is posted and the cell is not redrawn.
        PhotoInfo photo = (PhotoInfo) photoAdapter.getItem(index);
        if (photo != null) {
            if (photo.checked) {
                photo.checked = false;
                PhotoHelper.photos.remove(photo);
            } else {
                if (PhotoHelper.OverLimit()) {

                    Toast.makeText(getActivity(), "最多选取" + PhotoHelper.chose_limit + "张图片！", Toast.LENGTH_SHORT).show();
                    return;

                }
                //选中
                photo.checked = true;
                PhotoHelper.photos.add(photo);
            }
            //已经选择的照片有改变  通知其他页面
            EventBus.getDefault().post(new PhotoEvent(PhotoEvent.TYPE_CHOSED_CHANGE));

            //刷新本页
            photoAdapter.refreshView(index, forchange, photo.checked);
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        CursorLoader cursorLoader = null;
        if (id == 1) {
            String mDirId = args.getString(BL_FIELD_1);

            // A null bucket id drops the filter and lists every external image. Otherwise the id
            // is concatenated into the selection, so id 123 gives bucket_id=123. Results come
            // newest modification first.
            String selection = (mDirId == null ? null : (MediaStore.Images.Media.BUCKET_ID + "=" + mDirId));
            cursorLoader = new CursorLoader(getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE
                    }, selection, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        }


        return cursorLoader;
    }


    /**
     * Images from the latest non-empty load, handed to both preview launchers; null until then.
     */
    ArrayList<PhotoInfo> list;


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty bucket posts nothing and leaves the previous list and adapter in place.
        if (data.getCount() > 0) {


            // New PhotoInfo objects are made on every load and are not matched against
            // PhotoHelper.photos here.
            list = new ArrayList<PhotoInfo>();
            data.moveToPosition(-1);
            while (data.moveToNext()) {

                PhotoInfo photo = new PhotoInfo();

                photo.path_absolute = data.getString(data
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                photo.image_id = data.getString(data
                        .getColumnIndex(MediaStore.Images.Media._ID));
                photo.size = data.getLong(data.getColumnIndex(MediaStore.Images.Media.SIZE));
                list.add(photo);


            }
            // TYPE_LOAD_OK carries the image count in NUM.
            EventBus.getDefault().post(new PhotoEvent(PhotoEvent.TYPE_LOAD_OK,list.size()));
            photoAdapter = new PhotoAdapter(getActivity(), list, Fragment_Photos.this);
            gridView.setAdapter(photoAdapter);
        }


    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {


    }


    /**
     * Column order matters: getThumbnail reads the thumbnail _ID as column 0.
     */
    private static final String[] THUMBNAIL_STORE_IMAGE = new String[]
            {
                    MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.DATA
            };

    /**
     * <p>
     * 根据原始图片Id返回对应缩略图路径
     * </p>
     *
     * @param imageId 原始图片Id
     * @return 对应缩略图路径
     */
    private String getThumbnail(String imageId) {
        String uri = null;
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                THUMBNAIL_STORE_IMAGE,
                MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                new String[]
                        { imageId }, null);
        // On a hit, the first row's id is appended to the thumbnails content URI, so id 42 gives
        // that URI plus /42. With no row the result stays null. The cursor is closed on both
        // branches.
        if (cursor.getCount() > 0) {
            Log.v("", "i am >0");
            cursor.moveToFirst();
            int thumId = cursor.getInt(0);
            uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(thumId)).build().toString();
            cursor.close();
            Log.v("", "uri = " + uri);
        } else {

            Log.v("", "count = 0");
            cursor.close();
        }

        return uri;
    }
}
