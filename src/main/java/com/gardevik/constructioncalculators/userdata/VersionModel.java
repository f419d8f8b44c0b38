package com.gardevik.constructioncalculators.userdata;

/**
 * Version record from /query/update_info/android. minVersionCode is a number as a string; an
 * installed versionCode below it must update. allowOneKey switches on China Mobile one-key login.
 */
public class VersionModel {

    private String minVersionCode;
    private String version;
    private boolean allowOneKey;

    public String getMinVersionCode() {
        return minVersionCode;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAllowOneKey() {
        return allowOneKey;
    }
}
