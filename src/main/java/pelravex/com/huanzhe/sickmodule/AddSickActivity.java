/*
 * Screen for composing a medical record: the user picks up to limit photos and writes text, then
 * the photos are compressed, saved through the photo DAO and handed to SickUploadService. The
 * photos live in the shared photos list that the grid adapter reads, and whenever that list may
 * have changed a new GridChosedAdapter is built over it. Screens that edit photos set the resume
 * flag, so onResume refreshes the grid once on return. Upload progress comes back as UploadEvent
 * posts on EventBus, and onEventMainThread uses them to drive the pd progress dialog and the retry
 * dialogs.
 */
package pelravex.com.huanzhe.sickmodule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.UploadEvent;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.photochosemodule.PhotoHelper;
import pelravex.com.huanzhe.photochosemodule.adapter.GridChosedAdapter;
import pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo;
import pelravex.com.huanzhe.photochosemodule.demo.PhotoChoseActivity;
import pelravex.com.huanzhe.photochosemodule.demo.PhotoPreviewChoseActivity;
import pelravex.com.huanzhe.photochosemodule.util.CompressTask;
import pelravex.com.huanzhe.widget.MyGridView;

public class AddSickActivity extends MyBaseActivity implements CompressTask.CompressDuring {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * The adapter is recreated rather than notified each time photos may have changed: after the
     * camera result and after returning from the pickers.
     */
    GridChosedAdapter adapter;
    @Bind(R.id.photo_grid)
    MyGridView gridView;
    @Bind(R.id.ed_sick)
    EditText edsick;
    /**
     * The same list object is passed to the grid adapter, CompressTask, the photo DAO and the
     * preview screen.
     */
    ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    /**
     * Maximum number of photos. The gallery picker is asked for limit minus the current count,
     * e.g. 9 - 3 = 6.
     */
    int limit = 9;
    /**
     * Set when another screen is launched to change the photos, so onResume refreshes the grid
     * only after such a trip and not on every resume.
     */
    private boolean resume=false;
    /**
     * Trimmed text captured in upLoad and reused whenever the upload service is restarted from the
     * retry dialogs.
     */
    String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sick_add);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered here and unregistered in onDestroy, so UploadEvent posts reach
        // onEventMainThread for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        adapter = new GridChosedAdapter(limit,this, photos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell just past the last photo (e.g. position 3 with three photos) opens the
                // photo-source sheet, and earlier cells preview that photo.
                if (position == photos.size()) {
                    photo();
                } else {
                    // Preview needs external storage mounted. Otherwise only a tip is shown and
                    // resume stays unchanged.
                    String sdcardState = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                        PhotoPreviewChoseActivity.Luanch(AddSickActivity.this, position, photos, PhotoPreviewChoseActivity.class);
                        resume=true;
                    } else {
                        showTip("sdcard已拔出，不能选择照片");
                    }
                }
            }
        });
    }

    /**
     * 选择图片sheet
     */
    private void photo() {
        ActionSheet
                .createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "图库")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The index follows the order passed to setOtherButtonTitles: 0 runs
                        // sysphoto and 1 opens the multi-photo picker for the remaining slots.
                        switch (index) {
                            case 0:
                                sysphoto();
                                resume=true;
                                break;
                            case 1:
                                PhotoHelper.startMuliPhotoChose(limit - photos.size(), AddSickActivity.this, PhotoChoseActivity.class);
                                resume=true;
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 50 is handled. On RESULT_OK the path in photopath becomes a new
        // PhotoInfo appended to photos, and the grid gets a fresh adapter.
        switch (requestCode) {
            case 50:
                if (resultCode == RESULT_OK) {
                    LogUtil.e(TAG, "photo path=" + photopath);
                    PhotoInfo info = new PhotoInfo();
                    info.path_absolute = photopath;
                    photos.add(info);
                    adapter=new GridChosedAdapter(limit,this,photos);
                    gridView.setAdapter(adapter);
                    LogUtil.e(TAG, "result grid show photo size=" +photos.size());
                    LogUtil.e(TAG, "result run");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(resume){
            resume=false;
            // Runs only after returning from a picker or preview; the adapter is then recreated so
            // the grid shows the current photos list.
            PhotoHelper.copyPhotos(photos);
            adapter = new GridChosedAdapter(limit, this, photos);
            gridView.setAdapter(adapter);
            LogUtil.e(TAG, "onResume grid show photo size=" + photos.size());
            LogUtil.e(TAG, "onResume run");
        }
    }

    /**
     * 点击上传
     */
    @OnClick(R.id.btn_upload)
    void upLoad() {
        LogUtil.e(TAG, "photo size=" + photos.size());
        content=edsick.getEditableText().toString().trim();
        // The checks run in order: at least one photo, then non-empty text. With both present,
        // compression into the comtemp folder on external storage starts, and saving plus upload
        // continue in onCompress once it reports -1.
        if(photos.size()==0){
            showTip("请上传至少一张图片");
        }else   if(TextUtils.isEmpty(content)){
                    showTip("请填写内容");
        }else  if(photos.size()>0){
            String sdcardpath= Environment.getExternalStorageDirectory().toString();
            String src=sdcardpath+ File.separator+ "comtemp";
            // This activity is passed as the CompressDuring callback, so CompressTask reports its
            // progress back through onCompress.
            CompressTask compressTask = new CompressTask(photos, this, src);
            compressTask.execute();
        }else {
            try {
                DataBaseHelper.getHelper(AddSickActivity.this).getPhotoDao().create(photos);
                SickUploadService.startService(AddSickActivity.this,content,true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. A statue 0
     * event must arrive before 1, 2 or 3, since only case 0 creates pd and the other cases call it
     * directly.
     */
    public void onEventMainThread(UploadEvent  event){
        switch (event.statue){
            case 0:
                pd=new ProgressDialog(AddSickActivity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("开始上传病历，请稍后...");
                pd.show();
                break;
            case 2:
                pd.dismiss();
                // A pre of 0 offers a retry, or a full cancel that deletes every saved PhotoInfo
                // row and closes the screen. Any other pre is shown as a failed-image count and
                // offers a retry or continuing with startService(..., false).
                if(event.pre==0){
                    Dialog dialog=new AlertDialog.Builder(AddSickActivity.this)
                            .setTitle("病历上传失败！")
                            .setMessage("是否继续上传？点击确定将重试，点击取消将取消本次上传！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SickUploadService.startService(AddSickActivity.this,content,true);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Queries every row in the photo table, not only the
                                        // photos from this screen, before deleting them.
                                        List<PhotoInfo> temp=DataBaseHelper.getHelper(AddSickActivity.this).getPhotoDao().queryForAll();
                                        DataBaseHelper.getHelper(AddSickActivity.this).getPhotoDao().delete(temp);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                }
                            })
                            .create();
                    dialog.show();
                }else {
                    Dialog dialog=new AlertDialog.Builder(AddSickActivity.this)
                            .setTitle("有"+event.pre+"张图片上传失败")
                            .setMessage("是否继续上传？点击确定将重试，点击取消直接上传病历！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SickUploadService.startService(AddSickActivity.this,content,true);
                                }
                            })
                            .setNegativeButton("不上传", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SickUploadService.startService(AddSickActivity.this, content, false);
                                }
                            })
                            .create();
                    dialog.show();
                }
                break;
            case 1:
                pd.dismiss();
                showTip("上传成功！");
                finish();
                break;
            case 3:
                // progress is scaled to a whole percent, e.g. 0.374 becomes (int)37.4F = 37.
                pd.setMessage("正在上传图"+event.pre+" 已完成"+(int)(event.progress*100F)+"%");
                break;
        }
    }
    /**
     * Created lazily on the first start callback and reused for later compressions.
     */
    private ProgressDialog mpb;

    @Override
    public void onCompress(int type, int total) {
        // 0: compression started, -1: compression finished
        if (type==0){
            if(mpb==null){
                mpb = new ProgressDialog(this);
                mpb.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mpb.setCancelable(false);
                mpb.setMessage("压缩中..");
                mpb.setIndeterminate(false);
            }
            mpb.show();
        }
        // Assumes a type 0 call came first, since mpb is only created there. Photos are saved
        // through the DAO before the service starts; a SQLException is only printed, and the
        // service is then not started.
        if (type==-1){
            mpb.dismiss();
            overridePendingTransition(R.anim.alph_out,R.anim.dialog_exit);
            try {
                DataBaseHelper.getHelper(AddSickActivity.this).getPhotoDao().create(photos);
                SickUploadService.startService(AddSickActivity.this,content,true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Progress dialog for the upload itself, separate from mpb, which covers compression. A new
     * one is created on each statue 0 event.
     */
    protected ProgressDialog pd=null;
}
