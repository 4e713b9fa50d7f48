/*
 * Binds photos to list rows that hold an image and a delete button, loaded through the ImageLoader
 * singleton. Show mode only displays the photos. Choose mode adds a trailing add row while under
 * the limit, and each photo row's button removes that entry from the caller's list and refreshes.
 */
package pelravex.com.huanzhe.photochosemodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;

public class ListChosedAdapter extends BaseAdapter {
	public static final int MODEL_SHOW = 1;
	public static final int MODEL_CHOSE = 2;
	private List<PhotoInfo> photos = new ArrayList<>();
	private Context context;
	private LayoutInflater listContainer;
	private int limit;
	private int model = MODEL_CHOSE;

	public ListChosedAdapter(int limit, final Context context, List<PhotoInfo> list) {
		this.photos = list;
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.limit = limit;
	}

	/**
	 * Lets the caller choose MODEL_SHOW or MODEL_CHOSE, while the shorter constructor keeps the
	 * default MODEL_CHOSE.
	 */
	public ListChosedAdapter(int model, int limit, final Context context, List<PhotoInfo> list) {
		this.photos = list;
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.limit = limit;
		this.model = model;
	}

	@Override
	public int getCount() {
		if (model == MODEL_SHOW) {
			return photos == null ? 0 : photos.size();
		}
		// A limit of 0 always leaves room for the add row, so 9 photos with limit 0 give 10 rows.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.photo_list_item_photo, null);
			holder.bg = (ImageView) convertView.findViewById(R.id.item_grida_bg);
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (model == MODEL_SHOW) {
			String path = "";
			// Uses the thumbnail path when it is present and falls back to the full path when it
			// is null or empty.
			if (TextUtils.isEmpty(photos.get(position).path_thumbnail)) {
				path = photos.get(position).path_absolute;
			} else {
				path = photos.get(position).path_thumbnail;
			}
			if (!photos.get(position).net) {
				path = "file:///" + path;
			}
			holder.image.setVisibility(View.VISIBLE);
			holder.bt.setVisibility(View.GONE);

			ImageLoader.getInstance().displayImage(path, holder.image);
		} else {
			/**
			 * 如果是添加图片按钮，显示加号图标
			 */
			if (position >= photos.size()) {

				// The add row hides the delete button, which a recycled photo row may have left
				// visible.
				holder.image.setImageResource(R.drawable.img_add);
				holder.bt.setVisibility(View.GONE);

			} else {
				String path = "";
				if (TextUtils.isEmpty(photos.get(position).path_thumbnail)) {
					path = photos.get(position).path_absolute;
				} else {
					path = photos.get(position).path_thumbnail;
				}

				if (!photos.get(position).net) {
					path = "file:///" + path;
				}

				ImageLoader.getInstance().displayImage(path, holder.image);

				holder.bt.setVisibility(View.VISIBLE);
				// The listener captures this row's position, and only local photos are removed, so
				// a network photo stays when its button is tapped.
				holder.bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!photos.get(position).net) {
							delete(position);
						}
					}
				});
			}
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView image;
		public ImageView bg;
		public Button bt;
	}

	/**
	 * Removes by index from the caller's list, and the redraw rebinds every row's listener to its
	 * new position.
	 */
	public void delete(int postion) {
		photos.remove(postion);
		refresh();
	}

	public void refresh() {
		notifyDataSetChanged();
	}
}
