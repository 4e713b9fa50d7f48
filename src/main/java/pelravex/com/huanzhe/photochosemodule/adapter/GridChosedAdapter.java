/*
 * Binds photos to square grid cells and loads each one through the shared image-load helper with
 * rotation handling. In choose mode an extra trailing cell shows an add icon until the limit is
 * reached. delete removes an entry from the caller's list and redraws the grid.
 */
package pelravex.com.huanzhe.photochosemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.MyApplication;
import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;
import pelravex.com.huanzhe.photochosemodule.util.RotateImageViewAware;
import pelravex.com.huanzhe.photochosemodule.util.UniversalImageLoadTool;
import pelravex.com.huanzhe.util.Densityutil;

public class GridChosedAdapter extends BaseAdapter {
	public static final int MODEL_SHOW = 1;
	public static final int MODEL_CHOSE = 2;
	private List<PhotoInfo> photos = new ArrayList<>();
	private Context context;
	private LayoutInflater listContainer;
	private int limit;
	private int model = MODEL_CHOSE;
	int width;

	public GridChosedAdapter(int limit, final Context context, List<PhotoInfo> list) {
		this.photos = list;
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.limit = limit;
		model = MODEL_CHOSE;
		// The cell side is a quarter of the screen width after subtracting the 32dp offset: if
		// that offset is 96px on a 1080px screen, (1080 - 96) / 4 = 246px.
		width = (MyApplication.screenwidth - Densityutil.dip2px(context, 32)) / 4;
	}

	@Override
	public int getCount() {
		if (model == MODEL_SHOW) {
			return photos == null ? 0 : photos.size();
		}
		// Choose mode adds one slot for the add cell unless a nonzero limit is reached: with limit
		// 4, three photos give 4 cells and four photos also give 4.
		if (photos.size() >= limit && limit != 0) {
			return photos.size();
		} else {
			return photos.size() + 1;
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_grid_item_photochose, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (model == MODEL_SHOW) {
			String path = photos.get(position).path_absolute;
			if (!photos.get(position).net) {
				path = "file:///" + path;
			}

			ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			params.width = width;
			params.height = width;
			holder.image.setLayoutParams(params);

			UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(holder.image, path), com.netease.nim.uikit.R.drawable.nim_default_img);
		} else {
			/**
			 * 如果是添加图片按钮，显示加号图标
			 */
			if (position >= photos.size()) {

				ViewGroup.LayoutParams params = holder.image.getLayoutParams();
				params.width = width;
				params.height = width;
				holder.image.setLayoutParams(params);
				// A recycled view may have shown a photo, so the add cell resets both its
				// background and its image, and the photo branch sets the background back to
				// transparent.
				convertView.setBackgroundResource(R.drawable.img_add);
				holder.image.setImageResource(R.color.transparent);

			} else {
				String path = photos.get(position).path_absolute;
				if (!photos.get(position).net) {
					path = "file:///" + path;
				}

				ViewGroup.LayoutParams params = holder.image.getLayoutParams();
				params.width = width;
				params.height = width;
				holder.image.setLayoutParams(params);
				convertView.setBackgroundResource(R.color.transparent);
				UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(holder.image, path), com.netease.nim.uikit.R.drawable.nim_default_img);
			}
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView image;
	}

	/**
	 * The list is the one passed to the constructor, so the caller's list shrinks too before the
	 * refresh.
	 */
	public void delete(int postion) {
		photos.remove(postion);
		refresh();
	}

	public void refresh() {
		notifyDataSetChanged();
	}
}
