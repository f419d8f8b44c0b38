/*
 * Persists the current user's profile and two app flags in private SharedPreferences files. The
 * user profile is flattened into string and boolean keys by save and rebuilt into a fresh
 * UserModel by read. A launch-screen flag and a day timer each have their own file with one key.
 * One process-wide instance keeps the Context it was first created with.
 */
package com.gardevik.constructioncalculators.userdata;

import android.content.Context;
import android.content.SharedPreferences;

public class UserDataManger {
    private Context mContext;
    private static UserDataManger userDataManger = null;


    /**
     * The Context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static synchronized UserDataManger instance(Context context) {
        if (userDataManger == null)
            userDataManger = new UserDataManger(context);
        return userDataManger;
    }


    public UserDataManger(Context context) {


        this.mContext = context;
    }

    /**
     * Leaves mContext null, so any storage method on an instance built this way throws.
     */
    public UserDataManger() {

    }

    /**
     * Only these eight fields are stored, so any other model field, such as the account id, comes
     * back from read as a new UserModel's default. The key "id" holds the unique string and
     * "token" holds getTaken.
     */
    public void save(UserModel userModel) {

        SharedPreferences sp = mContext.getSharedPreferences("currentuser", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("username", userModel.getUsername());
        edit.putString("phone", userModel.getPhone());
        edit.putString("id", userModel.getUniqueStr());
        edit.putBoolean("isloaded", userModel.isloaded());
        edit.putBoolean("isvip", userModel.isVIP());
        edit.putString("expiredtime", userModel.getExpireDate());
        edit.putString("createdtime", userModel.getCreateTime());
        edit.putString("token", userModel.getTaken());
        // commit writes synchronously and its boolean result is discarded.
        edit.commit();

    }

    /**
     * Always returns a new object; with nothing saved yet, the username is "none_xx" and every
     * other field is empty or false. The option argument plays no part in the result.
     */
    public UserModel read(String option) {
        UserModel userModel ;
        SharedPreferences sp = mContext.getSharedPreferences("currentuser", Context.MODE_PRIVATE);
        if(sp!=null)
        {
            userModel = new UserModel();
            userModel.setUsername(sp.getString("username", "none_xx"));
            userModel.setUniqueStr(sp.getString("id", ""));
            userModel.setPhone(sp.getString("phone", ""));
            userModel.setloaded(sp.getBoolean("isloaded", false));
            userModel.setVIP(sp.getBoolean("isvip", false));
            userModel.setExpireDate(sp.getString("expiredtime", ""));
            userModel.setCreateTime(sp.getString("createdtime", ""));
            userModel.setTaken(sp.getString("token", ""));
        }else
        {
            // These defaults match the ones read from an empty preferences file.
            UserModel  u = new UserModel();
            u.setUsername("none_xx");
            u.setUniqueStr("");
            u.setPhone("");
            u.setloaded(false);
            u.setVIP(false);
            u.setExpireDate("");
            u.setCreateTime("");
            u.setTaken("");
            return u;
        }

        return userModel;
    }

    public boolean isShowLaunch(){
        boolean isshow = false;
        SharedPreferences sp = mContext.getSharedPreferences("ShowLaunch", Context.MODE_PRIVATE);
        if(sp != null){
            // A missing key yields true, so the launch screen shows until setIsShowLaunch(false)
            // is stored.
            isshow = sp.getBoolean("isshow",true);
        }

        return isshow;
    }

    public void setIsShowLaunch(boolean isshow){
        SharedPreferences sp = mContext.getSharedPreferences("ShowLaunch", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isshow",isshow);
        edit.commit();
    }

    /**
     * Auto-unboxes timer, so a null argument throws.
     */
    public void saveDayTimer(Long timer){

        SharedPreferences sp = mContext.getSharedPreferences("daytimer", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("daytimer",timer);
        edit.commit();

    }

    public Long getDayTimer(){
        Long timer = 0L;
        SharedPreferences sp = mContext.getSharedPreferences("daytimer", Context.MODE_PRIVATE);
        if(sp != null){
            // Returns 0 when nothing was ever saved.
            timer = sp.getLong("daytimer",0);
        }

        return timer;
    }
}
