/*
 * Reports whether this process currently has foreground importance.
 */
package com.dalvitro.mobile_sdk.extensions

import android.app.ActivityManager
import android.content.Context

object ContextUtils {
    fun isAppInForeground(context: Context): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        // Lower importance numbers mean more important, so anything at or below foreground counts.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
