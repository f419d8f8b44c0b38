/*
 * Keeps a connectivity receiver registered from onCreate to onDestroy. Each CONNECTIVITY_ACTION
 * broadcast re-reads the state through CommonUtil.isConnected and passes it to the listener given
 * to setOnGetConnectState. NetworkStateManager is notified only when that state differs from the
 * stored one. Clients reach the instance through MyBinder.getService after binding.
 */
package com.gardevik.constructioncalculators.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.gardevik.constructioncalculators.data.NetworkStateManager;

/**
 * Bound service that watches the network. Every connectivity broadcast is reported to the
 * GetConnectState listener; a change of the connected state is also handed to the observers of
 * NetworkStateManager.
 */
public class ReceiveMsgService extends Service {

    private final MyBinder mBinder = new MyBinder();
    private GetConnectState mGetConnectState;
    /**
     * Last known connected state. It is seeded in onCreate so that the first broadcast notifies
     * observers only on a real change since creation.
     */
    private boolean mConnected;

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = CommonUtil.isConnected(context);
            if (mGetConnectState != null) {
                mGetConnectState.GetState(connected);
            }
            // Example: stored true and the broadcast reads false. The listener gets false,
            // mConnected becomes false and observers are notified once. A second broadcast reading
            // false reaches the listener only.
            if (connected != mConnected) {
                mConnected = connected;
                NetworkStateManager.getInstance().Notify();
            }
        }
    };

    public class MyBinder extends Binder {
        public ReceiveMsgService getService() {
            return ReceiveMsgService.this;
        }
    }

    public interface GetConnectState {
        void GetState(boolean isConnected);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mConnected = CommonUtil.isConnected(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            // The broadcast comes from the system, which reaches a not-exported receiver too.
            registerReceiver(mConnectivityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mConnectivityReceiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setOnGetConnectState(GetConnectState getConnectState) {
        mGetConnectState = getConnectState;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver stops getting broadcasts once
        // the service is gone.
        unregisterReceiver(mConnectivityReceiver);
        super.onDestroy();
    }
}
