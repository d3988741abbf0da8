package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.bravolin.app.pack_age.app.ZXApplication;

import java.io.File;

/**
 * The app's own package (name, version) and the installing of a downloaded package.
 */
public class SDPackageUtil {

    public static String getPackageName() {
        return ZXApplication.getInstance().getPackageName();
    }

    public static PackageInfo getCurrentPackageInfo() {
        try {
            Context context = ZXApplication.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static boolean isPackageExist(String packageName) {
        try {
            ZXApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system installer for the package file; false when there is no such file. */
    public static boolean installApkPackage(String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) {
            return false;
        }
        Context context = ZXApplication.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        return true;
    }
}
