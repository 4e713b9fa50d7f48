package pelravex.com.huanzhe.modelzxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.moudledoctor.DeviceMsgActivity;

/**
 * Scans a QR code: takes a picture with the camera app (MediaStore.ACTION_IMAGE_CAPTURE, the
 * picture comes back as the "data" extra) and decodes it with zxing. Started with "from" = "1"
 * (binding a device) it opens DeviceMsgActivity with the text; otherwise it shows the text.
 */
public class CaptureActivity extends MyBaseActivity {
    private static final int TAKE_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        String text = picture == null ? null : decode(picture);
        if (text == null) {
            if (picture != null) Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        } else if ("1".equals(getIntent().getStringExtra("from"))) {
            startActivity(new Intent(this, DeviceMsgActivity.class).putExtra("res", text));
        } else {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /** The text of the QR code in the picture, or null when there is none. */
    static String decode(Bitmap picture) {
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (ReaderException e) {
            return null;
        }
    }
}
