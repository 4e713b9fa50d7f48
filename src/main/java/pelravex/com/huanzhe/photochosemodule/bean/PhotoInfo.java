/*
 * Describes one photo so it can be passed between Android components as a Parcelable and stored by
 * ORMLite in the PhotoInfo table. Only fields marked @DatabaseField become columns. The parcel and
 * the table carry different sets of fields. Equality and hashing depend on path_absolute alone.
 */
package pelravex.com.huanzhe.photochosemodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PhotoInfo")
public class PhotoInfo implements Parcelable {
    /**
     * Assigned by the database when the row is inserted.
     */
    @DatabaseField(generatedId = true)
    public long id;
    public String image_id;
    @DatabaseField(columnName = "path_absolute")
    public String path_absolute;
    public String path_thumbnail;
    @DatabaseField
    public String path_compress;
    @DatabaseField(columnName = "size")
    public long size;
    @DatabaseField
    public long compresssize;
    public boolean checked;
    public boolean net = false; //网络的图片
    @DatabaseField
    public String netUrl;
    @DatabaseField
    public int uploadOk=0; //0 未上传 1 已上传

    /**
     * Rebuilds a PhotoInfo by reading values in exactly the order writeToParcel writes them.
     * Adding or reordering a field on one side without the other shifts every later read.
     */
    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() { 
		@Override
		public PhotoInfo[] newArray(int size) {
			return new PhotoInfo[size];
		}
		@Override
		public PhotoInfo createFromParcel(Parcel source) {
			PhotoInfo info = new PhotoInfo();
			info.image_id = source.readString();
			info.path_absolute = source.readString();
			info.path_thumbnail = source.readString();
			info.path_compress = source.readString();
			info.size = source.readLong();
			info.compresssize = source.readLong();
			// Booleans travel as ints: 1 means true, and any other value means false.
			info.checked = source.readInt() == 1;
            info.net = source.readInt() == 1;
			return info;
		}
	};
    /**
     * Two photos are equal when their path_absolute strings match, whatever their other fields
     * hold. Sets and list lookups therefore treat the same file as one photo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoInfo photo = (PhotoInfo) o;
        return path_absolute.equals(photo.path_absolute);
    }

    /**
     * Hashes path_absolute only, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return path_absolute.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
	}

	/**
	 * Writes eight values whose order createFromParcel must mirror; each boolean is written as 1
	 * or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(image_id);
		dest.writeString(path_absolute);
		dest.writeString(path_thumbnail);
		dest.writeString(path_compress);
		dest.writeLong(size);
		dest.writeLong(compresssize);
		dest.writeInt(checked ? 1 : 0);
        dest.writeInt(net ? 1 : 0);

	}

	/**
	 * No-argument constructor used by createFromParcel; ORMLite also needs one to build objects
	 * from rows.
	 */
	public PhotoInfo() {

	}
}
