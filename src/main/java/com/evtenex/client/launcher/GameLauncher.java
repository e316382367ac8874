/*
 * Checks whether a game app is already on the device and, if so, opens it through its launcher
 * intent; otherwise it passes the download URL to GameDownloader to download and install it.
 * launchOrInstall combines the check and the launch and is the usual entry point.
 */
package com.evtenex.client.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evtenex.client.downloader.GameDownloader;

public class GameLauncher {

    public static boolean isGameInstalled(Context context, String packageName) {
        // A null or empty package name returns false without calling PackageManager. Otherwise, a
        // NameNotFoundException from getPackageInfo means the package is not installed.
        if (packageName == null || packageName.isEmpty()) return false;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean launchGame(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // This is null when the package has no launcher activity, so nothing starts and false is
        // returned.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static void launchOrInstall(Context context, String slug, String packageName, String apkUrl) {
        if (isGameInstalled(context, packageName)) {
            launchGame(context, packageName);
        } else {
            // The extension is .xapk when the URL contains that text in any letter case. For
            // example, slug arena with a URL ending Game.XAPK saves as arena.xapk. A null URL
            // gives .apk. The boolean from launchGame above is ignored.
            String ext = apkUrl != null && apkUrl.toLowerCase().contains(".xapk") ? ".xapk" : ".apk";
            GameDownloader.downloadAndInstall(context, slug, apkUrl, slug + ext);
        }
    }
}
