/*
 * Groups string constants that other code reads through this interface: an application id, ad slot
 * ids (with separate splash ids for two flavors) and three flavor names.
 */
package com.gardevik.constructioncalculators.ads;

public interface AdsCode {
    public static final String Appp_ID = "YOUR_APP_ID";
    public static final String Splash_ID = "YOUR_SPLASH_ID";
    public static final String Splash_ID_XIAOMI = "YOUR_SPLASH_ID_XIAOMI";
    public static final String Splash_ID_HUAWEI = "YOUR_SPLASH_ID_HUAWEI";

    public static final String Appp_Time_Banner_ID = "YOUR_BANNER_ID";
    public static final String CHAPING_ID = "YOUR_INTERSTITIAL_ID";

    /**
     * Flavor names, spelled exactly as given here, for comparison with the current build flavor.
     */
    public static final String FLAVOR_GENERAL = "general";
    public static final String FLAVOR_XIAOMI = "xiaomi";
    public static final String FLAVOR_HUAWE = "huawei";
}
