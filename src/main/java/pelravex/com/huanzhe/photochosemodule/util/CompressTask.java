/*
 * Compresses a list of photos on a background thread into small JPEG files. It writes each
 * result's path and byte size back onto the same PhotoInfo objects. onPreExecute reports the
 * start, and doInBackground walks the list through getThumbUploadPath, which samples, scales,
 * re-encodes and saves one image. onPostExecute then reports completion. The photo list and output
 * directory passed to the constructor are the state shared by these steps.
 */
package pelravex.com.huanzhe.photochosemodule.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;
import pelravex.com.huanzhe.photochosemodule.bean.compressImgMsg;

public class CompressTask extends AsyncTask<Void,Void,Void> {
    /**
     * This is the caller's own list, and its entries are updated in place, so the caller sees the
     * compressed paths once the task ends.
     */
    ArrayList<PhotoInfo> photos;
    /**
     * Stays null when no listener is given, and each callback site checks for null first.
     */
    private CompressDuring compresslooker;
    private   String dir;
    public CompressTask(ArrayList<PhotoInfo> photos_paths,CompressDuring compresslistener,String compressdir){

        this.photos = photos_paths;
        if(compresslistener!=null)
            this.compresslooker=compresslistener;
        this.dir = compressdir;

    }

    @Override
    protected void onPreExecute() {
        if(compresslooker!=null){
            // Progress 0 marks the start; onPostExecute sends -1 for the end, with the photo count
            // both times.
            compresslooker.onCompress(0,photos.size());
        }
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int x =0;x<photos.size();x++) {
            // A failure on one photo is caught so the rest still compress, and that entry keeps
            // its earlier path_compress and compresssize.
            try {
                // Width is fixed at 480 and the file is named by list index, so the third photo is
                // saved as 2.jpg.
                compressImgMsg cim = getThumbUploadPath(photos.get(x).path_absolute, 480, x + "");
                photos.get(x).path_compress=cim.getPath();
                photos.get(x).compresssize=cim.getSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("33333compress size = ", photos.get(x).compresssize+"");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(compresslooker!=null){
            compresslooker.onCompress(-1,photos.size());
        }
    }


    private compressImgMsg getThumbUploadPath(String oldPath, int bitmapMaxWidth, String name) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oldPath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // 按宽度等于bitmapMaxWidth等比例计算目标高度
        int reqHeight = bitmapMaxWidth * height / width;
        // Example: a 1920x1080 image gives reqHeight 480*1080/1920 = 270, and the sample size is
        // round(1080/270) = 4.
        options.inSampleSize = calculateInSampleSize(options, bitmapMaxWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap temp = BitmapFactory.decodeFile(oldPath, null);
        temp.recycle();
        Bitmap source = BitmapFactory.decodeFile(oldPath, options);
        ByteArrayOutputStream baos = compressImage(Bitmap.createScaledBitmap(source, bitmapMaxWidth, reqHeight, false));
        return saveImg(baos, name);
    }

    // 计算采样率
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Stays 1 when the image already fits; otherwise the shorter side (height if landscape,
        // else width) is divided by its target and rounded.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    // 压缩图片
    private ByteArrayOutputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        int options = 100;
        // Stops once the size in whole kilobytes is at most 80, so 82,943 bytes passes; retries
        // use quality 90, 80, 70 and so on.
        while (baos.toByteArray().length / 1024 > 80) {
            options -= 10;
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos;
    }

    // 保存图片
    private compressImgMsg saveImg(ByteArrayOutputStream baos, String name) throws Exception {
        compressImgMsg msg=null;;
        if(!new File(dir).exists()){
            new File(dir).mkdirs();
        }

        // An existing file of the same name is replaced, since FileOutputStream truncates it on
        // open.
        File mediaFile = new File(dir + File.separator + name + ".jpg");
        Log.v("", "" + mediaFile.toString());
        mediaFile.createNewFile();
        msg = new compressImgMsg();
        FileOutputStream fos = new FileOutputStream(mediaFile);
        try {
            msg.setSize(baos.toByteArray().length);
            msg.setPath(mediaFile.getPath());
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        baos.close();
        System.gc();
        return msg;
    }

    public interface CompressDuring {
        void onCompress(int progresspercent, int totalcounts);
    }

    class compressimg{
        String cpath;
        long size;
    }
}
