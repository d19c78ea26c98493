/*
 * Keeps the login session in one private SharedPreferences file. setLoginDetail writes the
 * member's ids, password, contact details and profile JSON in a single edit, while setIsLogin and
 * getIsLogin handle the logged-in flag. getString reads any stored key. Every write uses apply(),
 * so it is saved in the background, and clear() removes every key, the login flag included.
 */
package com.EvleNex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.google.gson.Gson;

/**
 * The stored login and company details.
 */
public class PrefManager {
    private static final String PREF_NAME = "EvleNexPref";
    private static final String KEY_IS_LOGIN = "IsLogin_";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when there is none.
     */
    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void putStrring(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    /**
     * Stores a login. A blank name, mobile, email or image is taken from the completed profile
     * (the user JSON); the mobile falls back to the user id, the mobile the member logs in with.
     */
    public void setLoginDetail(String userID, String password, String memberID, String name, String mobileNo,
                               String email, String memberImage, String memberType, String completedProfile,
                               String companyName, boolean isLogin) {
        // Gson returns null for an empty profile string, so an empty bean stands in and each
        // profile fallback below becomes null.
        GetOTPResponseBean.UserBean user = new Gson().fromJson(completedProfile, GetOTPResponseBean.UserBean.class);
        if (user == null) {
            user = new GetOTPResponseBean.UserBean();
        }
        pref.edit()
                .putString("userID_", userID)
                .putString("password_", password)
                .putString("memberID_", memberID)
                .putString("Name_", or(name, user.getName()))
                .putString("MobileNo_", or(mobileNo, or(user.getMobile(), userID)))
                .putString("Email_", or(email, user.getEmail()))
                .putString("MemberImage", or(memberImage, user.getProfileImage()))
                .putString("MemberType_", memberType)
                .putString("CompletedProfile_", completedProfile)
                .putString("CompanyName_", companyName)
                .putBoolean(KEY_IS_LOGIN, isLogin)
                .apply();
    }

    private static String or(String value, String fallback) {
        // Both null and empty count as blank. A null fallback is stored as an empty string, so no
        // key is written with null.
        return value == null || value.isEmpty() ? (fallback == null ? "" : fallback) : value;
    }

    public void setIsLogin(boolean isLogin) {
        pref.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    public boolean getIsLogin() {
        // Reads false until a login sets the flag, and again after clear().
        return pref.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setCompanyDetail(String companyDetail) {
        pref.edit().putString("CompanyDetail_", companyDetail).apply();
    }

    public void clear() {
        pref.edit().clear().apply();
    }
}
