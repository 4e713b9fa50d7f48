/*
 * Plain holder of one album's id, name, imgpath, dir and length fields.
 */
package pelravex.com.huanzhe.photochosemodule.bean;

/**
 * 图片相册
 */
public class AlbumInfo {
    public String id;
    public String name;
    public String imgpath;
    public String dir;
    public int length;
}
