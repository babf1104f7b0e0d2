/*
 * Reads and writes the login account, token, profile fields, project choice and notification
 * switches in one private preferences file named "maintain". The file is fetched from the
 * application context on every call. Each setter writes one key and saves with apply, so a read
 * made right after sees the new value in memory. Missing strings read as empty, the login state
 * reads as false, and both notification switches read as true.
 */
package com.quabevo.maintain.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.bean.User;

/**
 * The worker's saved login data and settings, kept in the app's SharedPreferences.
 */
public class SpUtil {

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences("maintain", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static User getUser() {
        // Missing keys give empty strings, so the constructor always receives non-null account and
        // password values.
        return new User(sp().getString("account", ""), sp().getString("passwd", ""));
    }

    public static void saveUser(User user) {
        put("account", user.getAccount());
        put("passwd", user.getPasswd());
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void saveToken(String token) {
        put("token", token);
    }

    public static String getCompany() {
        return sp().getString("company", "");
    }

    public static void saveCompanyName(String company) {
        put("company", company);
    }

    public static String getName() {
        return sp().getString("name", "");
    }

    public static void saveName(String name) {
        put("name", name);
    }

    public static String getPhoneNum() {
        return sp().getString("phone", "");
    }

    public static boolean getLoginState() {
        // False until saveLoginState(true) runs, so a fresh install counts as logged out.
        return sp().getBoolean("login_state", false);
    }

    public static void saveLoginState(boolean login) {
        put("login_state", login);
    }

    public static void saveProjectId(String id) {
        put("project_id", id);
    }

    public static void saveProjectName(String name) {
        put("project_name", name);
    }

    public static boolean getMsgNotificationState() {
        // Defaults to true, so the switch shows as on until the user turns it off.
        return sp().getBoolean("msg_notification", true);
    }

    public static void setMsgNotificationState(boolean on) {
        put("msg_notification", on);
    }

    public static boolean getBellremindState() {
        return sp().getBoolean("bell_remind", true);
    }

    public static void setBellremindState(boolean on) {
        put("bell_remind", on);
    }
}
