/*
 * Runnable that dismisses the held HSDoctorActivity with false and the callback given at
 * construction, so a dismissal with a chosen callback can go wherever a Runnable is accepted.
 */
package com.dalvitro.mobile_sdk.doctor_app.ui;

import kotlin.jvm.functions.Function0;

public final class DoctorActivityRunnable implements Runnable {
    public final HSDoctorActivity activity;
    public final Function0 callback;

    public DoctorActivityRunnable(HSDoctorActivity activity, Function0 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        activity.dismiss(false, callback);
    }
}
