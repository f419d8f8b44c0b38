/*
 * Static helpers around the "user" and "deviceId" preference files and the system connectivity
 * service. Login state depends on two values in "user", and removing the stored id invalidates it.
 * The network helpers query ConnectivityManager on every call and keep no state of their own.
 */
package com.gardevik.constructioncalculators.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.gardevik.constructioncalculators.location.CalcApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class CommonUtil {

	public static final String APP_FLAG = "3";

	/**
	 * Both a stored uid and the AUTO_ISCHECK flag are required, so after clearSharedPreferencesUID
	 * this returns false even if the flag stays on.
	 */
	public static boolean isLogin(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences("user", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", null);
		boolean isAutoLoginSetOn = sp.getBoolean("AUTO_ISCHECK", false);
		//用户好没有空，并且自动登陆的开关是开的
		if(uid == null || !isAutoLoginSetOn){
			return false;
		}
		return true;
	}
	public static void clearSharedPreferencesUID(Context context){
		SharedPreferences sp = context
				.getSharedPreferences("user", Context.MODE_PRIVATE);
		// commit() writes synchronously, so a following isLogin call already sees the id gone.
		sp.edit().remove("uid").commit();
	}

	
	
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connectManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return mWifi.isConnected();

	}

	/**
	 * 判断网络连接是否可用
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo() yields null when no network is active, and that case maps to
		// false.
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null) {
			return network.isAvailable();
		} else {
			return false;
		}
	}

	/**
	 * 获取本机IP地址
	 */
	public static String getLocalIpAddress(Context context) {
		String hostIp = null;
		// The lookup only runs on Wi-Fi; otherwise null comes back. It returns the first address
		// on any interface that is neither loopback nor link-local, which may be IPv4 or IPv6
		// depending on enumeration order.
		if (isWifiConnected(context)) {
			try {
				Enumeration<NetworkInterface> nis = NetworkInterface
						.getNetworkInterfaces();
				InetAddress ia = null;
				while (nis.hasMoreElements()) {
					NetworkInterface ni = nis.nextElement();
					Enumeration<InetAddress> ias = ni.getInetAddresses();
					while (ias.hasMoreElements()) {
						ia = ias.nextElement();
						if (!ia.isLoopbackAddress()
								&& !ia.isLinkLocalAddress()) {
							hostIp = ia.getHostAddress().toString();
							return hostIp;
						}
					}
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		return hostIp;
	}

	/**
	 * 生成设备唯一标识ID
	 */
	public static String getDeviceId() {
		String identity = "";
		SharedPreferences preference = CalcApplication.getInstance()
				.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
		identity = preference.getString("identity", null);
		// The first call stores a random UUID under "identity". Later calls return that stored
		// value, so the id stays the same until the app's data is cleared.
		if (identity == null) {
			// 本地没有存储，则走生成唯一标识流程
			if (TextUtils.isEmpty(identity)) {
				identity = UUID.randomUUID().toString();
			}
			// 存储生成的唯一标识ID
			preference.edit().putString("identity", identity).commit();
		}
		return identity;

	}

}
