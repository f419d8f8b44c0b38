package com.gardevik.constructioncalculators.utils;

/**
 * The same network check as CommonUtil: NetworkUtil.isConnected(Context) is CommonUtil.isConnected.
 */
public class NetworkUtil extends CommonUtil {
}
