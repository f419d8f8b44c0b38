/*
 * Persists the current login in the private "currentuser" shared preferences through a singleton
 * bound to the application context. save writes name, token, loaded flag and account id from a
 * GLoginModel, setBoolUserVIP and isVip handle a separate VIP flag, read rebuilds a GLoginModel,
 * and rest clears the stored values on logout. Each write is committed synchronously before the
 * method returns.
 */
package com.gardevik.constructioncalculators.account.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Observable;

/**
 * 用户信息存储使用MODE_PRIVATE;
 */
public class GUserDataManger extends Observable {

    private static GUserDataManger sInstance;

    private Context mContext;

    private GUserDataManger(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the application context rather than the one passed in, so the singleton does not hold
     * an activity; synchronized so two threads cannot each create an instance.
     */
    public synchronized static GUserDataManger getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GUserDataManger(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Requires a non-null userInfo, since its name and id are read directly; the model's VIP flag
     * is not written here.
     */
    public void save(GLoginModel loginModel) {
        SharedPreferences sp = mContext.getSharedPreferences("currentuser", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("username", loginModel.getUserInfo().getName());
        editor.putString("token", loginModel.getToken());
        editor.putBoolean("isloaded", loginModel.isLoad());
        editor.putString("accountId", loginModel.getUserInfo().getId());
        editor.commit();
    }

    public void setBoolUserVIP(boolean isVip) {
        SharedPreferences sp = mContext.getSharedPreferences("currentuser", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isvip", isVip);
        editor.commit();
    }

    /**
     * Returns false when the flag was never written.
     */
    public boolean isVip() {
        SharedPreferences sp = mContext.getSharedPreferences("currentuser", Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getBoolean("isvip", false);
        }
        return false;
    }


    /**
     * Never returns null, and missing keys come back as empty strings and false, so callers test
     * values rather than presence.
     */
    public GLoginModel read() {
        SharedPreferences sp = mContext.getSharedPreferences("currentuser", Context.MODE_PRIVATE);
        GLoginModel gLoginModel = new GLoginModel();

        if (sp != null) {
            gLoginModel.setToken(sp.getString("token", ""));
            gLoginModel.setLoad(sp.getBoolean("isloaded", false));
            GUserInfoModel gUserInfoModel = new GUserInfoModel();
            gUserInfoModel.setName(sp.getString("username", ""));
            gUserInfoModel.setId(sp.getString("accountId", ""));
            gLoginModel.setUserInfo(gUserInfoModel);
        } else {
            gLoginModel.setToken("");
            GUserInfoModel gUserInfoModel = new GUserInfoModel();
            gLoginModel.setUserInfo(gUserInfoModel);
        }

        return gLoginModel;
    }

    /**
     * Passing false keeps the username so SmsLoginFragment.setUserName can still prefill the phone
     * field; token, loaded, VIP and account id are always cleared.
     */
    public void rest(boolean isDeleteUsername) {
        SharedPreferences sp = mContext.getSharedPreferences("currentuser", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (isDeleteUsername) {
            editor.putString("username", "");
        }
        editor.putString("token", "");
        editor.putBoolean("isloaded", false);
        editor.putBoolean("isvip", false);
        editor.putString("accountId", "");
        editor.commit();
    }

    /**
     * Observers hear of changes only through this call; save and rest never notify on their own.
     */
    public void notifyDataChange() {
        setChanged();
        notifyObservers();
    }


}
