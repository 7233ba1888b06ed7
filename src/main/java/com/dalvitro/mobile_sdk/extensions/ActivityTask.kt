package com.dalvitro.mobile_sdk.extensions

import android.app.Activity

/**
 * Work to be done on an activity, run by [execute].
 */
abstract class ActivityTask(activity: Activity) {
    abstract fun execute()
}
