/*
 * Keeps one shared cache of user profiles, keyed by account, and a set of friend accounts. Both
 * are filled from HTTP POSTs to the app server and kept in step with IM SDK friend and blacklist
 * notifications. buildCache seeds a fixed account, then starts async loads of the doctor list, the
 * patient list and the signed-in user's own profile. registerObservers must be called before SDK
 * notifications arrive, and registerFriendDataChangedObserver lets UI listeners hear about
 * friend-set changes. The remaining methods read cached profiles to build display names and fill
 * TextViews and ImageViews, showing "未设置" where data is missing.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Call;

/**
 * 用户资料缓存
 */
public class MyUserInfoCache {

    /**
     * Pending single-account lookups, mapping each account to the callbacks waiting on its
     * in-flight request. An entry exists only from the moment the request is sent until its
     * response or error removes it.
     */
    private Map<String, List<RequestCallback<MyUserInfo>>> requestUserInfoMap = new ConcurrentHashMap<>();

    /**
     * Profile from the latest successful getMyInfo response, replaced on each success. It is
     * static, so code without the instance can read it; it starts as an empty object, not null.
     */
    public static MyUserInfo myinfo = new MyUserInfo();
    /**
     * Disease code to label table. It stays empty until buildsick() fills it, and setUserDis and
     * setUserDisTemp look codes up here.
     */
    public static Map<String, String> dismap = new HashMap<>();
    /**
     * Reset to false whenever a getAllFriendsFromServer request finishes, whether it succeeds or
     * fails.
     */
    public boolean isLoadDocFromServer = false;
    // 好友关系
    Set<String> friendsaccounts = new CopyOnWriteArraySet<String>();
    // 资料缓存, account -> user
    private Map<String, MyUserInfo> account2UserMap = new ConcurrentHashMap<>();
    // 好友资料刚刚改变的观察者
    private List<FriendDataChangedObserver> friendObservers = new ArrayList<>();
    // 好友
    private Map<String, Friend> friendMap = new ConcurrentHashMap<>();


    /**
     * 好友关系变更通知
     */
    private Observer<FriendChangedNotify> friendChangedNotifyObserver = new Observer<FriendChangedNotify>() {
        // Runs on each SDK friend change. Added or updated friends go into friendMap, and those
        // not blacklisted join friendsaccounts. Any add or update reloads both server lists.
        // Deleted accounts leave both collections and are forwarded to observers.
        @Override
        public void onEvent(FriendChangedNotify friendChangedNotify) {
            //新增的好友
            List<Friend> addedOrUpdatedFriends = friendChangedNotify.getAddedOrUpdatedFriends();
            // myFriendAccounts gets only non-blacklisted accounts and grows the friend set.
            // friendAccounts gets every added or updated account and only decides whether to
            // reload from the server.
            List<String> myFriendAccounts = new ArrayList(addedOrUpdatedFriends.size());
            List<String> friendAccounts = new ArrayList(addedOrUpdatedFriends.size());
            //删除的好友
            List<String> deletedFriendAccounts = friendChangedNotify.getDeletedFriends();

            // The JSON dumps are for logging only; nothing else reads them.
            String toJson = new Gson().toJson(addedOrUpdatedFriends);
            Log.e("好友新增", "account=" + toJson);
            String toJson2 = new Gson().toJson(deletedFriendAccounts);
            Log.e("好友删除", "account=" + toJson2);
            //处理新增的好友
            for (Friend f : addedOrUpdatedFriends) {
                String account1 = f.getAccount();
                friendMap.put(account1, f);
                friendAccounts.add(account1);
                // A blacklisted friend is still stored in friendMap but stays out of
                // friendsaccounts, so the friend-list getters don't return it.
                if (!NIMClient.getService(FriendService.class).isInBlackList(account1)) {//不在黑名单，就是好友
                    myFriendAccounts.add(account1);
                }
            }
            // Skipped when every added friend is blacklisted, which keeps the log free of empty
            // entries.
            if (!myFriendAccounts.isEmpty()) {
                //添加有效好友
                friendsaccounts.addAll(myFriendAccounts);
                DataCacheManager.Log(myFriendAccounts, "on add friends", "FRIEND_CACHE");
            }
            //有新增或更新的好友时刷新
            if (!friendAccounts.isEmpty()) {
                //重新加载医生和患者
                getAllFriendsFromServer(true);
                // Two independent async requests, doctors (true) and patients (false). Each merges
                // its own result into friendsaccounts and account2UserMap when it arrives, in
                // either order.
                getAllFriendsFromServer(false);
            }
            //删除的好友
            if (!deletedFriendAccounts.isEmpty()) {
                // Deleted accounts leave friendsaccounts and friendMap, but their profiles stay in
                // account2UserMap. Name and avatar lookups for them keep resolving.
                friendsaccounts.removeAll(deletedFriendAccounts);
                for (String account1 : deletedFriendAccounts) {
                    friendMap.remove(account1);
                }
                DataCacheManager.Log(deletedFriendAccounts, "on delete friends", "FRIEND_CACHE");
                // Observers get only the deleted accounts from this handler. Additions reach them
                // later through getAllFriendsFromServer's onAddedOrUpdatedFriends.
                for (FriendDataChangedObserver o : friendObservers) {
                    o.onDeletedFriends(deletedFriendAccounts);
                }
            }
        }
    };


    /**
     * 黑名单变更通知
     */
    private Observer<BlackListChangedNotify> blackListChangedNotifyObserver = new Observer<BlackListChangedNotify>() {
        // Accounts added to the blacklist leave the friend set, observers are told, and the
        // one-to-one recent contact with each is deleted. Accounts removed from the blacklist
        // return to the friend set only if the SDK still reports them as friends.
        @Override
        public void onEvent(BlackListChangedNotify blackListChangedNotify) {
            List<String> addedAccounts = blackListChangedNotify.getAddedAccounts();
            List<String> removedAccounts = blackListChangedNotify.getRemovedAccounts();
            if (!addedAccounts.isEmpty()) {
                friendsaccounts.removeAll(addedAccounts);
                DataCacheManager.Log(addedAccounts, "on add users to black list", "FRIEND_CACHE");
                for (FriendDataChangedObserver o : friendObservers) {
                    o.onAddUserToBlackList(addedAccounts);
                }
                //拉入黑名单后，删除与这个人的最近联系人（会话）
                for (String account : addedAccounts) {
                    // With SessionTypeEnum.P2P this removes only the one-to-one recent-contact
                    // entry for that account, not group sessions.
                    NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
                }
            }
            if (!removedAccounts.isEmpty()) {
                for (String account : removedAccounts) {
                    // Checked account by account, so un-blocking someone who is no longer a friend
                    // does not put them back in friendsaccounts. Observers below still receive the
                    // full removed list.
                    boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
                    if (isMyFriend)
                        friendsaccounts.add(account);
                }
                DataCacheManager.Log(removedAccounts, "on remove users from black list", "FRIEND_CACHE");
                for (FriendDataChangedObserver o : friendObservers) {
                    o.onRemoveUserFromBlackList(removedAccounts);
                }
            }
        }
    };

    /**
     * 用户信息变更通知
     */
    private Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {//新增和更新
            if (users != null && users.isEmpty()) {
            }
        }
    };


    /**
     * Holder-class singleton. InstanceHolder is initialised on the first call, and JVM class
     * initialisation makes the instance get created exactly once.
     */
    public static MyUserInfoCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 清空缓存
     */
    public void clear() {
        // Clears only the friend set and the profile cache. friendMap, pending lookups, registered
        // observers and the static myinfo and dismap are left as they are.
        clearUserCache();
    }


    /**
     * 构建缓存
     */
    public void buildCache() {
        // Seeds a fixed account as a doctor ("1") with a set nickname and adds it to the friend
        // set, so it exists before any server reply. The friend-list getters skip this account,
        // and setUserAvatar gives it a bundled image.
        MyUserInfo info = new MyUserInfo();
        info.emchatID = "yjxm10001";
        info.userNickName = "健康平堂小秘";
        info.isDoctor = "1";
        account2UserMap.put("yjxm10001", info);
        friendsaccounts.add("yjxm10001");
        //重新加载医生和患者
        getAllFriendsFromServer(true);
        getAllFriendsFromServer(false);
        getMyInfo();
    }

    /**
     * 获取缓存的关系
     */
    public String getRelationship() {
        // Read straight from preferences under a fixed key; nothing in this class writes that key.
        return MyPreferenceManager.getInstance().getStringCache("KEY_RELATIONSHIP");
    }


    /**
     * Loads the signed-in account's own profile, because an empty child_chatid selects
     * NimUIKit.getAccount().
     */
    public void getMyInfo() {
        getMyInfo("");
    }

    /**
     * Fetches one profile by username: child_chatid, or the signed-in account when child_chatid is
     * empty. On success it replaces the static myinfo and caches the profile under the same name
     * that was requested.
     */
    public void getMyInfo(String child_chatid) {
        OkHttpUtils.getInstance();
        // Sends three parameters: the chosen username, the session token and a fixed user type.
        OkHttpUtils
                .post()
                .url(ApiService.startUrl + "/API/V2.1/selectUserInfoByUsername")
                .addParams("username", TextUtils.isEmpty(child_chatid) ? NimUIKit.getAccount() : child_chatid)
                .addParams("token", NimUIKit.token)
                .addParams("userType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged. No caller is told, and the cache and myinfo
                        // keep their old values.
                        e.printStackTrace();
                        Log.e("getMyInfo", "获取用户信息失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getMyInfo", "response" + response);
                        // The body is parsed as res_user. Only type "0" counts as success; any
                        // other type is silently ignored.
                        res_user ruser = new Gson().fromJson(response, res_user.class);
                        if (ruser.type.equals("0")) {
                            myinfo = ruser.info;
                            // The avatar is saved to preferences only when the returned profile
                            // belongs to the signed-in user. A child account's avatar does not
                            // overwrite it.
                            if (myinfo.getAccount().equals(NimUIKit.getAccount())) {
                                MyPreferenceManager.getInstance().setStringCache("KEY_AVATAR", myinfo.userHeadPic);
                            }
                            // The key is the requested name, not the account of the returned
                            // profile. For the normal case both are the signed-in account.
                            account2UserMap.put(TextUtils.isEmpty(child_chatid) ? NimUIKit.getAccount() : child_chatid, myinfo);
                            List<String> accounts = new ArrayList<>();
                            // Notifies the UI kit with an empty list: listeners learn that
                            // something changed, but not which account.
                            NimUIKit.notifyUserInfoChanged(accounts);
                        }
                    }
                });
    }

    /**
     * Fetches one account's profile and merges concurrent requests for it. The first call for an
     * account creates its callback list and sends the POST; calls made while it is pending only
     * append their callback. The reply then sends onSuccess, onFailed(1) or onException to every
     * queued callback and removes the entry. An empty account returns at once and the callback is
     * never called.
     */
    public void getUserInfoFromRemote(String account, RequestCallback<MyUserInfo> callback) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Example: calls for "a" with cb1 and then cb2 before any reply. The first call stores
        // [cb1] and sends; the second finds the key and appends cb2. The single response then
        // calls cb1, then cb2.
        if (requestUserInfoMap.containsKey(account)) {
            if (callback != null) {
                requestUserInfoMap.get(account).add(callback);
            }

        } else {
            List<RequestCallback<MyUserInfo>> cbs = new ArrayList<>();
            // A null callback still registers the account. Later callers join this request, but no
            // one from this call hears the result.
            if (callback != null) {
                cbs.add(callback);
            }
            requestUserInfoMap.put(account, cbs);
            List<String> accounts = new ArrayList<>(1);
            accounts.add(account);
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(ApiService.startUrl + "/API/V2.1/selectUserInfoByUsername")
                    .addParams("username", account)
                    .addParams("token", NimUIKit.token)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // Every waiting callback gets the same exception. The entry is removed
                            // afterwards, so the next call for this account sends a fresh request.
                            if (requestUserInfoMap.get(account).size() > 0) {
                                List<RequestCallback<MyUserInfo>> cbs = requestUserInfoMap.get(account);
                                for (RequestCallback<MyUserInfo> cb : cbs) {
                                    cb.onException(e);
                                }
                            }
                            requestUserInfoMap.remove(account);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("getUserInfoFromRemote", response);
                            res_user ruser = new Gson().fromJson(response, res_user.class);
                            if (ruser.type.equals("0")) {
                                // If the returned account is already cached, its existing object
                                // is updated field by field, so anyone holding that reference sees
                                // the new values. An account that isn't cached yet is not added
                                // here. The lookup uses the returned emchatID, not the requested
                                // account.
                                MyUserInfo user = ruser.info;
                                if (account2UserMap.get(user.emchatID) != null) {
                                    MyUserInfo temp = account2UserMap.get(user.emchatID);
                                    temp.userNickName = user.userNickName;
                                    temp.userHeadPic = user.userHeadPic;
                                    temp.userSex = user.userSex;
                                    // An absent isDoctor is stored as "" instead of null, so later
                                    // equals checks on the cached object can't meet a null.
                                    temp.isDoctor = TextUtils.isEmpty(user.isDoctor) ? "" : user.isDoctor;
                                    temp.userBirthday = user.userBirthday;
                                    temp.userHeight = user.userHeight;
                                    temp.identityCard = user.identityCard;
                                    temp.userWeight = user.userWeight;
                                    temp.physiologicalStatus = user.physiologicalStatus;
                                    temp.userID = user.userID;

                                    temp.county = user.county;
                                    temp.province = user.province;
                                    temp.city = user.city;
                                    temp.town = user.town;
                                    temp.village = user.village;
                                    temp.familyEmchatID = user.familyEmchatID;
                                    temp.userHospitall = user.userHospitall;
                                    temp.userDept = user.userDept;
                                    temp.userProfessionalTitle = user.userProfessionalTitle;

                                    temp.userCallOutTime = user.userCallOutTime;
                                    temp.isFollow = user.isFollow;
                                    temp.isPoor = user.isPoor;
                                    temp.poorReason = user.poorReason;
                                    temp.disease = user.disease;
                                    temp.userPhone = user.userPhone;

                                }

                                // Callbacks receive the freshly parsed object, not the cached
                                // instance that was just patched.
                                if (requestUserInfoMap.get(account).size() > 0) {
                                    List<RequestCallback<MyUserInfo>> cbs = requestUserInfoMap.get(account);
                                    for (RequestCallback<MyUserInfo> cb : cbs) {
                                        cb.onSuccess(user);
                                    }
                                }
                                requestUserInfoMap.remove(account);
                            } else {
                                // Any type other than "0" is reported to every waiting callback as
                                // code 1.
                                if (requestUserInfoMap.get(account).size() > 0) {
                                    List<RequestCallback<MyUserInfo>> cbs = requestUserInfoMap.get(account);
                                    for (RequestCallback<MyUserInfo> cb : cbs) {
                                        cb.onFailed(1);
                                    }
                                }
                                requestUserInfoMap.remove(account);
                            }
                        }
                    });
        }
    }

    /**
     * Batch lookup that sends the accounts as a JSON array to the contact endpoint. It gives each
     * returned profile an index letter and caches every profile except the signed-in account's,
     * then hands the whole list to callback. Unlike the single-account form, requests are not
     * merged, and callback must be non-null.
     */
    public void getUserInfoFromRemote(List<String> accounts, RequestCallback<List<MyUserInfo>> callback) {
        //查联系人列表
        String ids = new Gson().toJson(accounts);
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(ApiService.apiurl + "/API/V2.1/selectAllContact")
                .addParams("token", NimUIKit.token)
                .addParams("allContact", ids)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        callback.onException(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("asyncFetchContact", "response=" + response);
                        res_users rusers = new Gson().fromJson(response, res_users.class);
                        // When the response has no profiles, callback is never called, neither
                        // onSuccess nor onFailed.
                        if (rusers.info != null && rusers.info.size() > 0) {
                            for (int i = 0; i < rusers.info.size(); i++) {
                                //过滤名字生成拼音首字母
                                String headerName;
                                if (TextUtils.isEmpty(rusers.info.get(i).userNickName)) {
                                    headerName = rusers.info.get(i).emchatID;
                                } else {
                                    headerName = rusers.info.get(i).userNickName;
                                }
                                //判断首字是否是数字
                                if (Character.isDigit(headerName.charAt(0))) {
                                    rusers.info.get(i).initialLetter = "#";
                                } else {
                                    // Converts only the first character, then takes the first
                                    // token's target and that target's first character.
                                    rusers.info.get(i).initialLetter = HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
                                    char header = rusers.info.get(i).initialLetter.toLowerCase().charAt(0);
                                    // The check runs on the lower-cased letter, so A–Z pass, while
                                    // symbols and other scripts become "#".
                                    if (header < 'a' || header > 'z') {
                                        rusers.info.get(i).initialLetter = "#";
                                    }
                                }
                                // The signed-in account is left out, so its own entry written by
                                // getMyInfo is not replaced by contact data.
                                if (!rusers.info.get(i).emchatID.equals(NimUIKit.getAccount()))
                                    account2UserMap.put(rusers.info.get(i).emchatID, rusers.info.get(i));

                            }
                            // The friend set is logged here but not changed; this batch lookup
                            // fills only the profile cache.
                            Log.e("asyncFetchContact", "" + new Gson().toJson(friendsaccounts));
                            callback.onSuccess(rusers.info);
                        }

                    }
                });
    }

    /**
     * Removes one account from the local friend set only, with no server or SDK call. It then
     * sends the whole remaining set to observers through onAddedOrUpdatedFriends.
     */
    public void removeFriend(String username) {
        if (!TextUtils.isEmpty(username)) {
            if (friendsaccounts.contains(username)) {
                friendsaccounts.remove(username);
            }
            // When the last friend is removed the set is empty, and observers are not told at all.
            if (!friendsaccounts.isEmpty()) {
                for (FriendDataChangedObserver o : friendObservers) {
                    o.onAddedOrUpdatedFriends(new ArrayList<String>(friendsaccounts));
                }
            }
        }
    }


    /**
     * 从服务器同步好友列表，包括医生列表
     */
    public void getAllFriendsFromServer(boolean loaddoc) {
        // Loads the doctor list (loaddoc true) or the patient list (false) for the signed-in
        // account. Every returned account except the user's own joins friendsaccounts, gets an
        // index letter and is cached. Observers then receive the whole friend set, and the UI kit
        // is told which accounts arrived.
        Log.e("getAllFriendsFromServer", NimUIKit.getAccount() + NimUIKit.token);
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(ApiService.startUrl + (loaddoc ? "/v2.1/user/doctors" : "/v2.1/user/patients"))
                .addParams("userEmchatID", NimUIKit.getAccount())
                .addParams("type", loaddoc ? "HY" : "HH")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Both callbacks reset the flag first, so it is false after every finished
                        // request, even one that fails to parse.
                        isLoadDocFromServer = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isLoadDocFromServer = false;
                        res_users rusers = new Gson().fromJson(response, res_users.class);
                        Log.e("getAllFriendsFromServer", response);
                        // Gson returns null for an empty body, and the null check stops it here.
                        // Success again means type "0".
                        if (rusers != null && rusers.type.equals("0")) {
                            for (int i = 0; i < rusers.info.size(); i++) {
                                // The contains check keeps duplicates out, although the
                                // copy-on-write set would ignore a duplicate add anyway.
                                if (!friendsaccounts.contains(rusers.info.get(i).emchatID) && !rusers.info.get(i).emchatID.equals(NimUIKit.getAccount()))
                                    friendsaccounts.add(rusers.info.get(i).emchatID);
                                //过滤名字生成拼音首字母
                                String headerName;
                                if (TextUtils.isEmpty(rusers.info.get(i).userNickName)) {
                                    headerName = rusers.info.get(i).emchatID;
                                } else {
                                    headerName = rusers.info.get(i).userNickName;
                                }
                                //判断首字是否是数字
                                if (Character.isDigit(headerName.charAt(0))) {
                                    rusers.info.get(i).initialLetter = "#";
                                } else {
                                    rusers.info.get(i).initialLetter = HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
                                    char header = rusers.info.get(i).initialLetter.toLowerCase().charAt(0);
                                    if (header < 'a' || header > 'z') {
                                        rusers.info.get(i).initialLetter = "#";
                                    }
                                }
                                // Fresh objects replace any cached entry as a whole, unlike
                                // getUserInfoFromRemote, which patches the existing object in
                                // place.
                                if (!rusers.info.get(i).emchatID.equals(NimUIKit.getAccount()))
                                    account2UserMap.put(rusers.info.get(i).emchatID, rusers.info.get(i));

                            }
                            // Observers get a copy of the whole friend set, not just this
                            // response's accounts. The doctor and patient responses each trigger
                            // one such round.
                            if (!friendsaccounts.isEmpty()) {
                                for (FriendDataChangedObserver o : friendObservers) {
                                    o.onAddedOrUpdatedFriends(new ArrayList<String>(friendsaccounts));
                                }
                            }
                            // getAccounts returns null for an empty list, so an empty list is
                            // passed in that case.
                            NimUIKit.notifyUserInfoChanged(getAccounts(rusers.info) == null ? new ArrayList<String>() : getAccounts(rusers.info));
                        }
                    }
                });
    }

    /**
     * 注册/注销黑名单和用户资料观察者
     *
     * @param register 是否注册
     */
    public void registerObservers(boolean register) {
        // Pass true to start receiving the three SDK notifications and false to stop. The same
        // observer instances are used both times, so unregistering matches what was registered.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedNotifyObserver, register);
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListChangedNotifyObserver, register);//监听黑名单信息
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    /**
     * 注册/反注册好友数据改变观察者
     *
     * @param observer 观察者
     * @param register 是否注册
     */
    public void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
        // A null observer is ignored, and registering the same observer twice adds it only once.
        if (observer == null) {
            return;
        }

        if (register) {
            if (!friendObservers.contains(observer)) {
                friendObservers.add(observer);
            }
        } else {
            friendObservers.remove(observer);
        }
    }

    /**
     * 观察者，观察（添加/修改/删除）好友列表
     */
    public interface FriendDataChangedObserver {
        /**
         * Receives a copy of the whole friend set, not only the accounts that changed.
         */
        void onAddedOrUpdatedFriends(List<String> accounts);

        /**
         * Called from the SDK friend-change handler with exactly the deleted accounts.
         */
        void onDeletedFriends(List<String> accounts);

        /**
         * Called with newly blacklisted accounts after they have left the friend set.
         */
        void onAddUserToBlackList(List<String> account);

        /**
         * Called with every un-blacklisted account, including any that were not put back in the
         * friend set.
         */
        void onRemoveUserFromBlackList(List<String> account);
    }

    /**
     * ****************************** 用户资料 **************************************
     */

    private void addOrUpdateUsers(List<MyUserInfo> users, boolean notify) {
        // Stores each profile under its getAccount() key and logs the accounts. It notifies the UI
        // kit only when notify is true and the list was non-empty.
        if (users == null || users.isEmpty()) {
            return;
        }

        for (MyUserInfo u : users) {
            account2UserMap.put(u.getAccount(), u);
        }

        List<String> accounts = getAccounts(users);
        DataCacheManager.Log(accounts, "on userInfo changed", "USER_CACHE");
        if (notify && accounts != null && !accounts.isEmpty()) {
            NimUIKit.notifyUserInfoChanged(accounts);
        }
    }

    /**
     * Replaces any cached profile for the same account; u must be non-null.
     */
    public void addUser(MyUserInfo u) {
        account2UserMap.put(u.getAccount(), u);
    }

    /**
     * 获取所有MyFriend用户资料
     */
    public List<MyUserInfo> getAllUsersOfMyFriend() {
        // Returns the cached profile of each friend account except the fixed seeded one. Friends
        // whose profile hasn't arrived are skipped, so the result can be shorter than the friend
        // set. Order follows the set's insertion order.
        List<MyUserInfo> users = new ArrayList<>();
        List<String> unknownAccounts = new ArrayList<>();

        for (String account : friendsaccounts) {
            if (hasUser(account) && !account.equals("yjxm10001")) {
                users.add(getUserInfo(account));
            } else {
                unknownAccounts.add(account);
            }
        }
        return users;
    }


    /**
     * 获取所有MyFriendDoc用户资料
     */
    public List<MyUserInfo> getAllUsersOfMyDoc() {
        // Same walk as getAllUsersOfMyFriend, but keeps only accounts whose cached isDoctor is
        // "1".
        List<MyUserInfo> users = new ArrayList<>();
        List<String> unknownAccounts = new ArrayList<>();

        for (String account : friendsaccounts) {
            if (hasUser(account) && isUserDoc(account) && !account.equals("yjxm10001")) {
                users.add(getUserInfo(account));
            } else {
                unknownAccounts.add(account);
            }
        }
        return users;
    }

    /**
     * Logs the friend set and the whole profile cache before answering. Membership is checked
     * against friendsaccounts only, and an empty account gives false.
     */
    public boolean hasFriend(String account) {
        Log.e("hasFriend?", "account=" + account);
        String toJson = new Gson().toJson(friendsaccounts);
        Log.e("friendsaccounts", "" + toJson);
        Log.e("hasUser?", "" + hasUser(account));
        String toJson1 = new Gson().toJson(account2UserMap);
        Log.e("account2UserMap", "" + toJson1);
        return !TextUtils.isEmpty(account) && friendsaccounts != null ? friendsaccounts.contains(account) : false;
    }

    /**
     * An empty account returns null, and so does an account with no cached entry.
     */
    public MyUserInfo getUserInfo(String account) {
        if (!TextUtils.isEmpty(account) && account2UserMap != null) {
            return account2UserMap.get(account);
        }
        Log.e("USER_CACHE", "getUserInfo null, account=" + account + ", account2UserMap=" + account2UserMap);
        return null;
    }

    /**
     * True only for a non-empty account that has a cache entry.
     */
    public boolean hasUser(String account) {
        if (!TextUtils.isEmpty(account) && account2UserMap != null) {
            return account2UserMap.containsKey(account);
        }
        LogUtil.e("USER_CACHE", "hasUser null, account=" + account + ", account2UserMap=" + account2UserMap);
        return false;
    }

    /**
     * 获取显示名称，优先级：备注>昵称>用户ID
     *
     * @param account 用户ID
     * @return 显示名称
     */
    public String getUserDisplayName(String account) {
        // The alias is the cached nickname. When it is empty, getUserName gives getName() or else
        // the raw account. Example: nickname "" and name "Li" give "Li"; no cached profile gives
        // the account string.
        String alias = getAlias(account);
        if (TextUtils.isEmpty(alias)) {
            alias = getUserName(account);
        }
        return alias;
    }

    /**
     * 获取备注，这里取用户昵称
     *
     * @param account 用户ID
     * @return 备注
     */
    public String getAlias(String account) {
        // Nickname field of the cached profile, or null when the account isn't cached.
        return getUserInfo(account) != null ? getUserInfo(account).userNickName : null;
    }

    public String getFamilyNickname() {
        // The signed-in user's own getName(), or the account id when no profile or name is cached.
        MyUserInfo userInfo = getUserInfo(NimUIKit.getAccount());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return NimUIKit.getAccount();
    }

    /**
     * 获取昵称
     *
     * @param account 用户ID
     * @return 昵称
     */
    public String getUserName(String account) {
        MyUserInfo userInfo = getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return account;
    }

    /**
     * 显示消息时的名字 我 | 用户名
     */
    public String getUserDisplayNameEx(String account) {
        // account must be non-null. The signed-in account shows as "我" (me); everyone else gets
        // getUserDisplayName.
        return account.equals(NimUIKit.getAccount()) ? "我" : getUserDisplayName(account);
    }

    /**
     * 显示消息时的名字 你 | 用户名
     */
    public String getUserDisplayNameYou(String account) {
        // Same as getUserDisplayNameEx, but the signed-in account shows as "你" (you).
        return account.equals(NimUIKit.getAccount()) ? "你" : getUserDisplayName(account);
    }

    private void clearUserCache() {
        friendsaccounts.clear();
        account2UserMap.clear();
    }

    /**
     * Loaded only when getInstance first reads it, which gives the lazy singleton.
     */
    static class InstanceHolder {
        final static MyUserInfoCache instance = new MyUserInfoCache();
    }

    /**
     * Returns null for null or empty input, otherwise each profile's getAccount() in the same
     * order.
     */
    private List<String> getAccounts(List<MyUserInfo> users) {
        if (users == null || users.isEmpty()) {
            return null;
        }

        List<String> accounts = new ArrayList<>(users.size());
        for (MyUserInfo user : users) {
            accounts.add(user.getAccount());
        }

        return accounts;
    }

    /**
     * Only the exact string "1" counts as a doctor; null, "", "0", "2" and "3" all give false.
     */
    public boolean isUserDoc(String username) {
        MyUserInfo user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.isDoctor) && user.isDoctor.equals("1"))
            return true;
        else return false;
    }

    /**
     * Static form for a raw isdoc value: the "医生" badge is shown for "1" and hidden (GONE) for
     * anything else, including empty.
     */
    public static void setUserDoctorTemp(String isdoc, TextView textView) {
        if (textView != null) {

            if (!TextUtils.isEmpty(isdoc)) {
                if (isdoc.equals("1")) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("医生");
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the stored identity-card string, or "未设置" when the user or the field is missing.
     */
    public void setUserIdCard(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.identityCard)) {
                textView.setText(user.identityCard);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * Weight is shown as stored with "KG" appended, so a value already carrying a unit would show
     * it twice.
     */
    public void setUserWeight(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userWeight)) {
                Log.e("tag", "aaaaaaaa" + user.userWeight);
                textView.setText(user.userWeight + "KG");
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * Shows the physiological-status text as stored, or "未设置" when it is absent.
     */
    public void setUserPhysiologicalStatus(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.physiologicalStatus)) {
                textView.setText(user.physiologicalStatus);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * realName is only read here; none of the loaders in this class copy it into a patched
     * profile.
     */
    public void setUserRealName(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.realName)) {
                textView.setText(user.realName);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * Fills dismap with fixed code-to-label pairs and must run before the disease formatters.
     * Calling it again rewrites the same entries.
     */
    public static void buildsick() {
        dismap.put("1", "慢阻肺");
        dismap.put("2", "哮喘");
        dismap.put("3", "高血压");
        dismap.put("4", "睡眠呼吸暂停");
        dismap.put("5", "糖尿病");
        dismap.put("6", "冠心病");
        dismap.put("0", "其他");
    }

    /**
     * Splits a comma-separated list of codes and joins their labels with "、" and no trailing
     * separator. Example: "1,3" gives the labels for 1 and 3, "慢阻肺、高血压". Empty input shows "未设置".
     */
    public static void setUserDisTemp(String dis, TextView textView) {
        if (textView != null && !TextUtils.isEmpty(dis)) {
            String[] array = dis.split(",");
            String temp = "";
            for (int i = 0; i < array.length; i++) {
                if (i == array.length - 1) { //1,2,3
                    temp += dismap.get(array[i]);
                } else {
                    temp += dismap.get(array[i]) + "、";
                }

            }
            textView.setText(temp);
        } else if (textView != null) {
            textView.setText("未设置");
        }
    }

    /**
     * Same formatting as setUserDisTemp, applied to the cached user's disease field.
     */
    public void setUserDis(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.disease)) {
                String[] array = user.disease.split(",");
                String temp = "";
                for (int i = 0; i < array.length; i++) {
                    if (i == array.length - 1) { //1,2,3
                        temp += dismap.get(array[i]);
                    } else {
                        temp += dismap.get(array[i]) + "、";
                    }
                }
                textView.setText(temp);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * Phone number shown unchanged, or "未设置" when missing.
     */
    public void setUserPhone(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userPhone)) {
                textView.setText(user.userPhone);
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * Shows "未设置" whenever province is empty, even if the lower levels are set. Otherwise it joins
     * province, city, county, town and village without separators, skipping the empty ones.
     */
    public void setUserAddress(String username, TextView textView) {
        if (textView != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null) {
                if (TextUtils.isEmpty(user.province)) {
                    textView.setText("未设置");
                } else {
                    textView.setText((TextUtils.isEmpty(user.province) ? "" : user.province) + (TextUtils.isEmpty(user.city) ? "" : user.city) + (TextUtils.isEmpty(user.county) ? "" : user.county)
                            + (TextUtils.isEmpty(user.town) ? "" : user.town) + (TextUtils.isEmpty(user.village) ? "" : user.village));
                }
            } else {
                textView.setText("未设置");
            }
        }
    }

    /**
     * An empty url loads the default avatar drawable. A url containing "http" is loaded as is, and
     * anything else is taken as a path under ApiService.fileurl. The default drawable is the
     * placeholder while loading.
     */
    public void setUserAvatarTemp(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(context).load(R.drawable.nim_avatar_default).placeholder(R.drawable.nim_avatar_default).into(imageView);
        } else {
            if (url.contains("http")) {
                Picasso.with(context).load(url).placeholder(R.drawable.nim_avatar_default).into(imageView);
            } else {
                Picasso.with(context).load(ApiService.fileurl + url).placeholder(R.drawable.nim_avatar_default).into(imageView);
            }
        }
    }

    /**
     * Uses the same URL rules as setUserAvatarTemp on the cached profile's avatar. With no profile
     * or avatar, the fixed seeded account gets a bundled drawable set directly, and others get the
     * default avatar.
     */
    public void setUserAvatar(Context context, String username, ImageView imageView) {
        if (imageView != null) {
            if (imageView != null)
                if (TextUtils.isEmpty(username)) {
                    Picasso.with(context).load(R.drawable.nim_avatar_default).into(imageView);
                } else {
                    MyUserInfo user = getUserInfo(username);
                    if (user != null && user.getAvatar() != null) {
                        if (user.getAvatar().contains("http")) {
                            Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.nim_avatar_default).into(imageView);
                        } else {
                            Picasso.with(context).load(ApiService.fileurl + user.getAvatar()).placeholder(R.drawable.nim_avatar_default).into(imageView);
                        }
                    } else {
                        if (username.equals("yjxm10001")) {
                            imageView.setImageResource(R.drawable.xiaomi);
                        } else {
                            Picasso.with(context).load(R.drawable.nim_avatar_default).into(imageView);
                        }
                    }
                }
        }
    }

    /**
     * Returns the nickname with tip appended, or the fixed title "数据测量" when there is no nickname;
     * tip is dropped in that case.
     */
    public String setUserNickTitle(String username, String tip) {
        MyUserInfo user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.userNickName)) {
            return user.userNickName + tip;
        } else {
            return "数据测量";
        }
    }

    /**
     * Falls back to the raw username when there is no cached nickname.
     */
    public void setUserNick(String username, TextView tv_title) {
        if (tv_title != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userNickName)) {
                tv_title.setText(user.userNickName);
            } else {
                tv_title.setText(username);
            }
        }
    }

    /**
     * Height is shown as stored with "CM" appended.
     */
    public void setUserHigh(String username, TextView tv_content) {
        if (tv_content != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userHeight)) {
                tv_content.setText(user.userHeight + "CM");
            } else {
                tv_content.setText("未设置");
            }
        }
    }

    /**
     * Shows the doctor's skills text (docSkilled), or "未设置".
     */
    public void setUserShanchang(String username, TextView tv_content) {
        if (tv_content != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.docSkilled)) {
                tv_content.setText(user.docSkilled);
            } else {
                tv_content.setText("未设置");
            }
        }
    }

    /**
     * Shows the doctor introduction (docIntroduce), or "未设置".
     */
    public void setUserIntro(String username, TextView hintro) {
        if (hintro != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.docIntroduce)) {
                hintro.setText(user.docIntroduce);
            } else {
                hintro.setText("未设置");
            }
        }
    }

    /**
     * Birthday is shown as the stored string, with no date formatting.
     */
    public void setUserBirth(String username, TextView mr_birth) {
        if (mr_birth != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userBirthday)) {
                mr_birth.setText(user.userBirthday);
            } else {
                mr_birth.setText("未设置");
            }
        }
    }

    /**
     * Static and ignores username. "0" shows 男 and any other value shows 女; sex must be non-null.
     * setUserSex maps in the other direction, keying on "1".
     */
    public static void setUserTempSex(String username, TextView mr_sex, String sex) {
        if (mr_sex != null) {
            mr_sex.setText(sex.equals("0") ? "男" : "女");
        }
    }

    /**
     * "1" shows 女 and any other non-empty value shows 男, so an unexpected code reads as male here
     * but as female in setUserTempSex.
     */
    public void setUserSex(String username, TextView mr_sex) {
        if (mr_sex != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.userSex)) {
                mr_sex.setText(user.userSex.equals("1") ? "女" : "男");
            } else {
                mr_sex.setText("未设置");
            }
        }
    }

    /**
     * 获取用户认证状态
     *
     * @param username  用户名
     * @param tv_info   填充认证状态的TextView
     * @param isOneself 是否查看的是本人的认证信息
     * @return 当前用户的认证状态
     */
    public int setUserAuth(String username, TextView tv_info, boolean isOneself) {
        // Maps isDoctor to a label and a state. "1" gives 1 (已认证) and "0" gives 0; "2" and "3"
        // give 2 and 3, with the review texts shown only when isOneself. It returns 0 when tv_info
        // is null, because the profile is then never read. It also returns 0 when there is no
        // profile, or when isDoctor is empty or not one of the four codes.
        Log.e("setUserAuth", "1");
        int state = 0;//0未认证,1已认证,2审核中,3审核失败
        if (tv_info != null) {
            Log.e("setUserAuth", "2");
            MyUserInfo user = getUserInfo(username);
            if (user == null) {
                tv_info.setText("未认证");
            } else if (TextUtils.isEmpty(user.isDoctor)) {
                tv_info.setText("未认证");
            } else {
                Log.e("setUserAuth", "3 user.getDoctor()=" + user.isDoctor);
                if (user != null && !TextUtils.isEmpty(user.isDoctor)) {
                    Log.e("setUserAuth", "" + user.isDoctor);
                    switch (user.isDoctor) {
                        case "1":
                            tv_info.setText("已认证");
                            state = 1;
                            break;
                        case "0":
                            tv_info.setText("未认证");
                            state = 0;
                            break;
                        case "2":
                            // Other viewers see "未认证" while the returned state is still 2. Callers
                            // can act on the real status even though the label hides it.
                            tv_info.setText(isOneself ? "审核中" : "未认证");
                            state = 2;

                            break;
                        case "3":
                            tv_info.setText(isOneself ? "审核失败" : "未认证");
                            state = 3;
                            break;
                    }
                } else {
                    tv_info.setText("未认证");
                }
            }
        }
        return state;
    }

    /**
     * The "医生" tip and the optional content layout are both shown only when isDoctor is "1" and
     * hidden otherwise. content may be null; ca_tip null skips everything.
     */
    public void setUserDoctor(String username, TextView ca_tip, LinearLayout content) {
        if (ca_tip != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.isDoctor)) {
                if (user.isDoctor.equals("1")) {
                    ca_tip.setVisibility(View.VISIBLE);
                    ca_tip.setText("医生");
                    if (content != null)
                        content.setVisibility(View.VISIBLE);
                } else {
                    ca_tip.setVisibility(View.GONE);
                    if (content != null)
                        content.setVisibility(View.GONE);
                }
            } else {
                ca_tip.setVisibility(View.GONE);
                if (content != null)
                    content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For doctors, builds the department, title and hospital from their non-empty parts, each
     * followed by two spaces. Example: department "呼吸科", empty title and hospital "H" give "呼吸科  H
     * ". Non-doctors get the view hidden.
     */
    public void setUserDoctorDes(String username, TextView ca_des) {
        if (ca_des != null) {
            MyUserInfo user = getUserInfo(username);
            if (user != null && !TextUtils.isEmpty(user.isDoctor)) {
                if (user.isDoctor.equals("1")) {
                    ca_des.setVisibility(View.VISIBLE);
                    String temp = "";
                    temp += TextUtils.isEmpty(user.userDept) ? "" : user.userDept + "  ";
                    temp += TextUtils.isEmpty(user.userProfessionalTitle) ? "" : user.userProfessionalTitle + "  ";
                    temp += TextUtils.isEmpty(user.userHospitall) ? "" : user.userHospitall + "  ";
                    ca_des.setText(temp);
                } else {
                    ca_des.setVisibility(View.GONE);
                }
            } else {
                ca_des.setVisibility(View.GONE);
            }
        }

    }


}
