/*
 * Reports network availability and sends it to observers as a Boolean when Notify is called; the
 * single instance is created on the first getInstance call.
 */
package com.gardevik.constructioncalculators.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardevik.constructioncalculators.location.CalcApplication;

import java.util.Observable;

public class NetworkStateManager extends Observable {

    static NetworkStateManager mInstance;

    public static NetworkStateManager getInstance() {
        if (mInstance == null)
            mInstance = new NetworkStateManager();
        return mInstance;
    }

    public boolean isConnected() {
        ConnectivityManager connManager = (ConnectivityManager) CalcApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // Any active network counts as connected; its connected state is not checked.
        if (info != null) {
            return true;
        }
        return false;
    }

    public void Notify() {
        this.setChanged();
        this.notifyObservers(isConnected());
    }

}
