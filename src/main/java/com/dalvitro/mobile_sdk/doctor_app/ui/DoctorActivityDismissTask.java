/*
 * Dismisses an HSDoctorActivity as an ActivityTask: execute asks the activity to dismiss and, as
 * the completion callback, passes a method that runs and then clears the one callback parked in
 * HSDoctorActivity's static pendingCallback.
 */
package com.dalvitro.mobile_sdk.doctor_app.ui;

import com.dalvitro.mobile_sdk.extensions.ActivityTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DoctorActivityDismissTask extends ActivityTask {
    public final HSDoctorActivity activity;

    public DoctorActivityDismissTask(HSDoctorActivity activity) {
        super(activity);
        this.activity = activity;
    }

    // Runs the callback waiting on the activity once, then clears it.
    public static final Unit invokePendingCallback() {
        Function0 callback = HSDoctorActivity.pendingCallback;
        if (callback != null) {
            callback.invoke();
        }
        // Not reached if the callback throws, so in that case the field stays set.
        HSDoctorActivity.pendingCallback = null;
        return Unit.INSTANCE;
    }

    @Override
    public final void execute() {
        Function0 function = DoctorActivityDismissTask::invokePendingCallback;
        activity.dismiss(false, function);
    }
}
