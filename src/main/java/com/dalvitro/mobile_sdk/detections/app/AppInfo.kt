/*
 * Facts about the host app and the SDK version; any nullable field may be unknown.
 */
package com.dalvitro.mobile_sdk.detections.app

class AppInfo(
    val sdkVersion: String,
    val buildVersion: String?,
    val appVersion: String?,
    val bundleId: String,
    val installSource: String?
)
