/*
 * Displays one doctor state, using its title and a plain TextView holding its text.
 */
package com.dalvitro.mobile_sdk.doctor_app.ui

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.dalvitro.mobile_sdk.doctor_app.DoctorApp

/**
 * Shows one state of the doctor app; going back dismisses it.
 */
class HSDoctorActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this screen with the doctor app, so that showState routes through its UI
        // thread.
        doctorApp?.screen = this
        title = intent.getStringExtra(TITLE)
        setContentView(TextView(this).apply { text = intent.getStringExtra(TEXT) })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back hands off to DoctorActivityDismissTask and does not call super, so the default back
        // handling does not run here.
        DoctorActivityDismissTask(this).execute()
    }

    /**
     * Closes the screen, then runs the callback.
     */
    fun dismiss(animated: Boolean, callback: () -> Any?) {
        doctorApp?.isShowing = false
        doctorApp?.screen = null
        finish()
        // Zero animation resources turn off the closing transition.
        if (!animated) overridePendingTransition(0, 0)
        // The callback runs right after finish is requested, before the activity is actually gone.
        callback()
    }

    companion object {
        const val TITLE = "title"
        const val TEXT = "text"

        @JvmField
        var doctorApp: DoctorApp? = null

        @JvmField
        var pendingCallback: (() -> Any?)? = null
    }
}
