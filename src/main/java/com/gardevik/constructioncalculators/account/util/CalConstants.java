/*
 * Holds the privacy policy and user agreement page addresses, each ending in a timestamp parameter
 * fixed once when these constants initialize.
 */
package com.gardevik.constructioncalculators.account.util;

//用户协议和隐私政策的url
public interface CalConstants {
    String PRIVACYPOLICY = "http://docs.example/policy/calprivacypolicy.html?t=" + System.currentTimeMillis();
    String USERPROTOCOL = "http://docs.example/policy/caluserprotocol.html?t=" + System.currentTimeMillis();
}
