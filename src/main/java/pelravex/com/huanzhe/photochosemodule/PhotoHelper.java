/*
 * Keeps static selection state for a multi-photo picker: a limit, the chosen photos and whether an
 * earlier selection was passed in. The start methods reset this state and launch the picker, and
 * the caller collects the result with copyPhotos, which empties the shared list.
 */
package pelravex.com.huanzhe.photochosemodule;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;
import pelravex.com.huanzhe.photochosemodule.ui.PhotoBaseActivity;

public class PhotoHelper {
	public static int chose_limit = 9;
	public static int screenwidth = 0;
	public static boolean repeat = false;
	public static ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();

	/**
	 * A limit of 0 means no cap; with limit 9, nine chosen photos already count as over.
	 */
	public static boolean OverLimit() {
		if (chose_limit == 0) {
			return false;
		} else {
			if (photos.size() >= chose_limit) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static int getChosedNum() {
		return photos.size();
	}

	public static void startMuliPhotoChose(int newlimit, Activity activity, Class<? extends PhotoBaseActivity> cls) {
		chose_limit = newlimit;
		photos.clear();
		repeat = false;
		activity.startActivity(new Intent(activity, cls));
	}

	public static void startMuliPhotoChose(int newlimit, ArrayList<PhotoInfo> cache_list, Activity activity, Class<? extends PhotoBaseActivity> cls) {
		chose_limit = newlimit;
		photos.clear();
		repeat = true;
		photos.addAll(cache_list);
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * After a start with a cached list, the caller's list is replaced and true is returned even
	 * when empty; otherwise an empty selection returns false and leaves the list alone.
	 */
	public static boolean copyPhotos(ArrayList<PhotoInfo> list) {
		if (repeat) {
			list.clear();
			if (photos.size() != 0) {
				list.addAll(photos);
				photos.clear();
				return true;
			} else {
				return true;
			}
		} else {
			if (photos.size() != 0) {
				list.addAll(photos);
				photos.clear();
				return true;
			} else {
				return false;
			}
		}
	}
}
