package com.EvleNex.utils;

import android.content.Context;
import android.content.SharedPreferences;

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
     * Stores a login. The user id is the mobile the member logs in with, so it is also the
     * mobile shown when no other is given.
     */
    public void setLoginDetail(String userID, String password, String memberID, String name, String mobileNo,
                               String email, String memberImage, String memberType, String completedProfile,
                               String companyName, boolean isLogin) {
        pref.edit()
                .putString("userID_", userID)
                .putString("password_", password)
                .putString("memberID_", memberID)
                .putString("Name_", name)
                .putString("MobileNo_", mobileNo == null || mobileNo.isEmpty() ? userID : mobileNo)
                .putString("Email_", email)
                .putString("MemberImage", memberImage)
                .putString("MemberType_", memberType)
                .putString("CompletedProfile_", completedProfile)
                .putString("CompanyName_", companyName)
                .putBoolean(KEY_IS_LOGIN, isLogin)
                .apply();
    }

    public void setIsLogin(boolean isLogin) {
        pref.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    public boolean getIsLogin() {
        return pref.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setCompanyDetail(String companyDetail) {
        pref.edit().putString("CompanyDetail_", companyDetail).apply();
    }

    public void clear() {
        pref.edit().clear().apply();
    }
}
