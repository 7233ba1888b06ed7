/*
 * Reads the host app's version, package name and installer through PackageManager.
 */
package com.dalvitro.mobile_sdk.detections.app

import android.content.Context
import android.content.pm.PackageInfo
import com.dalvitro.mobile_sdk.DalviTro

object AppDetector {
    fun collect(context: Context): AppInfo {
        // If the package lookup throws, both version fields come back null, while the package name
        // and installer are still read.
        val packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
        return AppInfo(
            sdkVersion = DalviTro.sdkVersion(),
            buildVersion = packageInfo?.longVersionCode?.toString(),
            appVersion = packageInfo?.versionName,
            bundleId = context.packageName,
            installSource = context.packageManager.getInstallerPackageName(context.packageName)
        )
    }
}
