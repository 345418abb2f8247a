/*
 * Reports whether a package is installed by asking the package manager for its info, and treats
 * NameNotFoundException as not installed.
 */
package com.brinedor.locker.themes.drop.Untils;

import android.content.Context;
import android.content.pm.PackageManager;

public class TCommonUtils {

    /***
     * 判断应用是否已安装
     */
    public static boolean isInstalled(Context context, String packName) {
        try {
            context.getPackageManager().getPackageInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
