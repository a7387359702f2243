/*
 * Builds addresses of the app's web pages by joining Config.WEB_URL with a page name. Pages tied
 * to a driver add the token as a query parameter, and the heat map page adds the city instead.
 * Names are joined with no separator, so WEB_URL has to end in one itself.
 */
package com.velleto.okgo.modules.http;

import android.net.Uri;

import com.velleto.okgo.application.Config;

/**
 * 网页地址（Config.WEB_URL 之下）
 */
public class URL {

    public static String forget() {
        return page("forget");
    }

    public static String login_agree() {
        return page("login_agree");
    }

    public static String register() {
        return page("register");
    }

    public static String guide() {
        return page("guide");
    }

    public static String orderhotmap(String city) {
        // Uri.encode escapes the city, so a name with spaces or non-ASCII characters stays a
        // single query value.
        return page("orderhotmap") + "?city=" + Uri.encode(city);
    }

    public static String nocontact(String token) {
        return page("nocontact", token);
    }

    public static String sos(String token) {
        return page("sos", token);
    }

    public static String activity(String token) {
        return page("activity", token);
    }

    public static String svcenter(String token) {
        return page("svcenter", token);
    }

    public static String generalization(String token) {
        return page("generalization", token);
    }

    public static String signgo(String token) {
        return page("signgo", token);
    }

    public static String profile(String token) {
        return page("profile", token);
    }

    public static String achievement(String token) {
        return page("achievement", token);
    }

    public static String profile_star(String token) {
        return page("profile_star", token);
    }

    public static String travel(String token) {
        return page("travel", token);
    }

    public static String wallet(String token) {
        return page("wallet", token);
    }

    public static String mycar(String token) {
        return page("mycar", token);
    }

    private static String page(String name) {
        return Config.WEB_URL + name;
    }

    /**
     * For example, page("sos", t) gives WEB_URL followed by sos?token= and then t.
     */
    private static String page(String name, String token) {
        return page(name) + "?token=" + token;
    }
}
