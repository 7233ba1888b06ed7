package com.dalvitro.mobile_sdk.doctor_app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Each run calls dismiss(false, callback) on the captured activity with the same callback
 * instance.
 */
public final class DoctorActivityRunnable implements Runnable {
    public final HSDoctorActivity activity;
    public final Function0 callback;

    public DoctorActivityRunnable(HSDoctorActivity hSDoctorActivity, Function0 function0) {
        this.activity = hSDoctorActivity;
        this.callback = function0;
    }

    @Override
    public final void run() {
        HSDoctorActivity activity = this.activity;
        Function0 callback = this.callback;
        activity.dismiss(false, callback);
    }
}
