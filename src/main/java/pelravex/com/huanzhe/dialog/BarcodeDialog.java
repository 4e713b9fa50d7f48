/*
 * Shows a dialog with the current user's QR code and name and lets the user share it. onCreate
 * fills the text views from MyUserInfoCache, builds a link from SystemConfig.BaseUrl and the
 * NimUIKit account, and encodes it with createQRCode into the image view. It then calls saveBmp,
 * which renders the view_bar layout to a bitmap, keeps it in the static sharebmp and writes it
 * with saveBitmap to temp.png under the folder getSavePath returns. The share button later passes
 * that same file path to showShare, so the file has to be written before sharing.
 */
package pelravex.com.huanzhe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.util.Densityutil;

/**
 * 二维码dialog
 */
public class BarcodeDialog extends Dialog {
    /**
     * Holds the QR bitmap. It stays null if encoding throws or the link is empty, and the image
     * view is then given null.
     */
    Bitmap bitmap = null;
    String url = "";
    /**
     * Static, so the last rendered card outlives this dialog and can be read by other code in the
     * process.
     */
    public static Bitmap sharebmp=null;

    LinearLayout contentLayout = null;
    /**
     * Appended to getSavePath in both saveBitmap and showShare, so writing and sharing use the
     * same file.
     */
    private String filename = "/temp.png";

    public BarcodeDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_barcode);
        ImageView barimg = (ImageView) findViewById(R.id.img_myqr);
        Button share = (Button) findViewById(R.id.btn_share);
        contentLayout = (LinearLayout) findViewById(R.id.view_bar);
        TextView txnick = (TextView) findViewById(R.id.tx_nick);
        TextView txdes = (TextView) findViewById(R.id.tx_des);
        String hos= MyUserInfoCache.myinfo.userHospitall;
        String room=MyUserInfoCache.myinfo.userDept;
        String level=MyUserInfoCache.myinfo.userProfessionalTitle;
        // The hospital, department and title line is set only when all three values are non-empty;
        // otherwise txdes keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(hos)&&!TextUtils.isEmpty(room)&&!TextUtils.isEmpty(level)){
            txdes.setVisibility(View.VISIBLE);
            txdes.setText(hos+"\n"+room+"|"+level);
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null platform leaves the choice to the user, and false makes setSilent receive
                // true. The dialog is dismissed right after the share screen opens.
                ShareSDK.initSDK(getContext());
                ShareSDK.getPlatformList();
                showShare(getContext(), null, false);
                dismiss();
            }
        });

        // The same pixel size is passed as width and height, so the QR bitmap is square.
        int w = getContext().getResources().getDimensionPixelSize(R.dimen.qr_img_wh);
        LogUtil.e("WIDTH","w="+w);
        String username = NimUIKit.getAccount();
        url = SystemConfig.BaseUrl + "/yihuxi/index/?userDocExtId="+username;
        String doc=MyUserInfoCache.myinfo.userNickName;

        txnick.setText(doc);


        try {

            bitmap = createQRCode(url, w, w);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        barimg.setImageBitmap(bitmap);
        // This must run after setImageBitmap and the text setters, because it snapshots view_bar
        // as it looks at this moment.
        saveBmp();
    }

    private void saveBmp() {
        // Measuring with UNSPECIFIED lets the layout take its natural size even though the dialog
        // may not be laid out yet. Laying it out at the origin then gives buildDrawingCache real
        // bounds; without these steps the cache could be empty.
        contentLayout.setDrawingCacheEnabled(true);

		/* 启用DrawingCache并创建位图 */
        contentLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        contentLayout.layout(0, 0, contentLayout.getMeasuredWidth(),
                contentLayout.getMeasuredHeight());
        contentLayout.buildDrawingCache();

		/* 创建Bitmap */
        Bitmap bmp = contentLayout.getDrawingCache();
        sharebmp=bmp;
        saveBitmap(bmp);
    }

    // 带有返回值的获取存储路径
    public String getSavePath() {
        // An empty string means external storage is not mounted, and saveBitmap treats that as "do
        // not save".
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory() + "/bmp"; // 保存到SD卡
        }
        return path;
    }

    public void saveBitmap(Bitmap bmp) {
        LogUtil.e("BarDialog", "保存图片");
        if (!getSavePath().equals("")) {
            File fileFolder = new File(getSavePath());
            fileFolder.mkdirs();
            File file = new File(getSavePath() + filename);
            try {
                // If the file already exists, this returns false without error, and the stream
                // below truncates it, so an earlier temp.png is overwritten.
                file.createNewFile();
            } catch (IOException e) {
                LogUtil.e("BarDialog", "保存图片失败！");
                e.printStackTrace();
            }
            LogUtil.e("BarDialog", "file exit?" + file.exists());
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 90 has no effect. The finally block
                    // closes the stream even when compress or flush throws.
                    bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                LogUtil.e("BarDialog", "已经保存");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 生成二维码，宽高均取width
     *
     * @param text   文本内容
     * @param width  生成的二维码宽度
     */
    public static Bitmap createQRCode(String text, int width, int height) throws WriterException {
        // Null or empty text returns null without encoding anything.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        // 编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 设置二维码的容错性
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        // UTF-8 allows non-ASCII text, and level H lets scanners read the code even with about 30%
        // of it damaged.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, width, hints);

        // Modules that are off stay 0, which is fully transparent in ARGB_8888; modules that are
        // on become opaque black. Rows are stored one after another, so module x=3, y=2 of a
        // 100-pixel code lands at index 2*100+3 = 203.
        int[] pixels = new int[width * width];
        // 逐行扫描 下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // 二维码像素点颜色
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        // 生成二维码图片的格式
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        // The stride is width because each row in pixels holds exactly width entries.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
        return bitmap;
    }

    public void showShare(Context context, String platformToShare, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();

        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("下载宜嘉呼吸，跟我线上沟通哮喘、慢阻肺、睡眠呼吸暂停等相关问题");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("下载宜嘉呼吸，跟我线上沟通哮喘、慢阻肺、睡眠呼吸暂停等相关问题");
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath(getSavePath() + filename);// 确保SDcard下面存在此张图片

        // 启动分享GUI
        oks.show(context);
    }
}
