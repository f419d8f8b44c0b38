/*
 * Tracks the device's active network as a single int status and notifies listeners when it
 * changes. register() stores the context, subscribes a receiver to connectivity broadcasts and
 * computes the status at once. Each broadcast recomputes the status, and listeners hear only
 * values that differ from the stored one. The status is 0 with no connection, otherwise 100 plus
 * the ConnectivityManager network type.
 */
package com.gardevik.constructioncalculators.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectivityMaster {

	private static final String TAG = "ConnectivityMaster";

	/**
	 * The offset keeps every connected status apart from No_ACTIVE_CONN. TYPE_MOBILE is 0, so
	 * without the offset a mobile connection would read as no connection; Wi-Fi, type 1, gives
	 * 101.
	 */
	private static final int ACTIVE_OFFSET = 100;
	public static final int ACTIVE_BLUETOOTH = ConnectivityManager.TYPE_BLUETOOTH + ACTIVE_OFFSET;
	public static final int ACTIVE_ETHERNET = ConnectivityManager.TYPE_ETHERNET + ACTIVE_OFFSET;
	public static final int ACTIVE_MOBILE = ConnectivityManager.TYPE_MOBILE + ACTIVE_OFFSET;
	public static final int ACTIVE_WIFI = ConnectivityManager.TYPE_WIFI + ACTIVE_OFFSET;
	public static final int ACTIVE_WIMAX = ConnectivityManager.TYPE_WIMAX + ACTIVE_OFFSET;
	public static final int No_ACTIVE_CONN = 0;
	/**
	 * Copy-on-write lets listeners be added or removed while a notification loop iterates,
	 * including from inside a callback.
	 */
	private final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<ConnectivityListener>();
	private final AtomicInteger connection_status = new AtomicInteger(
			No_ACTIVE_CONN);

	private static final ConnectivityMaster instance = new ConnectivityMaster();
	
	private Context mContext;

	public static ConnectivityMaster getInstance() {
		return instance;
	}

	private ConnectivityMaster() {
		// prevent instantiation from other classes
	}

	public boolean isConnected() {
		return connection_status.get() != No_ACTIVE_CONN  ;
	}

	public int getConnectionStatus() {
		return connection_status.get();
	}

	/**
	 * Register with Android to provide connectivity notifications.
	 */
	public void register(final Context context) {
		setContext(context);
		context.registerReceiver(mReceiver, mFilter);
		updateConnectivityStatus();
	}

	/**
	 * Stop providing connectivity notifications.
	 */
	public void unregister(final Context context) {
		// The stored context is kept after unregistering, and the status keeps its last value
		// until register() runs again.
		context.unregisterReceiver(mReceiver);
	}

	public void addConnectivityListener(final ConnectivityListener listener) {
		listeners.add(listener);
		// A new listener is called straight away with the current status, so it need not wait for
		// the next change.
		listener.onConnectionChanged(getConnectionStatus());
	}

	public void removeConnectivityListener(final ConnectivityListener listener) {
		listeners.remove(listener);
	}

	private void updateConnectivityStatus() {
		int activeNetwork = No_ACTIVE_CONN;

		final Context context = getContext();
		// Before register() has set a context, the status is forced to no connection.
		if (context == null) {
			Log.e(TAG, "context is NULL!");
			fireConnectivityChanged(No_ACTIVE_CONN);
			return;
		}

		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			Log.e(TAG, "ConnectivityManager is NULL!");
			fireConnectivityChanged(No_ACTIVE_CONN);
			return;
		}

		final NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// A network that exists but is not connected also counts as no connection.
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			activeNetwork = ACTIVE_OFFSET + activeNetworkInfo.getType();
		}

		Log.i(TAG, "network status is " + activeNetwork);
		fireConnectivityChanged(activeNetwork);
	}

	private void fireConnectivityChanged(final int status) {
		// Skipping equal values means repeated broadcasts for the same network do not notify
		// listeners again.
		if (connection_status.get() != status) {
			connection_status.set(status);
			doFireConnectivityChanged(status);
		}
	}

	private void doFireConnectivityChanged(final int status) {
		for (final ConnectivityListener l : listeners) {
			try {
				// An exception from one listener is swallowed so the remaining listeners are still
				// notified.
				l.onConnectionChanged(status);
			} catch (Exception e) {
				// DO NOTHING
			}
		}
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			updateConnectivityStatus();
		}
	};
	private final IntentFilter mFilter = new IntentFilter(
			ConnectivityManager.CONNECTIVITY_ACTION);

	public interface ConnectivityListener {

		public void onConnectionChanged(final int newStatus);
	}

	private synchronized Context getContext() {
		return mContext;
	}

	private synchronized void setContext(Context context) {
		mContext = context;
	}
}
