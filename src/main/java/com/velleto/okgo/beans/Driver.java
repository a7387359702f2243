/*
 * Represents the logged-in driver and persists every field through SPUtils under the "user" group,
 * with key names equal to the field names. login sets the global app.isLogin flag and then writes
 * all twelve keys; logout clears the flag and removes the same twelve keys. getLoginDriver
 * rebuilds a Driver from those keys, or returns null when no token is stored. isLogin needs both a
 * stored token and the in-memory flag. The two validators return a message for the user, or null
 * when the input passes.
 */
package com.velleto.okgo.beans;

import android.content.Context;
import android.text.TextUtils;

import com.velleto.okgo.application.app;
import com.velleto.okgo.utils.RegularUtils;
import com.velleto.okgo.utils.SPUtils;

public class Driver {

    public String token;
    public String datetime;
    public String name;
    public String telephone;
    public String cartype;
    public int genre;
    public int starlevel;
    public int ordernum;
    public float dealrate;          //完成率
    public int todayorder;
    public float todayamount;
    public float todaydealrate;

    @Override
    public String toString() {
        return "Driver{" +
                "token='" + token + '\'' +
                ", datetime='" + datetime + '\'' +
                ", name='" + name + '\'' +
                ", telephone='" + telephone + '\'' +
                ", cartype='" + cartype + '\'' +
                ", genre=" + genre +
                ", starlevel=" + starlevel +
                ", ordernum=" + ordernum +
                ", dealrate=" + dealrate +
                ", todayorder=" + todayorder +
                ", todayamount=" + todayamount +
                ", todaydealrate=" + todaydealrate +
                '}';
    }

    public Driver() {
    }

    /**
     * Parameter order differs from field order: the last four are todayorder, todaydealrate,
     * dealrate, todayamount, and because the three floats share a type, swapping them still
     * compiles.
     */
    public Driver(String token, String datetime, String name, String telephone, String cartype, int genre, int starlevel, int ordernum, int todayorder, float todaydealrate, float dealrate, float todayamount) {
        this.token = token;
        this.datetime = datetime;
        this.name = name;
        this.telephone = telephone;
        this.cartype = cartype;
        this.genre = genre;
        this.starlevel = starlevel;
        this.ordernum = ordernum;
        this.todayorder = todayorder;
        this.todaydealrate = todaydealrate;
        this.dealrate = dealrate;
        this.todayamount = todayamount;
    }

    /**
     * 保存到本地的shared_prefs
     */
    public void saveToSp(Context context) {
        // These key names must match those read in getFromSp and deleted in removeSp; a renamed
        // key would be written but never read back or cleared.
        SPUtils.putString(context, "user", "token", token);
        SPUtils.putString(context, "user", "datetime", datetime);

        SPUtils.putString(context, "user", "name", name);
        SPUtils.putString(context, "user", "telephone", telephone);
        SPUtils.putString(context, "user", "cartype", cartype);
        SPUtils.putInt(context, "user", "genre", genre);
        SPUtils.putInt(context, "user", "starlevel", starlevel);
        SPUtils.putInt(context, "user", "ordernum", ordernum);

        SPUtils.putInt(context, "user", "todayorder", todayorder);
        SPUtils.putFloat(context, "user", "todaydealrate", todaydealrate);
        SPUtils.putFloat(context, "user", "dealrate", dealrate);
        SPUtils.putFloat(context, "user", "todayamount", todayamount);
    }

    /**
     * A missing token means no saved driver, so null is returned before any other key is read.
     * Other keys fall back to null for strings and -1 for numbers, so an absent ordernum reads
     * back as -1, not 0.
     */
    private static Driver getFromSp(Context context) {
        String token = SPUtils.getString(context, "user", "token", null);
        if (token == null) return null;
        String datetime = SPUtils.getString(context, "user", "datetime", null);

        String name = SPUtils.getString(context, "user", "name", null);
        String telephone = SPUtils.getString(context, "user", "telephone", null);
        String cartype = SPUtils.getString(context, "user", "cartype", null);
        int genre = SPUtils.getInt(context, "user", "genre", -1);
        int starlevel = SPUtils.getInt(context, "user", "starlevel", -1);
        int ordernum = SPUtils.getInt(context, "user", "ordernum", -1);

        int todayorder = SPUtils.getInt(context, "user", "todayorder", -1);
        float todaydealrate = SPUtils.getFloat(context, "user", "todaydealrate", -1);
        float dealrate = SPUtils.getFloat(context, "user", "dealrate", -1);
        float todayamount = SPUtils.getFloat(context, "user", "todayamount", -1);

        // Arguments follow the constructor's order, not the order of the field declarations.
        return new Driver(token, datetime, name, telephone, cartype, genre, starlevel, ordernum, todayorder, todaydealrate, dealrate, todayamount);
    }

    public static Driver getLoginDriver(Context context) {
        return getFromSp(context);
    }

    public static void removeSp(Context context) {
        SPUtils.remove(context, "user", "token");
        SPUtils.remove(context, "user", "datetime");

        SPUtils.remove(context, "user", "name");
        SPUtils.remove(context, "user", "telephone");
        SPUtils.remove(context, "user", "cartype");
        SPUtils.remove(context, "user", "genre");
        SPUtils.remove(context, "user", "starlevel");
        SPUtils.remove(context, "user", "ordernum");

        SPUtils.remove(context, "user", "todayorder");
        SPUtils.remove(context, "user", "todaydealrate");
        SPUtils.remove(context, "user", "dealrate");
        SPUtils.remove(context, "user", "todayamount");
    }

    /**
     * The flag is set before saving, so isLogin turns true as soon as the token key is written.
     */
    public void login(Context context) {
        app.isLogin = true;
        saveToSp(context);
    }

    /**
     * After this, getLoginDriver returns null because the token key is gone.
     */
    public static void logout(Context context) {
        app.isLogin = false;
        removeSp(context);
    }

    /**
     * 检查是否登陆成功过
     */
    public static boolean isLogin(Context context) {
        String token = SPUtils.getString(context, "user", "token", null);
        // Both checks are needed: a token left from an earlier session still returns false until
        // login sets app.isLogin.
        if (token == null || !app.isLogin) {
            return false;
        }
        return true;
    }

    /**
     * Input is trimmed before the phone check, so " 12345678901 " is tested as "12345678901";
     * RegularUtils decides what counts as a phone number.
     */
    public static String validateUsername(String username) {
        String errMsg = null;
        if (TextUtils.isEmpty(username)) {
            errMsg = "手机号不能为空";
        } else {
            username = username.trim();
            if (!RegularUtils.isPhoneNumber(username)) {
                errMsg = "请输入正确的手机号";
            }
        }
        return errMsg;
    }

    /**
     * Only null or empty text gives an error; any other input, even spaces only, returns null.
     */
    public static String validatePassword(String password) {
        String errMsg = null;
        if (TextUtils.isEmpty(password)) {
            errMsg = "密码不能为空";
        } else {
            password = password.trim();
        }
        return errMsg;
    }
}
