/*
 * Sends profile edits and avatar uploads to the server and keeps the local user cache in step with
 * accepted edits. updateInfo posts the fields and forwards the raw result to the caller's
 * callback. Then, if the reply parses with type "0", it copies non-empty sex, birthday and height
 * into the cached MyUserInfo for that user. uploadUserAvatar posts the file as a multipart request
 * and hands the result straight to the given callback without touching the cache.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.response.res_login;
import pelravex.com.huanzhe.util.JsonUtil;

public class UserProfileManager  {

    /**
     * Created on the first getInstance call and reused afterwards; being public, it can also be
     * assigned directly.
     */
    public static UserProfileManager instance;

    public static UserProfileManager getInstance() {
        if (instance == null) {
            instance = new UserProfileManager();
        }
        return instance;
    }


    /**
     * callback may be null and the cache update still runs; weight is always sent empty and
     * clientType is fixed.
     */
    public void updateInfo(String token, String nickname, String avator, String sex, String birthday, String high, String visitinfo, StringCallback callback,String usernmae) {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                .addParams("token", token)
                .addParams("userEmchartID", usernmae)
                .addParams("url", avator)
                .addParams("nickname", nickname)
                .addParams("sex", sex)
                .addParams("birthday", birthday)
                .addParams("height", high)
                .addParams("weight", "")
                .addParams("visitinfo", visitinfo)
                .addParams("clientType", "YJJK_USER")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onError(call, e, id);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The caller's callback runs before the cache update, so code inside it still sees
                // the old cached values.
                if (callback != null) {
                    callback.onResponse(response, id);
                }
                res_login bean = JsonUtil.fromJson(response, res_login.class);
                if (bean != null && "0".equals(bean.type)) {
                    // Empty values leave the cached field alone; for example, an empty sex with a
                    // birthday set updates only userBirthday.
                    if (!TextUtils.isEmpty(sex)) {
                        MyUserInfoCache.getInstance().getUserInfo(usernmae).userSex = sex;
                    }
                    if (!TextUtils.isEmpty(birthday)) {
                        MyUserInfoCache.getInstance().getUserInfo(usernmae).userBirthday = birthday;
                    }
                    if (!TextUtils.isEmpty(high)) {
                        MyUserInfoCache.getInstance().getUserInfo(usernmae).userHeight = high;
                    }
                }
            }
        });

    }

    public void uploadUserAvatar(File iconFile, String emchatID, String token, StringCallback callback) {
        // Uses emchatID as the uploaded file's name and passes the caller's callback directly, so
        // no cache field changes here.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/uploadFile")
                .addParams("token", token)
                .addFile("file", emchatID, iconFile)
                .addParams("type", "0")
                .addParams("clientType", "YJJK_USER")
                .build().execute(callback);
    }

}
