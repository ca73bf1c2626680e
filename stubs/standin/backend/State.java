/*
 * Part of the backend stand-in: the state it keeps while it runs (users keyed by phone, sessions, the SMS codes it
 * "sends", which it prints to its log so that a user can read them). Nothing is written to disk: a restart begins
 * with the data set's accounts only.
 */
package standin.backend;

import com.foolchen.volley.util.EncryptUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class State {

    /** One account. Its phone, when it has one, is the key it is kept under; its name is unique too. */
    static final class User {
        final int uid;
        String phone;
        String name;
        /** The salt the app hashes the password with (URL_GET_SALT), and EncryptUtil.encryptPassword(password, salt). */
        String salt;
        String passwordHash;
        int coins;
        /** Seconds since the epoch. */
        final long registered;
        String headImage = "";
        /** 1 male, 2 female, 0 not given. */
        int gender;

        User(int uid, String phone, String salt, long registered) {
            this.uid = uid;
            this.phone = phone;
            this.salt = salt;
            this.registered = registered;
        }

        boolean hasPassword() {
            return passwordHash != null;
        }
    }

    private static final String COOKIE_NAME = "iphonecookie=";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<Integer, User> usersByUid = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private int nextUid = 10001;

    synchronized User userByPhone(String phone) {
        return phone == null ? null : usersByPhone.get(phone.trim());
    }

    synchronized User userByUid(int uid) {
        return usersByUid.get(uid);
    }

    synchronized User userByName(String name) {
        if (name == null) {
            return null;
        }
        for (User user : usersByUid.values()) {
            if (user.name.equals(name.trim())) {
                return user;
            }
        }
        return null;
    }

    /** The account an account name stands for: a phone number or a user name. */
    synchronized User userByAccount(String account) {
        User user = userByPhone(account);
        return user != null ? user : userByName(account);
    }

    /** A new account for this phone, without a password; its name is made from its uid. */
    synchronized User createUser(String phone) {
        User user = new User(nextUid++, phone, hex(8), System.currentTimeMillis() / 1000);
        user.name = "用户" + user.uid;
        usersByPhone.put(phone, user);
        usersByUid.put(user.uid, user);
        BackendServer.log("new user " + user.uid + " (" + user.name + ") for " + phone);
        return user;
    }

    /** An account of the data set: a user name and a password, and a phone unless it has none (null). */
    synchronized User addAccount(String name, String phone, String password) {
        User user = new User(nextUid++, phone, hex(8), System.currentTimeMillis() / 1000);
        user.name = name;
        if (phone != null) {
            usersByPhone.put(phone, user);
        }
        usersByUid.put(user.uid, user);
        setPassword(user, password);
        return user;
    }

    /** Sets the password: a new salt, and the hash the app sends for it. */
    synchronized void setPassword(User user, String password) {
        user.salt = hex(8);
        user.passwordHash = EncryptUtil.encryptPassword(password, user.salt);
    }

    /** Whether what the app sent as the password (encryptPassword with the user's salt) is the user's. */
    synchronized boolean checkPassword(User user, String sent) {
        return user.hasPassword() && user.passwordHash.equals(sent);
    }

    /** Moves the account to another phone, which no other account holds. */
    synchronized boolean changePhone(User user, String phone) {
        User holder = usersByPhone.get(phone);
        if (holder != null && holder != user) {
            return false;
        }
        usersByPhone.remove(user.phone);
        user.phone = phone;
        usersByPhone.put(phone, user);
        return true;
    }

    /** Opens a session for the user; the returned cookie value is what the app sends back. */
    synchronized String openSession(User user) {
        String cookie = hex(16);
        sessions.put(cookie, user.uid);
        return cookie;
    }

    /** The user of a Cookie header as the app sends it ("iphonecookie=<value>;") or of a bare cookie value. */
    synchronized User userOfCookie(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        String value = cookieHeader;
        int at = cookieHeader.indexOf(COOKIE_NAME);
        if (at >= 0) {
            value = cookieHeader.substring(at + COOKIE_NAME.length());
        }
        int end = value.indexOf(';');
        if (end >= 0) {
            value = value.substring(0, end);
        }
        Integer uid = sessions.get(value.trim());
        return uid == null ? null : usersByUid.get(uid);
    }

    /** The user a request comes from: the session of its Cookie, otherwise its uid param. */
    synchronized User userOf(BackendServer.Request request) {
        User user = userOfCookie(request.cookie);
        return user != null ? user : usersByUid.get(request.getInt("uid", 0));
    }

    /**
     * "Sends" a new six-digit code to the phone: it replaces the phone's earlier code and is printed to the log. It never
     * starts with 0, since the app sends some codes as numbers.
     */
    synchronized String sendCode(String phone, String purpose) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        BackendServer.log("SMS to " + phone + " (" + purpose + "): your code is " + code);
        return code;
    }

    /** Whether the code is the one last sent to the phone (compared as a number, as the app may send it). */
    synchronized boolean checkCode(String phone, String code) {
        String sent = phone == null ? null : codes.get(phone);
        if (sent == null || code == null) {
            return false;
        }
        try {
            return Long.parseLong(sent) == Long.parseLong(code.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A code serves once. */
    synchronized void useCode(String phone) {
        codes.remove(phone);
    }

    /** The code last sent to the phone, as the log shows it; null when none is waiting. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private String hex(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        StringBuilder sb = new StringBuilder(bytes * 2);
        for (byte b : buffer) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
