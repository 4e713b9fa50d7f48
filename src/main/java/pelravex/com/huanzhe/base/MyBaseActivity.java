package pelravex.com.huanzhe.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.modeldb.DataBaseHelper;

/**
 * Base of every screen: tips, a progress dialog, the database helper and the avatar photo flow.
 * Photo flow: sysphoto() (camera, request 50) or sysablum() (gallery, request 51); onActivityResult
 * crops either picture into the file zoompath and the crop comes back as request 52, which the
 * subclass handles after calling super.
 */
public class MyBaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected DataBaseHelper dataBaseHelper;

    /**
     * Camera output (file Uri and its path) and the cropped picture.
     */
    protected Uri photoUri;
    protected String photopath = "";
    protected String zoompath = "";

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        dataBaseHelper = DataBaseHelper.getHelper(this);
    }

    public void showTip(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showTip(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void Toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void disProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Asks for camera and storage permissions not yet granted.
     */
    protected void requestBasicPermission() {
        String[] all = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> need = new ArrayList<>();
        for (String p : all) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                need.add(p);
            }
        }
        if (need.size() > 0) {
            ActivityCompat.requestPermissions(this, need.toArray(new String[need.size()]), 100);
        }
    }

    private File picDir() {
        File dir = getExternalFilesDir("pic");
        if (dir == null) {
            dir = new File(getFilesDir(), "pic");
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Camera, request 50; the picture goes to photopath / photoUri.
     */
    protected void sysphoto() {
        File file = new File(picDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        photopath = file.getAbsolutePath();
        photoUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 50);
    }

    /**
     * Gallery, request 51; the chosen picture comes back as the result's data Uri.
     */
    protected void sysablum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 51);
    }

    /**
     * Lets the user choose camera (50) or gallery (51); the subclass handles both results.
     */
    protected void startPic() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            sysphoto();
                        } else {
                            sysablum();
                        }
                    }
                }).show();
    }

    /**
     * File path of a file or content Uri, or null if the content provider has none.
     */
    protected String getAbsPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Square crop into zoompath, returned as request 52.
     */
    private void startCrop(Uri uri) {
        File file = new File(picDir(), "zoom_" + System.currentTimeMillis() + ".jpg");
        zoompath = file.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, 52);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 50) {
            startCrop(photoUri);
        } else if (requestCode == 51 && data != null && data.getData() != null) {
            startCrop(data.getData());
        }
    }
}
