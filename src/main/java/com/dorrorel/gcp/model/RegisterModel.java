/*
 * Models the registration response. Its result key holds a RegisterInfoModel with user data and a
 * nested errorcode object that has one code per input field. RegisterModel flattens this with
 * getters that reach two levels down. When result is missing, they fall back to -1 for numbers and
 * an empty string for text. RegisterInfoModel returns the same -1 when errorcode is missing. A
 * field passes when its code equals VALUE_STATUS_SUCCESS, and ErrorCodeModel.ok needs all four
 * fields to pass.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

/**
 * GCP注册接口
 */
public class RegisterModel extends BaseModel {

    /**
     * 1 is the code that ErrorCodeModel.ok treats as success for each of the four fields.
     */
    public static final int VALUE_STATUS_SUCCESS = 1;
    public static final int VALUE_STATUS_FAIL = 0;

    @SerializedName("result")
    private RegisterInfoModel registerInfoModel;

    public RegisterInfoModel getResult() {
        return registerInfoModel;
    }

    /**
     * -1 here means result was absent, not a code from the JSON. A result that exists without
     * errorcode also yields -1, through RegisterInfoModel.
     */
    public int getUserNameError() {
        if (registerInfoModel != null) {
            return registerInfoModel.getUserNameError();
        }
        return -1;
    }

    public int getPasswordError() {
        if (registerInfoModel != null) {
            return registerInfoModel.getPasswordError();
        }
        return -1;
    }

    public int getPhoneError() {
        if (registerInfoModel != null) {
            return registerInfoModel.getPhoneError();
        }
        return -1;
    }

    public int getVerifyError() {
        if (registerInfoModel != null) {
            return registerInfoModel.getVerifyError();
        }
        return -1;
    }

    /**
     * An empty string comes back only when result is absent. If result exists but its CookieId key
     * is missing, the return is null; the other text getters behave the same way.
     */
    public String getCookieId() {
        if (registerInfoModel != null) {
            return registerInfoModel.getCookieId();
        }
        return "";
    }

    public String getHeadImage() {
        if (registerInfoModel != null) {
            return registerInfoModel.getHeadImage();
        }
        return "";
    }

    /**
     * uid is -1 when there is no result, but 0 when result exists without a uid key, because the
     * int field keeps its default.
     */
    public int getUid() {
        if (registerInfoModel != null) {
            return registerInfoModel.getUid();
        }
        return -1;
    }

    public String getBbsAuth() {
        if (registerInfoModel != null) {
            return registerInfoModel.getBbsAuth();
        }
        return "";
    }

    public String getUserName() {
        if (registerInfoModel != null) {
            return registerInfoModel.getUserName();
        }
        return "";
    }

    /**
     * Built entirely from the getters, so a missing result prints -1 or empty values instead of
     * throwing.
     */
    @Override
    public String toString() {
        return "RegisterModel{" +
                "status='" + getStatus() + '\'' +
                ", msg='" + getMsg() + '\'' +
                ", userNameError='" + getUserNameError() + '\'' +
                ", passwordError='" + getPasswordError() + '\'' +
                ", phoneError='" + getPhoneError() + '\'' +
                ", verifyError='" + getVerifyError() + '\'' +
                ", cookieId='" + getCookieId() + '\'' +
                ", headImage='" + getHeadImage() + '\'' +
                ", uid='" + getUid() + '\'' +
                ", bbsAuth='" + getBbsAuth() + '\'' +
                ", userName='" + getUserName() + '\'' +
                '}';
    }

    /**
     * Filled from the errorcode object. A missing key leaves its code at 0, which is neither
     * success (1) nor the -1 fallback used by the outer getters.
     */
    class ErrorCodeModel {
        @SerializedName("usernameError")
        private int userNameError;//用户名错误码
        @SerializedName("passwordError")
        private int passwordError;//密码错误码
        @SerializedName("phoneError")
        private int phoneError;//手机号错误码
        @SerializedName("pinCodeError")
        private int verifyError;//验证码错误码

        public int getUserNameError() {
            return userNameError;
        }

        public int getPasswordError() {
            return passwordError;
        }

        public int getPhoneError() {
            return phoneError;
        }

        public int getVerifyError() {
            return verifyError;
        }

        /**
         * Example: codes 1, 1, 1, 0 give false because the verification code is not 1. A key that
         * is absent leaves 0 and fails the same way.
         */
        public boolean ok() {
            return (userNameError == VALUE_STATUS_SUCCESS &&
                    passwordError == VALUE_STATUS_SUCCESS &&
                    phoneError == VALUE_STATUS_SUCCESS &&
                    verifyError == VALUE_STATUS_SUCCESS);
        }
    }

    /**
     * Holds the user data of a registration result. Its error getters return -1 when errorcode is
     * absent, and RegisterModel passes that value through unchanged.
     */
    public class RegisterInfoModel {
        @SerializedName("CookieId")
        private String cookieId;
        @SerializedName("headImage")
        private String headImage;
        @SerializedName("uid")
        private int uid;
        @SerializedName("bbs_auth")
        private String bbsAuth;
        @SerializedName("username")
        private String userName;
        @SerializedName("errorcode")
        private ErrorCodeModel errorCodeModel;

        /**
         * False when errorcode is absent, so a result with no codes never counts as success.
         */
        public boolean ok() {
            return errorCodeModel != null && errorCodeModel.ok();
        }

        public int getUserNameError() {
            if (errorCodeModel != null) {
                return errorCodeModel.getUserNameError();
            }
            return -1;
        }

        public int getPasswordError() {
            if (errorCodeModel != null) {
                return errorCodeModel.getPasswordError();
            }
            return -1;
        }

        public int getPhoneError() {
            if (errorCodeModel != null) {
                return errorCodeModel.getPhoneError();
            }
            return -1;
        }

        public int getVerifyError() {
            if (errorCodeModel != null) {
                return errorCodeModel.getVerifyError();
            }
            return -1;
        }

        public String getCookieId() {
            return cookieId;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getUid() {
            return uid;
        }

        public String getBbsAuth() {
            return bbsAuth;
        }

        public String getUserName() {
            return userName;
        }
    }
}
