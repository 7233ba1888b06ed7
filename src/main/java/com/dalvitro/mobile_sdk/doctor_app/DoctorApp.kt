/*
 * Runs the integration checker. start puts this instance into two static slots, registers the
 * shake detector on the accelerometer and opens the first state. Each on-callback sets one
 * checklist flag and pushes a DoctorState holding the checklist text at that moment, but only
 * start and stop open a screen. showState opens directly, or goes through the visible screen's UI
 * thread when one is set. stop does nothing unless start has run and stop has not yet completed.
 */
package com.dalvitro.mobile_sdk.doctor_app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import com.dalvitro.mobile_sdk.doctor_app.model.DoctorAppFlags
import com.dalvitro.mobile_sdk.doctor_app.model.DoctorModel
import com.dalvitro.mobile_sdk.doctor_app.model.DoctorStatus
import com.dalvitro.mobile_sdk.doctor_app.state.DoctorState
import com.dalvitro.mobile_sdk.doctor_app.state.DoctorStateHolder
import com.dalvitro.mobile_sdk.doctor_app.ui.DoctorActivityRunnable
import com.dalvitro.mobile_sdk.doctor_app.ui.HSDoctorActivity
import com.dalvitro.mobile_sdk.extensions.ShakeDetector
import com.dalvitro.mobile_sdk.extensions.ShakeListener
import com.dalvitro.mobile_sdk.main.policy.HSPolicy
import java.util.UUID

/**
 * The integration checker that the doctor app policy turns on: it records which checks passed
 * and shows them in [HSDoctorActivity]; a shake reopens the last state shown.
 */
class DoctorApp(private val application: Application, val policy: HSPolicy) {
    var mode = DoctorAppMode.BOT_DEFENDER
    val checklist = DoctorStatus()
    /**
     * A fresh random id for each DoctorApp. The model shares the checklist object, so flag changes
     * show through model.status.
     */
    val model = DoctorModel(UUID.randomUUID().toString(), checklist)
    /**
     * Holds every pushed state in order; the last one is the newest.
     */
    @JvmField val stateHolder = DoctorStateHolder()
    /**
     * Set true when a screen opens; HSDoctorActivity.dismiss sets it back to false.
     */
    @JvmField var isShowing = false
    /**
     * Set by HSDoctorActivity.onCreate and cleared by its dismiss.
     */
    var screen: HSDoctorActivity? = null
    private var active = false
    private val shakeDetector = ShakeDetector()

    fun isActive(): Boolean = active

    fun start() {
        // Both static slots point at this instance, so a later start on another DoctorApp replaces
        // them.
        instance = this
        HSDoctorActivity.doctorApp = this
        active = true
        // Copies a flag that may have been recorded before any doctor app existed.
        checklist.additionalDataSet = DoctorAppFlags.additionalDataSet
        // The listener overrides nothing, so it relies only on ShakeListener's default members.
        shakeDetector.listener = object : ShakeListener {}
        val sensors = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensors.registerListener(shakeDetector, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        showState(pushState("Doctor app started"))
    }

    /**
     * Ends the checks, e.g. once a challenge was solved, and shows the summary.
     */
    fun stop() {
        if (!active) return
        active = false
        model.completed = true
        showState(pushState("Doctor app completed"))
    }

    fun onCookiesSet() {
        checklist.cookiesSet = true
        pushState("Cookies set")
    }

    fun onSessionUpdated() {
        checklist.sessionUpdated = true
        pushState("Session updated")
    }

    fun onUserEventsSent() {
        checklist.userEventsSent = true
        pushState("User events sent")
    }

    /**
     * Opens the state; a doctor screen that is showing is dismissed first, on the UI thread.
     */
    fun showState(state: DoctorState) {
        // Read once into a local, so the null check and the call below use the same screen even if
        // the field changes.
        val screen = screen
        if (screen != null) {
            screen.runOnUiThread(DoctorActivityRunnable(screen) { open(state) })
        } else {
            open(state)
        }
    }

    private fun open(state: DoctorState) {
        isShowing = true
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context.
        val intent = Intent(application, HSDoctorActivity::class.java)
            .putExtra(HSDoctorActivity.TITLE, state.title)
            .putExtra(HSDoctorActivity.TEXT, state.text)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)
    }

    private fun pushState(title: String): DoctorState {
        // The text is a snapshot of the checklist at push time; later flag changes do not alter
        // it.
        val state = DoctorState(title, checklist.toString())
        stateHolder.stack.push(state)
        return state
    }

    companion object {
        var instance: DoctorApp? = null
    }
}
