/*
 * Shows gallery photos in square cells a third of the screen wide, each with a selection marker. A
 * tap on the marker goes to the caller's callback along with the cell view, and refreshView lets
 * the caller flip that marker without a rebind. On each bind, membership in the shared
 * PhotoHelper.photos list sets the checked flag and the icon.
 */
package pelravex.com.huanzhe.photochosemodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.photochosemodule.PhotoHelper;
import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;
import pelravex.com.huanzhe.photochosemodule.util.RotateImageViewAware;
import pelravex.com.huanzhe.photochosemodule.util.UniversalImageLoadTool;

public class PhotoAdapter extends MyBaseAdapter<PhotoInfo> {

	private GViewHolder viewHolder;

	private ItemClickCallBack callback;
	/**
	 * This is read once per adapter, so PhotoHelper.screenwidth must be set before construction;
	 * while it is 0 the cells get zero width.
	 */
	int width = PhotoHelper.screenwidth / 3;

	public PhotoAdapter(Context context, List<PhotoInfo> list, ItemClickCallBack callback) {
		super(context, list);
		this.callback = callback;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new GViewHolder();
			convertView = mInflater.inflate(R.layout.photo_item_photo, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GViewHolder) convertView.getTag();
		}
		final PhotoInfo photo = mList.get(position);

		final int index = position;
		final View forchange = convertView;
		viewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.ItemClick(index, forchange);
			}
		});
		// The shared selection list, not the photo's own flag, decides the state, and checked is
		// rewritten to match it on every bind; contains relies on PhotoInfo equality.
		if (PhotoHelper.photos.contains(photo)) {
			photo.checked = true;
			viewHolder.selectImage.setImageResource(R.drawable.photo_selected);
		} else {
			photo.checked = false;
			viewHolder.selectImage.setImageResource(R.drawable.photo_normal);
		}

		ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
		params.width = width;
		params.height = width;
		viewHolder.image.setLayoutParams(params);

		final String show_path = photo.path_absolute;

		UniversalImageLoadTool.disPlay("file:///" + show_path, new RotateImageViewAware(viewHolder.image, show_path), com.netease.nim.uikit.R.drawable.nim_default_img);
		return convertView;
	}

	/**
	 * Changes only the marker icon; position is not used, and updating the shared list is left to
	 * the caller.
	 */
	public void refreshView(int position, View convertView, boolean check) {
		GViewHolder holder = (GViewHolder) convertView.getTag();
		if (check) {
			holder.selectImage.setImageResource(R.drawable.photo_selected);
		} else {
			holder.selectImage.setImageResource(R.drawable.photo_normal);
		}
	}


	public class GViewHolder {
		public ImageView image;
		public ImageView selectImage;
	}

	public interface ItemClickCallBack {
		void ItemClick(int index, View convertView);
	}
}
