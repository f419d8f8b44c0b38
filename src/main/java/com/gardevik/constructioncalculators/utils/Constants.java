/*
 * Holds two shared string constants, an application identifier and a key.
 */
package com.gardevik.constructioncalculators.utils;

public class Constants {
	public static final String APP_WC_ID = "YOUR_WECHAT_APP_ID";
	public static final String APP_WC_KEY = "";
}
