/*
 * Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk): told when the user backs out
 * of the login page. This stand-in opens no page, so it is never called.
 */
package com.cmic.sso.sdk.auth;

public interface BackPressedListener {

    void onBackPressed();
}
