/*
 * Starts other apps or sends the user to get them. openAPP launches an installed app. When the app
 * is missing or cannot be started, it opens the given download URL, or else the app's market page.
 * All launches go through start(), which reports failure as false instead of throwing, and this is
 * what lets each step fall back to the next.
 */
package com.gardevik.constructioncalculators.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opening other apps, or their page in the app market.
 */
public class AppMarketUtil {

    /**
     * Starts the app when it is installed (its activity className, or its launcher activity);
     * otherwise opens its download page.
     */
    public static void openAPP(Context context, String packageName, String downloadUrl, String className) {
        if (isInstalled(context, packageName)) {
            Intent intent;
            // With a class name, an explicit ACTION_MAIN intent targets that activity directly.
            if (!TextUtils.isEmpty(className)) {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(packageName, className));
            } else {
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity; the check below then falls back to downloading.
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }
            // If the launch fails, control falls through to the download steps below.
            if (intent != null && start(context, intent)) {
                return;
            }
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        } else {
            // No fallback URL is given here, so when no market app is installed nothing opens.
            jumpAPPStoreDownLoad(context, packageName, null);
        }
    }

    /**
     * Opens the app's page in the installed app market; without a market, opens fallbackUrl in a
     * browser.
     */
    public static void jumpAPPStoreDownLoad(Context context, String packageName, String fallbackUrl) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!start(context, market) && !TextUtils.isEmpty(fallbackUrl)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        // An empty package name counts as not installed, without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
