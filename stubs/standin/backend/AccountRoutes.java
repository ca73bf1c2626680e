/*
 * Part of the backend stand-in: the account routes: the salt and the password login,
 * SMS codes and the code login (a phone's first code login creates its account), phone binding, password recovery
 * and reset, and the user's profile. The data set's accounts (some without a phone) are there from the start.
 * Third-party sign-in (QQ, WeChat, Weibo) answers that it is not available.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

final class AccountRoutes {
    private AccountRoutes() {
    }

    /** A mainland mobile number, as the app checks it (CommonUtil.checkPhoneStr). */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final String THIRD_PARTY_UNAVAILABLE = "第三方账号登录暂不可用，请使用手机号登录";
    /** ThirdLoginModel.QQ_LOGIN_FAILURE_VERIFY_EXCEPTION: the QQ sign-in could not be verified. */
    private static final int QQ_LOGIN_NOT_VERIFIED = 2005;

    static void register(BackendServer server, State state) {
        // the data set's accounts (user name and password; some without a phone, which the app has bound after login)
        if (server.data.root.has("accounts")) {
            for (JsonObject account : server.data.list("accounts")) {
                String phone = account.has("phone") ? account.get("phone").getAsString() : "";
                state.addAccount(account.get("name").getAsString(), phone.isEmpty() ? null : phone,
                        account.get("password").getAsString());
            }
        }
        // password login, step 1: the user's salt (login_type "mobile" or "username")
        server.route("gcpt/Login/getSalt", request -> {
            String account = request.get("username", "");
            State.User user = "mobile".equals(request.get("login_type"))
                    ? state.userByPhone(account) : state.userByAccount(account);
            if (user == null) {
                return Reply.failure("该账号不存在");
            }
            JsonObject salt = new JsonObject();
            salt.addProperty("salt", user.salt);
            return Reply.model(salt);
        });
        // password login, step 2: type 2 phone, 1 user name; password = EncryptUtil.encryptPassword(password, salt)
        server.route("gcpt/Login/login", request -> {
            String account = request.get("username", "");
            State.User user = "2".equals(request.get("type")) ? state.userByPhone(account) : state.userByAccount(account);
            if (user == null) {
                return Reply.failure("账号或密码错误");
            }
            if (!user.hasPassword()) {
                return Reply.failure("该账号还没有设置密码，请用验证码登录或找回密码");
            }
            if (!state.checkPassword(user, request.get("password"))) {
                return Reply.failure("账号或密码错误");
            }
            return Reply.model(userInfo(user, state.openSession(user)));
        });
        server.route("gcpt/Login/thirdLogin", request -> Reply.failure(THIRD_PARTY_UNAVAILABLE));

        // SMS codes: type 9 code login, 11 traffic violations (getVerifyCode); the bind and enquiry codes (pinCode)
        server.route("gcpt/LoginV476/getVerifyCode", request -> {
            String phone = request.get("telephone", "");
            JsonObject resp = new JsonObject();
            if (!MOBILE.matcher(phone).matches()) {
                resp.addProperty("verifyStatus", 0);
                resp.addProperty("verifyMsg", "请输入正确的手机号");
            } else {
                state.sendCode(phone, "type " + request.get("type", "-"));
                resp.addProperty("verifyStatus", 1);
                resp.addProperty("verifyMsg", "验证码已发送");
            }
            return Reply.result(resp);
        });
        server.route("gcpt/User/pinCode", request -> {
            String phone = request.get("telephone", "");
            if (!MOBILE.matcher(phone).matches()) {
                return Reply.failure("请输入正确的手机号");
            }
            state.sendCode(phone, "type " + request.get("type", "-"));
            JsonObject sent = new JsonObject();
            sent.addProperty("status", 1);
            sent.addProperty("msg", "验证码已发送");
            return Reply.result(sent);
        });

        // code login: a phone's first login creates its account
        server.route("gcpt/LoginV476/telLogin", request -> {
            String phone = request.get("telephone", "");
            JsonObject resp = new JsonObject();
            if (!state.checkCode(phone, request.get("pincode"))) {
                resp.addProperty("loginStatus", 0);
                resp.addProperty("loginMsg", "验证码错误");
                return Reply.result(resp);
            }
            state.useCode(phone);
            State.User user = state.userByPhone(phone);
            boolean isNew = user == null;
            if (isNew) {
                user = state.createUser(phone);
            }
            resp.addProperty("uid", user.uid);
            resp.addProperty("uname", user.name);
            resp.addProperty("icon", user.headImage);
            resp.addProperty("CookieId", state.openSession(user));
            resp.addProperty("bbs_auth", "");
            resp.addProperty("telephone", user.phone);
            resp.addProperty("registerTime", user.registered);
            resp.addProperty("isNew", isNew ? 1 : 0);
            resp.addProperty("is_vip", 0);
            resp.addProperty("is_insider", 0);
            resp.addProperty("loginStatus", 1);
            resp.addProperty("loginMsg", "登录成功");
            return Reply.result(resp);
        });

        // third-party sign-in (Weibo, WeChat, QQ) and the accounts it would complete: not available
        server.route("gcpt/Register/thirdParty", request -> Reply.failure(THIRD_PARTY_UNAVAILABLE));
        server.route("gcpt/Register/perfect", request -> Reply.failure(THIRD_PARTY_UNAVAILABLE));
        server.route("gcpt/LoginV476/qqLoginNew", request -> {
            JsonObject resp = new JsonObject();
            resp.addProperty("loginStatus", QQ_LOGIN_NOT_VERIFIED);
            resp.addProperty("loginMsg", THIRD_PARTY_UNAVAILABLE);
            return Reply.result(resp);
        });

        // binds (moves) an account to the phone the code was sent to
        server.route("gcpt/User/bindTelephone", request -> {
            State.User user = state.userOf(request);
            String phone = request.get("telephone", "");
            if (user == null) {
                return Reply.failure("请先登录");
            }
            if (!state.checkCode(phone, request.get("pincode"))) {
                return Reply.failure("验证码错误");
            }
            if (!state.changePhone(user, phone)) {
                return Reply.failure("该手机号已绑定其他账号");
            }
            state.useCode(phone);
            return Reply.model(new JsonObject());
        });

        // password recovery: a code to the account's phone, the code checked, then the new password
        server.route("gcpt/Password/getCode", request -> {
            State.User user = state.userByAccount(request.get("username", ""));
            if (user == null) {
                return Reply.failure("该账号不存在");
            }
            if (user.phone == null) {
                return Reply.failure("该账号没有绑定手机，无法找回密码");
            }
            state.sendCode(user.phone, "password recovery");
            return Reply.model(maskedPhone(user));
        });
        server.route("gcpt/Password/checkCode", request -> {
            State.User user = state.userByAccount(request.get("username", ""));
            if (user == null) {
                return Reply.failure("该账号不存在");
            }
            if (!state.checkCode(user.phone, request.get("code"))) {
                return Reply.failure("验证码错误");
            }
            return Reply.model(maskedPhone(user));
        });
        server.route("gcpt/Password/reset", request -> {
            State.User user = state.userByAccount(request.get("username", ""));
            String password = request.get("password", "");
            if (user == null) {
                return Reply.failure("该账号不存在");
            }
            if (!state.checkCode(user.phone, request.get("code"))) {
                return Reply.failure("验证码错误");
            }
            if (password.isEmpty()) {
                return Reply.failure("请输入新密码");
            }
            state.useCode(user.phone);
            state.setPassword(user, password);
            return Reply.model(new JsonObject());
        });

        // a user's profile (viewUid; the caller's own uid when it is missing)
        server.route("gcpt/User/userInfo", request -> {
            State.User user = state.userByUid(request.getInt("viewUid", request.getInt("uid", 0)));
            if (user == null) {
                return Reply.failure("用户不存在");
            }
            return Reply.model(userInfo(user, null));
        });
    }

    /** LoginModel's payload: {userInfo:{...}}, with the session cookie when one was opened. */
    static JsonObject userInfo(State.User user, String cookie) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", user.uid);
        info.addProperty("username", user.name);
        if (cookie != null) {
            info.addProperty("Cookie", cookie);
        }
        info.addProperty("headImage", user.headImage);
        info.addProperty("bbs_auth", "");
        info.addProperty("gender", user.gender);
        info.addProperty("credits", user.coins);
        info.addProperty("regDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(user.registered * 1000)));
        info.addProperty("telephone", user.phone == null ? "" : user.phone);
        info.addProperty("mo", user.phone == null ? "" : user.phone);
        info.addProperty("isNew", 0);
        JsonObject payload = new JsonObject();
        payload.add("userInfo", info);
        return payload;
    }

    /** FindPwdCode's payload: the phone the code went to, its middle hidden (138****5678). */
    private static JsonObject maskedPhone(State.User user) {
        String phone = user.phone;
        JsonObject payload = new JsonObject();
        payload.addProperty("telephone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        return payload;
    }
}
