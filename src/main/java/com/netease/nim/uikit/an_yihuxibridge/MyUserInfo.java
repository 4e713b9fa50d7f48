/*
 * Describes one user, patient or doctor, as received from the API and as partly stored in the
 * MyUserInfo table. It supplies the NIM UI kit through the UserInfo interface. Only fields marked
 * @DatabaseField are persisted; the rest exist only in memory. getAccount and getName return
 * emchatID and userNickName, and getAvatar builds an image address.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.List;

/**
 * 病人 基础信息 cache管理 hxuserinfo
 */
@DatabaseTable(tableName = "MyUserInfo")
public class MyUserInfo
        implements UserInfoProvider.UserInfo {

    public String isAcceptMessage;

    public String result = "";
    /**
     * Generated by the database on insert, separate from emchatID and userID.
     */
    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public String emchatID;
    @DatabaseField
    public String userNickName;
    public String userCreatTime;
    @DatabaseField
    public String userType;
    public String userID;
    public String userPhone;
    public String userPassword;
    public String userSex;
    public String city;
    public String county;
    public String province;
    public String town;
    public String village;
    @DatabaseField
    public String identityCard;
    public String userWeight;
    public String userHeight;
    public String userBirthday;
    public String disease;
    @DatabaseField
    public String isFollow;
    public String userCallOutTime;
    public String physiologicalStatus;
    public String realName;
    public String docSkilled;
    public String userProfessionalTitle;
    public String docIntroduce;
    public String userDept;
    public String userHospitall;
    @DatabaseField
    public String userHeadPic;
    public String extraInfo;
    public String poorReason;
    @DatabaseField
    public String isDoctor;
    public String rejectReason;
    public String isPoor;
    public String bindStatus;
    public boolean exp = false;
    @DatabaseField
    public String familyEmchatID;
    @DatabaseField
    public String familyName;
    /**
     * Not persisted; holds related users of the same type.
     */
    public List<MyUserInfo> familyUsers;
    public boolean cache = false;
    public String initialLetter;

    @Override
    public String getAccount() {
        return emchatID;
    }

    @Override
    public String getName() {
        return userNickName;
    }

    @Override
    public String getAvatar() {
        // One fixed account gets a bundled drawable. Otherwise a null userHeadPic gives null, and
        // a value containing "http" anywhere is used as is. Any other value is treated as
        // server-relative, so "/img/a.png" becomes fileurl followed by "/img/a.png".
        return "YJXM10001".equalsIgnoreCase(emchatID) ? "drawable://" + R.drawable.xiaomi : (userHeadPic == null ? null : (userHeadPic.contains("http") ? userHeadPic : ApiService.fileurl + userHeadPic));
    }
}
