/*
 * Holds the logged-in user's data from the response's userInfo object and exposes it through flat
 * getters and setters on LoginModel. Each wrapper checks the nested holder first. When the holder
 * is missing, getters fall back to an empty string, to 0 or, for disturb, to 2, and setters do
 * nothing. Sex is stored in the holder as the codes 1 and 2, and the wrappers turn it into and
 * from the text 男 and 女. Holder fields with no wrapper, such as location, cityName, provinceName
 * and birthday, can only be reached through getUserInfoModel.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginModel extends BaseModel {

    @SerializedName("userInfo")
    private UserInfoModel userInfoModel;

    /**
     * Starting with an empty holder means setters called on a freshly built model store their
     * values instead of dropping them. The field is still null at this point, so the check always
     * passes here.
     */
    public LoginModel() {
        if (userInfoModel == null) {
            userInfoModel = new UserInfoModel();
        }
    }

    /**
     * Returns the raw isNew int. It is 0 both when the holder is missing and when the key was
     * absent.
     */
    public int getIsNew() {
        return userInfoModel != null ? userInfoModel.getIsNew() : 0;
    }

    public void setIsNew(int isNew) {
        if (userInfoModel != null) userInfoModel.setIsNew(isNew);
    }

    public int getUid() {
        return userInfoModel != null ? userInfoModel.getUid() : 0;
    }

    public void setUid(int uid) {
        if (userInfoModel != null) userInfoModel.setUid(uid);
    }

    /**
     * The empty-string fallback only applies when the holder is missing; a holder whose username
     * is null still returns null.
     */
    public String getUserName() {
        return userInfoModel != null ? userInfoModel.getUserName() : "";
    }

    public void setUserName(String userName) {
        if (userInfoModel != null) userInfoModel.setUserName(userName);
    }

    public String getCookie() {
        return userInfoModel != null ? userInfoModel.getCookie() : "";
    }

    public void setCookie(String cookie) {
        if (userInfoModel != null) userInfoModel.setCookie(cookie);
    }

    public String getHeadImage() {
        return userInfoModel != null ? userInfoModel.getHeadImage() : "";
    }

    public void setHeadImage(String headImage) {
        if (userInfoModel != null) userInfoModel.setHeadImage(headImage);
    }

    public String getBbsAuth() {
        return userInfoModel != null ? userInfoModel.getBbsAuth() : "";
    }

    public void setBbsAuth(String bbsAuth) {
        if (userInfoModel != null) userInfoModel.setBbsAuth(bbsAuth);
    }

    //1:男;2:女
    public void setSex(String sex) {
        // Only the exact strings 男 and 女 change the gender. Any other value, including null,
        // leaves the stored code as it was.
        if (userInfoModel != null) {
            if ("男".equals(sex)) {
                userInfoModel.setGender(1);
            } else if ("女".equals(sex)) {
                userInfoModel.setGender(2);
            }
        }
    }

    /**
     * Codes other than 1 and 2 also read as 男, including the default 0 of a gender that was never
     * set. So getSex cannot tell an unset gender from code 1: a new holder with gender 0 reports
     * 男.
     */
    public String getSex() {
        if (userInfoModel != null) {
            if (userInfoModel.getGender() == 1) {
                return "男";
            } else if (userInfoModel.getGender() == 2) {
                return "女";
            }
        }
        return "男";
    }

    /**
     * Stored as regDate in the holder, and the value is passed through unchanged.
     */
    public void setRegisterTime(String registerTime) {
        if (userInfoModel != null) {
            userInfoModel.setRegDate(registerTime);
        }
    }

    public String getRegisterTime() {
        return userInfoModel != null ? userInfoModel.getRegDate() : "";
    }

    public void setTelePhone(String telePhone) {
        if (userInfoModel != null) {
            userInfoModel.setTelephone(telePhone);
        }
    }

    public String getTelePhone() {
        return userInfoModel != null ? userInfoModel.getTelephone() : "";
    }

    public void setMo(String mo) {
        if (userInfoModel != null) userInfoModel.setMo(mo);
    }

    public String getMo() {
        return userInfoModel != null ? userInfoModel.getMo() : "";
    }

    /**
     * Maps to the holder's markLevel.
     */
    public void setLevel(String level) {
        if (userInfoModel != null) userInfoModel.setMarkLevel(level);
    }

    public String getLevel() {
        return userInfoModel != null ? userInfoModel.getMarkLevel() : "";
    }

    /**
     * Read-only here: the holder has setuPermission, but LoginModel offers no wrapper for it.
     */
    public int getUPermission() {
        return userInfoModel != null ? userInfoModel.getuPermission() : 0;
    }

    public int getCredits() {
        return userInfoModel != null ? userInfoModel.getCredits() : 0;
    }

    public void setCredits(int credits) {
        if (userInfoModel != null) userInfoModel.setCredits(credits);
    }

    /**
     * With no holder this reports 2 rather than 0, unlike the other int getters.
     */
    public int getDisturb() {
        return userInfoModel != null ? userInfoModel.getDisturb() : 2;
    }

    public void setDisturb(int disturb) {
        if (userInfoModel != null) userInfoModel.setDisturb(disturb);
    }

    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    /**
     * Replacing the holder affects every wrapper at once. Passing null makes getters return their
     * fallbacks and setters do nothing.
     */
    public void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    @Override
    public String toString() {
        return "LoginModel{" +
                "status='" + getStatus() + '\'' +
                ", uid='" + getUid() + '\'' +
                ", username='" + getUserName() + '\'' +
                ", Cookie='" + getCookie() + '\'' +
                ", headImage='" + getHeadImage() + '\'' +
                ", bbsAuth='" + getBbsAuth() + '\'' +
                '}';
    }


    /**
     * Mirrors the userInfo JSON object, including the key "Cookie" with a capital letter and
     * "bbs_auth" with an underscore. Gson must see both exactly as written.
     */
    class UserInfoModel implements Serializable {
        @SerializedName("isNew")
        private int isNew;
        @SerializedName("uid")
        private int uid;
        @SerializedName("username")
        private String userName;
        @SerializedName("Cookie")
        private String Cookie;
        @SerializedName("headImage")
        private String headImage;
        @SerializedName("bbs_auth")
        private String bbsAuth;
        @SerializedName("gender")
        private int gender;//1:男;2:女
        @SerializedName("location")
        private String location;
        @SerializedName("cityName")
        private String cityName;
        @SerializedName("provinceName")
        private String provinceName;
        @SerializedName("credits")
        private int credits;
        @SerializedName("birthday")
        private String birthday;
        @SerializedName("markLevel")
        private String markLevel;
        @SerializedName("uPermission")
        private int uPermission;
        @SerializedName("regDate")
        private String regDate;
        @SerializedName("telephone")
        private String telephone;
        @SerializedName("mo")
        private String mo;
        @SerializedName("disturb")
        private int disturb;

        public String getMo() {
            return mo;
        }

        public void setMo(String mo) {
            this.mo = mo;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getCredits() {
            return credits;
        }

        public void setCredits(int credits) {
            this.credits = credits;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getMarkLevel() {
            return markLevel;
        }

        public void setMarkLevel(String markLevel) {
            this.markLevel = markLevel;
        }

        public int getuPermission() {
            return uPermission;
        }

        public void setuPermission(int uPermission) {
            this.uPermission = uPermission;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCookie() {
            return Cookie;
        }

        /**
         * The field name starts with a capital letter, so the assignment needs no this. to tell it
         * from the lower-case parameter.
         */
        public void setCookie(String cookie) {
            Cookie = cookie;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getBbsAuth() {
            return bbsAuth;
        }

        public void setBbsAuth(String bbsAuth) {
            this.bbsAuth = bbsAuth;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getDisturb() {
            return disturb;
        }

        public void setDisturb(int disturb) {
            this.disturb = disturb;
        }
    }
}
