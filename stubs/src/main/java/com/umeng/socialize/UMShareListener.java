/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the share listener type that
 * SharePopWin passes on. No share service is present, so it declares no callbacks.
 */
package com.umeng.socialize;

public interface UMShareListener {
}
