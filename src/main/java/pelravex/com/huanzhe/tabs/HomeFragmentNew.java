/*
 * Drives a patient home screen, refreshed on every resume. It fills a banner slider, today's
 * medication tasks, three shortcut menu slots, a health tip, the signed doctor's card and the
 * latest measurement card. Each section comes from its own asynchronous POST whose callback writes
 * straight into the bound views. Shared fields tie the sections together: testType picks both
 * which detail request runs and which history page a tap opens, docusername gates the doctor card
 * and its two taps, and chosed and menus back the menu slots. onCreateView must run before
 * onResume, because it binds the views and builds the phone and ID-card dialogs that onResume may
 * show on first login.
 */
package pelravex.com.huanzhe.tabs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.module_familydoc.bean.MyPackageBean;
import pelravex.com.huanzhe.modulehome.littlekno;
import pelravex.com.huanzhe.modulehomemenu.MenuEditActivityOld;
import pelravex.com.huanzhe.modulehomemenu.MenuRes;
import pelravex.com.huanzhe.modulehomemenu.MyMultipleItem;
import pelravex.com.huanzhe.modulepinggu.BloodHistory;
import pelravex.com.huanzhe.modulepinggu.bean.shenghuares;
import pelravex.com.huanzhe.modulepinggu.bean.xindianres;
import pelravex.com.huanzhe.modulepinggu.bean.xuetangres;
import pelravex.com.huanzhe.modulepinggu.bean.xueyangres;
import pelravex.com.huanzhe.modulepinggu.bean.xueyares;
import pelravex.com.huanzhe.modulepinggu.homeLastBean;
import pelravex.com.huanzhe.modulepinggu.xindian.adapter.xindianbean;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudledoctor.Askpage;
import pelravex.com.huanzhe.moudledoctor.FamilySignedActivity;
import pelravex.com.huanzhe.moudlepresc.BeanPrescTask;
import pelravex.com.huanzhe.moudlepresc.EntryPrescActivity;
import pelravex.com.huanzhe.moudlepresc.PrescTaskAdapter;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import pelravex.com.huanzhe.nim_chat.session.SessionHelper;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.response.res_user;
import pelravex.com.huanzhe.response.res_user_update;
import pelravex.com.huanzhe.util.Base64Util;
import pelravex.com.huanzhe.util.JsonUtil;
import pelravex.com.huanzhe.util.RsaUitl;

/**
 * Also registers itself as the click listener of each banner slide it adds.
 */
public class HomeFragmentNew extends MyBaseFragment implements
        BaseSliderView.OnSliderClickListener {
    View content;
    Button btn_sure;
    Button btn_tao;
    Button get_yan;
    Dialog dialog;
    /**
     * Created only after a successful SMS request. It is kept in a field so that a later failed
     * request can cancel a countdown still running.
     */
    private TimeCount timeCount;
    /**
     * Holds the code returned by the SMS request. The phone confirm button compares the typed code
     * with it, and the typed number with codephone, the number the code was sent to.
     */
    String netcode;
    String codephone = "";
    EditText PhoneNum;
    View view_dialog;
    EditText yan_zheng_ma;
    /**
     * Read from the hosting activity's intent in onCreateView. "1" lets onResume show the phone
     * dialog and "2" the ID-card dialog; the ID-card confirm button clears it.
     */
    String flag;
    View view_dialog1;
    Dialog dialog1;
    /**
     * Stays -1 until a recent-measurement response arrives, and while it is -1 a tap on the
     * last-measurement row does nothing.
     */
    int testType=-1;
    /**
     * format1 parses the createDate strings from the measurement responses, and format2 renders
     * them in the shorter month/day/time form.
     */
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat format2 = new SimpleDateFormat("MM/dd/HH:mm");
    String docusername="";
    /**
     * Formats the date sent for today's prescriptions. curDate is first set when the fragment is
     * constructed and is reset by initYongyao on each resume.
     */
    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
    Date curDate = new Date(System.currentTimeMillis());

    /**
     * Menu items in slot order. goMenu1 to goMenu3 read indexes 0 to 2, so updateMenu has to have
     * filled at least three entries before those taps.
     */
    List<MyMultipleItem> menus=new ArrayList<>();
    @OnClick(R.id.lin_yongyao)
    void goyongyao(){
        startActivity(new Intent(this.getActivity(), EntryPrescActivity.class));
    }
    @OnClick(R.id.lin_health_jiance)
    void gohealth(){
        BloodHistory.Launch(getActivity());
    }
    @OnClick(R.id.tx_class_next)
    void next(){
        getKnoList();
    }
    @OnClick(R.id.lin_last_mer)
    void goHis(){
        // Maps the last measurement type to a history page: 0 goes to page 0, 1 to 2, 2 to 1, 20
        // to 4, and anything from 4 to 19 to 3. Type 3, or any other value, opens nothing. For
        // example, a testType of 7 launches page 3.
        if(testType==-1){
        }else {
            if(testType==0){
                BloodHistory.Launch(getActivity(),0);
            }
            if(testType==20){
                BloodHistory.Launch(getActivity(),4);
            }

            if(testType==1){
                BloodHistory.Launch(getActivity(),2);
            }

            if(testType==2){
                BloodHistory.Launch(getActivity(),1);
            }

            if(testType>3&&testType<20){
                BloodHistory.Launch(getActivity(),3);
            }
        }
    }


    @Bind(R.id.slider)
    SliderLayout mDemoSlider;
    @Bind(R.id.tx_class_content)
    TextView txcontent;
    @Bind(R.id.tx_class_title)
    TextView txtitle;

    @Bind(R.id.account_number)
    TextView account_name;
    @Bind(R.id.tx_celiang_date)
    TextView txceliangdate;
    @Bind(R.id.tx_celiang_xiangmu)
    TextView txceliangxiangmu;
    @Bind(R.id.tx_celiang_jieguo)
    TextView txceliangjieguo;
    @Bind(R.id.tx_celiang_zhi1)
    TextView txceliangzhi1;
    @Bind(R.id.tx_celiang_zhi2)
    TextView txceliangzhi2;
    @Bind(R.id.img_testhub)
    ImageView imgmedhub;

   /**
    * Asks for the user's most recent measurement, keyed by the chat ID from preferences. Only the
    * type is taken from this answer, and the values themselves come from a second request.
    */
   void initLastMear(){
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/getRecentMonitoringRecords")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("RecentMonitoringRecordshttp","response="+response,true);
                        homeLastBean res=new Gson().fromJson(response,homeLastBean.class);
                        // testType is stored before getCeliangData runs, so the card and the
                        // history tap in goHis always agree on the same type.
                        if(res!=null&& res.statuscode.equals("0")){
                            testType=Integer.parseInt(res.getInfo().getMonitoringType());
                            getCeliangData(testType);
                        }
                    }
                });
   }

    /**
     * Reformats a server time string from the format1 pattern to the format2 pattern. If parsing
     * fails, the stack trace is printed and an empty string is returned, so the date label is
     * blanked rather than showing raw text.
     */
    String dataConver(String date){
        String back="";

        try {
            Date temp=format1.parse(date);
            back=format2.format(temp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return back;
    }
    /**
     * Sends a request with number "1" to the endpoint for the given type and fills the
     * last-measurement card from the first record. The types handled are 0, 1, 2, 4 to 19, and 20;
     * type 3 and any other value send nothing and leave the card as it was.
     */
    void getCeliangData(int type){

        Log.e("getCeliangData","type="+type);
        if(type==0){
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/bloodPressureLimit")
                    .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                    .addParams("number", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            xueyares xyres=new Gson().fromJson(response,xueyares.class);
                            // The card is filled only when the response type is "0". The hub image
                            // is hidden at that point, so it stays visible while no record has
                            // been shown.
                            if( xyres.type.equals("0")){
                                imgmedhub.setVisibility(View.GONE);
                                txceliangdate.setText(dataConver(xyres.info.get(0).createDate));
                                txceliangxiangmu.setText("血压");
                                txceliangzhi1.setText(xyres.info.get(0).breathHighPressure+"/"+xyres.info.get(0).breathLowPressure+" mmHg");
                                // The two pressures are parsed as integers for classification. The
                                // index re is then used to pick both the label in hubs and the
                                // color in colors_xueya, so those two arrays must stay aligned.
                                int h=Integer.parseInt(xyres.info.get(0).breathHighPressure);
                                int l=Integer.parseInt(xyres.info.get(0).breathLowPressure);
                                txceliangzhi2.setText(xyres.info.get(0).breathHeartRate+" bmp");
                                int re= SystemConfig.jisuanXueya(h,l);
                                txceliangjieguo.setText(SystemConfig.hubs[re]);
                                int strokeColor = Color.parseColor(SystemConfig.colors_xueya[re]);
                                txceliangjieguo.setTextColor(strokeColor);
                            }


                        }
                    });
        }

        if(type==1){
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/bloodSugarLimit")
                    .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                    .addParams("number", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("home xueya","res="+response);
                            xuetangres xyres=new Gson().fromJson(response,xuetangres.class);
                            if( xyres.type.equals("0")){
                                imgmedhub.setVisibility(View.GONE);
                                xuetangres.xuetangbean xuetangbean= xyres.info.get(0);
                                txceliangdate.setText(dataConver(xuetangbean.createDate));
                                txceliangxiangmu.setText("血糖");
                                float sugar=Float.parseFloat(xuetangbean.bloodSugar);
                                // The stored xuetangtime value is itself an index into
                                // SystemConfig.xuetangtime, so the first value line shows a label
                                // rather than a number.
                                txceliangzhi1.setText(SystemConfig.xuetangtime[Integer.parseInt(xuetangbean.xuetangtime)]);
                                txceliangzhi2.setText(sugar+" mmol/L");
                                // The sugar reading is passed as the original string, together
                                // with a fixed second argument of "0". The index returned selects
                                // the matching label and color.
                                int re= SystemConfig.jisuanxuetang(xuetangbean.bloodSugar, "0");
                                txceliangjieguo.setText(SystemConfig.xuetanghub[re]);
                                int strokeColor = Color.parseColor(SystemConfig.colors_xuetang[re]);
                                txceliangjieguo.setTextColor(strokeColor);
                            }


                        }
                    });
        }

        if(type==2){
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/bloodOxygenLimit")
                    .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                    .addParams("number", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            xueyangres xyres=new Gson().fromJson(response,xueyangres.class);
                            if( xyres.type.equals("0")){
                                imgmedhub.setVisibility(View.GONE);
                                txceliangdate.setText(dataConver(xyres.info.get(0).createDate));
                                txceliangxiangmu.setText("血氧");
                                int oxy=Integer.parseInt(xyres.info.get(0).bloodOxygen);
                                txceliangzhi1.setText(oxy+" %");
                                txceliangzhi2.setText(xyres.info.get(0).heartRate+" bmp");

                                // The oxygen value is parsed once and reused both for the
                                // percentage text and for the classification index.
                                int re= SystemConfig.jisuanxueyang(oxy);
                                txceliangjieguo.setText(SystemConfig.xueyanghub[re]);
                                int strokeColor = Color.parseColor(SystemConfig.colors_xueyang[re]);
                                txceliangjieguo.setTextColor(strokeColor);
                            }


                        }
                    });
        }

        // Both bounds are exclusive, so the biochemistry request covers types 4 through 19 only.
        if(3<type&&type<20){
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/biochemistryLimit")
                    .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                    .addParams("number", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            shenghuares xyres=new Gson().fromJson(response,shenghuares.class);
                            if( xyres.type.equals("0")){
                                imgmedhub.setVisibility(View.GONE);
                                shenghuares.shenghuabean shenghuabean= xyres.info.get(0);
                                txceliangdate.setText(dataConver(shenghuabean.createDate));
                                txceliangxiangmu.setText("生化");
                                txceliangzhi1.setText(shenghuabean.value);
                                txceliangzhi2.setText(shenghuabean.unit);
                                // The record's own type chooses the label array: types 4 to 8 each
                                // have their own array, and any other type falls through to the
                                // shenghua_niao labels. The numeric value and the unit are shown
                                // as received.
                                if(shenghuabean.type==4){
                                    txceliangjieguo.setText(SystemConfig.shenghua_xuetang[shenghuabean.result]);
                                }else if(shenghuabean.type==5){
                                    txceliangjieguo.setText(SystemConfig.shenghua_xuedanguchun[shenghuabean.result]);
                                }else if(shenghuabean.type==6){
                                    txceliangjieguo.setText(SystemConfig.shenghua_xuesanzhi[shenghuabean.result]);
                                }else if(shenghuabean.type==7){
                                    txceliangjieguo.setText(SystemConfig.shenghua_xuegaomizhi[shenghuabean.result]);
                                }else if(shenghuabean.type==8){
                                    txceliangjieguo.setText(SystemConfig.shenghua_xuetongti[shenghuabean.result]);
                                }else {
                                    txceliangjieguo.setText(SystemConfig.shenghua_niao[shenghuabean.result]);
                                }
                                // The color comes from colors_shenghua whichever label array was
                                // used, indexed by the same result value.
                                txceliangjieguo.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[shenghuabean.result]));
                            }


                        }
                    });
        }

        if(type==20){
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/electrocardioLimit")
                    .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                    .addParams("number", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("electrocardioLimit",""+response);
                            xindianres xyres=new Gson().fromJson(response,xindianres.class);
                            if( xyres.type.equals("0")){
                                imgmedhub.setVisibility(View.GONE);
                                xindianbean xindianb= xyres.info.get(0);
                                txceliangdate.setText(dataConver(xindianb.createDate));
                                txceliangxiangmu.setText("心电");
                                // The ECG result is shifted up by one before indexing. A result of
                                // 0 reads entry 1 of xindainhubs and of colors_xindian, and a
                                // result of -1 reads entry 0.
                                int result=xindianb.result+1;
                                txceliangjieguo.setText(SystemConfig.xindainhubs[result]);
                                txceliangjieguo.setTextColor(Color.parseColor(SystemConfig.colors_xindian[result]));
                                txceliangzhi1.setText(xindianb.avg+"bmp");
                                txceliangzhi2.setText("时长:"+xindianb.sec+"s");
                            }
                        }
                    });
        }
    }

    @Bind(R.id.div_last_chat)
    View divchat;
    @Bind(R.id.lin_least_chat)
    LinearLayout linearLayoutchat;
    @Bind(R.id.tx_doc_nick)
    TextView docnick;
    @Bind(R.id.tx_doc_level)
    TextView doclevle;
    @Bind(R.id.tx_doc_hos)
    TextView dochos;
    @Bind(R.id.img_doc_avatar)
    ImageView docava;

    /**
     * Does nothing until initLastChat has supplied a doctor username.
     */
    @OnClick(R.id.lin_least_chat)
    void goDocMsg(){
        //查看医生信息
        if(!TextUtils.isEmpty(docusername)){
            UserOtherProfileActivity.Launch(getActivity(), docusername,true);
        }
    }

    /**
     * Opens a one-to-one chat with the signed doctor. Like the profile tap, it is a no-op while
     * docusername is empty.
     */
    @OnClick(R.id.img_doc_message)
    void goDocChat(){
        //与医生聊天
        if(!TextUtils.isEmpty(docusername)){
            SessionHelper.startP2PSession(getActivity(),docusername);
        }
    }


    /**
     * Called only after the signing lookup succeeds. With no doctor it hides the card and its
     * divider. Otherwise it fills the avatar and nickname from the local cache, then requests the
     * department and hospital from the server.
     */
    void showDocMsg(){
        Log.e("showDocMsg","username="+docusername);
        if(TextUtils.isEmpty(docusername)){
            linearLayoutchat.setVisibility(View.GONE);
            divchat.setVisibility(View.GONE);
        }else {
            linearLayoutchat.setVisibility(View.VISIBLE);
            divchat.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(getContext(),docusername,docava);
            MyUserInfoCache.getInstance().setUserNick(docusername,docnick);
            getDocInfoFromNet();
        }
    }

    /**
     * Fetches the doctor's profile with the session token. On a network error or a non-"0" type,
     * both detail lines are set to empty text, so values from an earlier doctor do not linger.
     */
    void getDocInfoFromNet(){
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectUserInfoByUsername")
                .addParams("username", docusername)
                .addParams("token", NimUIKit.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        doclevle.setText("");
                        dochos.setText("");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("asyncGetUserInfosuccess","response="+ response,true);
                        res_user ruser = new Gson().fromJson(response, res_user.class);
                        LogUtil.e("ceshi",""+ruser.msg);
                        if (ruser.type.equals("0")) {
                            doclevle.setText(ruser.info.userDept);
                            dochos.setText(ruser.info.userHospitall);
                        }else {
                            doclevle.setText("");
                            dochos.setText("");
                        }
                    }
                });
    }


    /**
     * 按RecentContact的tag字段置顶，其余按时间倒序
     */
    public static final long RECENT_TAG_STICKY = 1; // 联系人置顶tag
    List<RecentContact> items;
    /**
     * Orders contacts with the sticky bit (tag & 1) set ahead of the others, then by newer time
     * first. For example, tags 1 and 0 give a sticky difference of 1, which returns -1, so the
     * tagged contact sorts first.
     */
    private static Comparator<RecentContact> comp = new Comparator<RecentContact>() {

        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            long sticky = (o1.getTag() & HomeFragmentNew.RECENT_TAG_STICKY) - (o2.getTag() & HomeFragmentNew.RECENT_TAG_STICKY);
            if (sticky != 0) {
                return sticky > 0 ? -1 : 1;
            } else {
                // The long difference is reduced to -1, 0 or 1 rather than returned directly,
                // because a large time gap would not fit in the int result. The later time sorts
                // first.
                long time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 :(time > 0 ? -1 : 1);
            }
        }
    };


    /**
     * An empty list returns at once. Any other list is sorted in place with comp.
     */
    private void sortRecentContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);

    }



    /**
     * The doctor card is hidden before the request, so it stays hidden unless the signing lookup
     * answers with type "0". The account name is lowercased before it is sent.
     */
    void initLastChat(){
        linearLayoutchat.setVisibility(View.GONE);
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getSigningInfo")
                .addParams("userHealthExtId", NimUIKit.getAccount().toLowerCase())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The progress dialog is dismissed only on this path; onError just prints
                        // the trace.
                        disProgressDialog();
                        Log.e(TAG, response);
                        MyPackageBean myPackageBean = new Gson().fromJson(response, MyPackageBean.class);
                        if (myPackageBean.getType().equals("0")) {
                            docusername = myPackageBean.getResult().docExtId;
                            showDocMsg();
                        }
                    }
                });
    }

    @OnClick(R.id.tx_jinriyongyao)
    void yongyao(){
        startActivity(new Intent(this.getActivity(), EntryPrescActivity.class));
    }

    /**
     * Takes a fresh date on every resume, so the list follows the day on which the fragment was
     * last resumed.
     */
    void initYongyao(){
        curDate = new Date(System.currentTimeMillis());
        getPrescriptionUserByToday(format.format(curDate));
    }
    @Bind(R.id.list_today_yao)
    ListView listView;
    /**
     * Latest prescription list. Both click paths read it by position, so it must match the rows of
     * the adapter set in the same response.
     */
    private List<BeanPrescTask.InfoBean> list;
    @Bind(R.id.img_menu1)
    ImageView img_menu1;
    @Bind(R.id.img_menu2)
    ImageView img_menu2;
    @Bind(R.id.img_menu3)
    ImageView img_menu3;
    @Bind(R.id.tx_menu_name1)
    TextView tx_menu1;
    @Bind(R.id.tx_menu_name2)
    TextView tx_menu2;
    @Bind(R.id.tx_menu_name3)
    TextView tx_menu3;
    @Bind(R.id.tx_menu_des1)
    TextView tx_des1;
    @Bind(R.id.tx_menu_des2)
    TextView tx_des2;
    @Bind(R.id.tx_menu_des3)
    TextView tx_des3;
    /**
     * Menu IDs 14 and 15 open the ask page in modes 1 and 2. Every other item starts the activity
     * class stored in its toPage.
     */
    @OnClick(R.id.lin_menu1)
    void goMenu1(){
        if(menus.get(0).menu_id==14){
            Askpage.Launch(getActivity(),1);
        }else
        if(menus.get(0).menu_id==15){
            Askpage.Launch(getActivity(),2);
        }else {
            startActivity(new Intent(getActivity(), menus.get(0).toPage));
        }

    }
    @OnClick(R.id.lin_menu2)
    void goMenu2(){
        if(menus.get(1).menu_id==14){
            Askpage.Launch(getActivity(),1);
        }else
        if(menus.get(1).menu_id==15){
            Askpage.Launch(getActivity(),2);
        }else {
        startActivity(new Intent(getActivity(), menus.get(1).toPage));
        }
    }
    @OnClick(R.id.lin_menu3)
    void goMenu3(){
        if(menus.get(2).menu_id==14){
            Askpage.Launch(getActivity(),1);
        }else
        if(menus.get(2).menu_id==15){
            Askpage.Launch(getActivity(),2);
        }else {
            startActivity(new Intent(getActivity(), menus.get(2).toPage));
        }
    }

    @OnClick(R.id.tx_health_guanli)
    void menuguanli(){
        startActivity(new Intent(this.getActivity(), MenuEditActivityOld.class));
    }

    void loadMenu(){
        initCacheMenu();
    }

    /**
     * Rebuilds menus from chosed by looking each entry's menu_id up in MyMultipleItem.maps, after
     * first calling MyMultipleItem.getData. Only the first three positions update an icon and name
     * slot; any later entries are added to menus without being shown.
     */
    void updateMenu(){

        MyMultipleItem.getData();
        menus.clear();
        for(int i = 0; i< chosed.size(); i++){
            menus.add(MyMultipleItem.maps.get(chosed.get(i).menu_id));
            if(i==0){
                img_menu1.setImageResource(menus.get(i).icon);
                tx_menu1.setText(menus.get(i).name);
            }
            if(i==1){
                img_menu2.setImageResource(menus.get(i).icon);
                tx_menu2.setText(menus.get(i).name);
            }
            if(i==2){
                img_menu3.setImageResource(menus.get(i).icon);
                tx_menu3.setText(menus.get(i).name);
            }
        }
    }

    List<MyMultipleItem> chosed;
    /**
     * Reads the chosen menu JSON from preferences. When it is empty, the defaults for sickType are
     * serialised and saved first. A parsed list shorter than three clears the cache and starts
     * over from the defaults, so the slots are always filled from at least three entries before
     * updateMenu.
     */
    void initCacheMenu(){
        String cache_json= MyPreferenceManager.getInstance().getStringCache("iou7713");
        if(TextUtils.isEmpty(cache_json)){
            menus= MyMultipleItem.getDefault(sickType);
            cache_json=new Gson().toJson(menus);
            MyPreferenceManager.getInstance().setStringCache("iou7713",cache_json);
        }
        Type type = new TypeToken<List<MyMultipleItem>>() {}.getType();
        chosed=new Gson().fromJson(cache_json,type);
        // Recursion with the cache cleared goes through the default branch. updateMenu then runs
        // once for each level of the call.
        if(chosed.size()<3){
            MyPreferenceManager.getInstance().setStringCache("iou7713","");
            initCacheMenu();
        }
        updateMenu();
    }

    /**
     * Fetches the menu JSON from the server. It is cached and shown only when statuscode is "0"
     * and the list has three or more entries; a shorter list is parsed into chosed but not cached
     * or displayed.
     */
    void initNetMenu(){
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/getHomeModule")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("getHomeModule",""+response);
                        MenuRes menuRes= new Gson().fromJson(response, MenuRes.class);

                        if(menuRes.statuscode.equals("0")){
                            Type type = new TypeToken<List<MyMultipleItem>>() {}.getType();
                            chosed=new Gson().fromJson(menuRes.getInfo().getModuleJson(),type);
                            if(chosed.size()>=3){
                                MyPreferenceManager.getInstance().setStringCache("iou7713",menuRes.getInfo().getModuleJson());
                                updateMenu();
                            }

                        }
                    }
                });
    }



    /**
     * Requests one health tip for the user's disease. A sickType of 0 sends "2", so a user with no
     * disease code gets the tips for code 2, while sickType 5 sends "5".
     */
    private void getKnoList(){
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/healthForumInfo")
                .addParams("disease",""+(sickType==0?2:sickType) )
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("home kno",""+response);
                        littlekno kno=new Gson().fromJson(response,littlekno.class);
                        // Title and body are set inside a try, so a response without info leaves
                        // the current tip on screen instead of crashing the callback.
                        try {
                            txtitle.setText(kno.info.forumTitle);
                            txcontent.setText(kno.info.forumContext);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

    }


    @OnClick(R.id.family_in)
    void infamily(){
        startActivity(new Intent(getActivity(), FamilySignedActivity.class));
    }

    /**
     * Clears existing slides first, because onResume calls this every time and would otherwise
     * append duplicates. The map holds one local banner drawable, and its name is both the slide
     * description and the "extra" value in the slide's bundle.
     */
    private void initSlider(){
        mDemoSlider.removeAllSliders();
        HashMap<String,Integer> url_maps = new HashMap<>();
        url_maps.put("Hannibal", R.drawable.banner);
        for(String name : url_maps.keySet()){
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",name);

            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Sets the slider's cycle duration to 8000 ms after the transformer, indicator and
        // description animation are configured.
        mDemoSlider.setDuration(8000);
    }



    @Override
    public void onSliderClick(BaseSliderView slider) {
    }
    /**
     * Holds the first disease code of the user, with 0 meaning none. It selects the default menus
     * and the tip category.
     */
    private int sickType=0;
    @Override
    public void onResume() {
        super.onResume();
        // The first comma-separated entry of the disease string becomes sickType: "3,7" gives 3.
        // If parsing fails, the value from the previous resume is kept.
        if(TextUtils.isEmpty(MyUserInfoCache.myinfo.disease)){
            sickType=0;
        }else {
            String[] ss=MyUserInfoCache.myinfo.disease.split(",");
            try{
                sickType=Integer.parseInt(ss[0]);
            }catch(Exception e){

            }

        }
        // Each of these starts its own request, and their responses can come back in any order.
        // Every refresh writes to a separate part of the screen.
        initSlider();
        initYongyao();
        loadMenu();
        getKnoList();
        initLastChat();

        Log.e("Cache KEY_IDCARD",MyPreferenceManager.getInstance().getStringCache("KEY_IDCARD"));
        // A binding dialog is offered only until KEY_FIRST_LOGIN is set. With flag "1" the phone
        // dialog appears when no phone is cached, and with "2" the ID-card dialog appears when no
        // ID card is cached.
        if(TextUtils.isEmpty(MyPreferenceManager.getInstance().getStringCache("KEY_FIRST_LOGIN"))){
            if("1".equals(flag)){
                if(TextUtils.isEmpty(MyPreferenceManager.getInstance().getStringCache("KEY_PHONE"))) {
                    dialog.show();
                }
            }else if("2".equals(flag)){
                if(TextUtils.isEmpty(MyPreferenceManager.getInstance().getStringCache("KEY_IDCARD"))) {
                    dialog1.show();
                }
            }
        }

        // Without a relationship, a fixed title is shown. Otherwise the header reads the nickname
        // followed by the relationship in parentheses.
        if(TextUtils.isEmpty(MyUserInfoCache.getInstance().getRelationship())){
            account_name.setText("健康平塘");
        }else {
            account_name.setText(MyUserInfoCache.myinfo.userNickName+"("+MyUserInfoCache.getInstance().getRelationship()+")");
        }

        // Runs last, and starts the two-step chain that fills the last-measurement card.
        initLastMear();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // flag is read from the activity's intent here, once per view creation, and not re-read on
        // resume. ButterKnife.bind fills every @Bind field, which the refreshes in onResume write
        // into.
        content = inflater.inflate(R.layout.frag_home_new, container, false);
        flag= getActivity().getIntent().getStringExtra("flag");
        ButterKnife.bind(this, content);
        // Both dialogs are built here so that onResume can show them later without creating them
        // again.
        bangding();
        idcardbangding();
        return content;
    }

    /**
     * Builds the phone-binding dialog. Tapping outside it does not dismiss it, so the user must
     * confirm or skip. Its three buttons and two inputs are kept in fields that the listeners and
     * the countdown use.
     */
    private void bangding() {
        view_dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);//加载dialog的布局文件
        dialog = new Dialog(getActivity(), R.style.Dialog); //创建dialog
        dialog.setCanceledOnTouchOutside(false);

        dialog.addContentView(view_dialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btn_sure = (Button) view_dialog.findViewById(R.id.bang_ding_sure);
        btn_tao = (Button) view_dialog.findViewById(R.id.bang_ding_tiaoguo);
        get_yan = (Button) view_dialog.findViewById(R.id.get_yan);
        PhoneNum = (EditText) view_dialog.findViewById(R.id.phone_num);
        yan_zheng_ma = (EditText) view_dialog.findViewById(R.id.yan_zheng_ma);


        //确认绑定手机号
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-login marker is written before validation, so any tap on confirm, even
                // with bad input, stops the dialog from reappearing on later resumes.
                MyPreferenceManager.getInstance().setStringCache("KEY_FIRST_LOGIN", "1");
                String phoneNum = PhoneNum.getText().toString();
                String yan_z_m = yan_zheng_ma.getText().toString();
                Log.e("tag", "手机号 " + phoneNum);

                if (TextUtils.isEmpty(phoneNum)) {
                    Toast("手机号不能为空！");
                } else if (!yan_z_m.equals(netcode) || !phoneNum.equals(codephone)) {
                    Toast("验证码有误！");
                } else {
                    Toast.makeText(getActivity(), "手机号 ： " + phoneNum + "yanzhengma  " + yan_z_m, Toast.LENGTH_SHORT).show();
                    // The ID-card argument is left empty, so the update sends only the phone
                    // number.
                    bang_ding(phoneNum,"");
                }
            }
        });

        //跳过绑定
        btn_tao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag", "手机号 ");
                dialog.dismiss();
                MyPreferenceManager.getInstance().setStringCache("KEY_FIRST_LOGIN", "1");
            }
        });

        // Sending a code also sets the first-login marker. With an empty number, a tip is shown
        // and no request is made.
        get_yan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag", "手机号 ");
                MyPreferenceManager.getInstance().setStringCache("KEY_FIRST_LOGIN", "1");
                if (!TextUtils.isEmpty(PhoneNum.getText().toString())) {
                    sendSMS(PhoneNum.getText().toString());
                } else {
                    showTip("请输入手机号！");
                }
            }
        });
    }


    /**
     * Builds the ID-card dialog the same way as the phone dialog.
     */
    private void idcardbangding() {
        view_dialog1 = getActivity().getLayoutInflater().inflate(R.layout.dialog_idcard_laayout, null);//加载dialog的布局文件
        dialog1 = new Dialog(getActivity(), R.style.Dialog); //创建dialog
        dialog1.setCanceledOnTouchOutside(false);

        dialog1.addContentView(view_dialog1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // btn_sure and btn_tao are reassigned to this dialog's buttons. The phone dialog keeps its
        // own listeners, because they were attached before these fields were overwritten.
        btn_sure = (Button) view_dialog1.findViewById(R.id.bang_ding_sure);
        btn_tao = (Button) view_dialog1.findViewById(R.id.bang_ding_tiaoguo);

        //确认绑定身份证号，校验15位或18位格式
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreferenceManager.getInstance().setStringCache("KEY_FIRST_LOGIN", "1");
                flag="";
                EditText idcard_num = (EditText) view_dialog1.findViewById(R.id.idcard_num);
                String str = idcard_num.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    // A 15-character number must have a nonzero first digit, seven more digits, a
                    // month field, a day field and three final digits.
                    if (idcard_num.length() == 15) {
                        Log.e("no", "长度 ：" + String.valueOf(idcard_num.length()) + "    " + idcard_num);
                        Pattern p = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
                        Matcher strMachter = p.matcher(str);
                        if (strMachter.matches()) {
                            Log.e("sure", str);
                            bang_ding("",str);
                        } else {
                            Toast.makeText(getActivity(), "格式不正确", Toast.LENGTH_SHORT).show();
                        }
                    } else if (str.length() == 18) {
                        Log.e("no", "长度 ：" + String.valueOf(str.length()) + "    " + str);
                        Pattern p = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|[X|x])$");
                        Matcher strMachter = p.matcher(str);
                        if (strMachter.matches()) {
                            Log.e("sure", str);
                            bang_ding("",str);
                        } else {
                            Toast.makeText(getActivity(), "格式不正确", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    showTip("请输入身份证号！");
                }
            }
        });

        //跳过绑定
        btn_tao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreferenceManager.getInstance().setStringCache("KEY_FIRST_LOGIN", "1");
                dialog1.dismiss();

            }
        });


    }

    /**
     * Counts down the resend delay on the get-code button and re-enables it when the time runs
     * out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }     //参数依次为总时长,和计时的时间间隔

        @Override
        public void onFinish() {                        //计时完毕时触发
            get_yan.setText("获取验证码");

            get_yan.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {      //计时过程显示剩余秒数
            // The remaining milliseconds are cut to whole seconds, so 59500 shows as 59.
            get_yan.setText(millisUntilFinished / 1000 + "秒后点击重发");
        }
    }

    /**
     * Requests a verification code for the number. The type parameter is derived from the number
     * with RsaUitl, encrypted with the Base64-decoded public key, and Base64-encoded again. The
     * outer try catches exceptions thrown while building that value or the request.
     */
    private void sendSMS(final String userphone) {

        try {
            OkHttpUtils.getInstance();
            OkHttpUtils.post()
                    .url(SystemConfig.BaseUrl + "/API/V2/phoneMsg")
                    .addParams("mobile", userphone)
                    .addParams("type", Base64Util.encode(RsaUitl.encryptByPublicKey(RsaUitl.getData(userphone), Base64Util.decode(RsaUitl.publickey))))
                    .addParams("clientType", "YJJK_USER")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            disProgressDialog();
                            showTip("服务器错误，发送验证码失败！");
                            get_yan.setEnabled(true);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e("getSms",response);
                            disProgressDialog();
                            res_login resLogin = new Gson().fromJson(response, res_login.class);
                            // On success the button is disabled for a 60000 ms countdown at 1000
                            // ms steps. The returned code and the target number are kept for the
                            // confirm check.
                            if (resLogin.type.equals("0")) {
                                get_yan.setEnabled(false);
                                timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                                timeCount.start();
                                netcode = resLogin.info;
                                codephone = userphone;

                            } else {
                                // On failure the button is enabled again and any countdown left
                                // from an earlier request is cancelled.
                                showTip("服务器错误" + resLogin.msg);
                                get_yan.setEnabled(true);
                                if (timeCount != null) timeCount.cancel();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Loads the user's prescription tasks for the given date. A successful response replaces both
     * list and the adapter.
     */
    private void getPrescriptionUserByToday( String requestdata) {
        final String token = NimUIKit.token;
        final String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/getPrescriptionUserByToday")
                .addParams("username", username)
                .addParams("date", requestdata)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("prescriptionID", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("prescriptionID", response);
                        BeanPrescTask beanPrescTask = new Gson().fromJson(response, BeanPrescTask.class);
                        if ("0".equals(beanPrescTask.getStatuscode())) {
                            // list and the adapter are built from the same getInfo result, so
                            // positions passed back by either click path index the rows on screen.
                            list = beanPrescTask.getInfo();
                            PrescTaskAdapter adapter = new PrescTaskAdapter(getActivity(), beanPrescTask.getInfo(), new PrescTaskAdapter.ItemInClic() {
                                @Override
                                public void click(int position) {
                                    updatePrescriptionUserById(list.get(position).getPrescriptionUserId());
                                }
                            });
                            listView.setAdapter(adapter);
                            // The adapter's own callback and a row tap both mark the task with its
                            // prescription-user ID.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    updatePrescriptionUserById(list.get(i).getPrescriptionUserId());
                                }
                            });
                            // The height helper is called after the adapter is set, so it works on
                            // the new rows.
                            SystemConfig.setListViewHeightBasedOnChildren(listView, 0);
                        }
                    }
                });
    }

    /**
     * Marks one prescription task by ID. Any server response, whatever its content, then triggers
     * a reload of the list; a network error only logs.
     */
    private void updatePrescriptionUserById( String requestid) {
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/updatePrescriptionUserById")
                .addParams("id", requestid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("prescriptionID", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("prescriptionID", response);
                        // Reloads with curDate, the date set at the last resume, so the list stays
                        // on the same day as before the tap.
                        getPrescriptionUserByToday( format.format(curDate));
                    }
                });
    }




    /**
     * Sends both the ID card and the phone number; the caller leaves one of them empty, depending
     * on which dialog it came from.
     */
    private void bang_ding(final String phone,final String idcard) {
        final String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        final String token = NimUIKit.token;
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                .addParams("token", token) // token
                .addParams("userEmchartID",username)
                .addParams("clientType", "YJJK_USER") // 权限凭证码
                .addParams("identityCard", idcard) // 身份证号
                .addParams("userPhone", phone) // 手机号
                .addParams("clientType", "YJJK_USER") // 权限凭证码
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", call.toString() + "===================" + e.toString());
                        showTip("绑定失败，请重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("respone", response);
                        res_user_update ress = JsonUtil.fromJson(response, res_user_update.class);
                        // JsonUtil may return null or an object without a type, and both count as
                        // a failed binding.
                        if (ress == null || ress.type == null) {
                            showTip("绑定失败，请重试！");
                            return;
                        }
                        if (ress.type.equals("0")) {
                            // Only the ID card is cached locally on success. A bound phone number
                            // is not written to preferences here.
                            if(!TextUtils.isEmpty(idcard)){
                                MyPreferenceManager.getInstance().setStringCache("KEY_IDCARD",idcard);
                            }
                            showTip("绑定成功！");
                            // Whichever dialog is still open is dismissed, so one success handler
                            // serves both binding dialogs.
                            if(dialog!=null && dialog.isShowing()) dialog.dismiss();
                            if(dialog1!=null && dialog1.isShowing()) dialog1.dismiss();

                        } else {
                            showTip(ress.msg);
                        }
                    }
                });
    }
}
