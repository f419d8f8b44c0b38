package com.gardevik.constructioncalculators.location;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.litepal.LitePal;

/**
 * The application: global context, version info, the calculator sound setting, the first-start
 * flags of the permission requests and the activity currently in front.
 */
public class CalcApplication extends Application {

    private static final String PREFS_NAME = "CalcApplication";
    private static final String KEY_CAL_SOUND = "cal_sound_tag";
    private static final String PERMISSION_PREFS_NAME = "permission_first_start";

    private static CalcApplication mInstance;

    /**
     * Calculator key feedback: "0" vibrates, "1" speaks the keys, "2" is silent. Always an integer
     * string, because the calculator screens parse it.
     */
    public String cal_sound_tag = "0";

    /**
     * The activity last created or resumed, kept by the lifecycle callbacks below. Null once it is
     * destroyed.
     */
    public Activity getCurrentActivity;

    public static CalcApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        LitePal.initialize(this);
        cal_sound_tag = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString(KEY_CAL_SOUND, "0");
        registerActivityLifecycleCallbacks(new CurrentActivityWatcher());
    }

    /**
     * Version name of the installed app, e.g. "1.0"; "" if it cannot be read.
     */
    public static String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return (info == null || info.versionName == null) ? "" : info.versionName;
    }

    /**
     * Version code of the installed app; 0 if it cannot be read.
     */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return mInstance.getPackageManager().getPackageInfo(mInstance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Sets and stores the calculator sound setting.
     */
    public void putCalSound(String tag) {
        cal_sound_tag = tag;
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putString(KEY_CAL_SOUND, tag).apply();
    }

    /**
     * True until setPermissionFirstStart(key) has been called once for this permission key.
     */
    public boolean getPermissionFirstStart(String key) {
        return getSharedPreferences(PERMISSION_PREFS_NAME, MODE_PRIVATE).getBoolean(key, true);
    }

    /**
     * Marks the permission request of this key as answered.
     */
    public void setPermissionFirstStart(String key) {
        getSharedPreferences(PERMISSION_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(key, false).apply();
    }

    /**
     * Whether the location permission is asked for on this start. It is asked on every start while
     * it is not granted; the explanatory banner shows only before the first answer.
     */
    public boolean checkLocPermissionShow() {
        return true;
    }

    /**
     * Starts the third-party SDKs; SplashActivity calls it only after the privacy policy has been
     * accepted. The analytics, ad, sign-in and weather stand-ins in stubs/ have no start call, so
     * there is nothing to start here.
     */
    public void initSdk() {
    }

    private class CurrentActivityWatcher implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            getCurrentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            getCurrentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getCurrentActivity == activity) {
                getCurrentActivity = null;
            }
        }
    }
}
