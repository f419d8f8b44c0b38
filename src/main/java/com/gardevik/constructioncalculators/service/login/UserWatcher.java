/*
 * Registers as a java.util Observer but does nothing when it is notified.
 */
package com.gardevik.constructioncalculators.service.login;

import java.util.Observable;
import java.util.Observer;

public class UserWatcher implements Observer {
    @Override
    public void update(Observable o, Object arg) {
    }
}
