/*
 * Binds each AlbumInfo in the base adapter's list to an album row, loading the cover picture from
 * local storage through the shared image loader with EXIF rotation applied.
 */
package pelravex.com.huanzhe.photochosemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.photochosemodule.bean.AlbumInfo;
import pelravex.com.huanzhe.photochosemodule.util.RotateImageViewAware;
import pelravex.com.huanzhe.photochosemodule.util.UniversalImageLoadTool;

/**
 * Album rows: the first picture, the album's name and its number of pictures.
 */
public class AlbumAdapter extends MyBaseAdapter<AlbumInfo> {

    public AlbumAdapter(Context context, ArrayList<AlbumInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ListView hands back recycled rows, so every field is set again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.photo_item_album, parent, false);
        }
        AlbumInfo album = mList.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.img_album);
        ((TextView) convertView.findViewById(R.id.tx_album_name)).setText(album.name);
        ((TextView) convertView.findViewById(R.id.tx_album_num)).setText(album.length + "张");
        String path = "file:///" + album.imgpath;
        UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(image, path), com.netease.nim.uikit.R.drawable.nim_default_img);
        return convertView;
    }
}
