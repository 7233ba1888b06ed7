/*
 * Detects shakes from three-axis sensor readings in m/s² and, on each accepted shake, reopens the
 * doctor UI on its last saved state if it is not already showing. onSensorChanged keeps
 * lastShakeTime and shakeCount between calls, and it acts only when a listener is set, working
 * through the static HSDoctorActivity.doctorApp.
 */
package com.dalvitro.mobile_sdk.extensions;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dalvitro.mobile_sdk.doctor_app.DoctorApp;
import com.dalvitro.mobile_sdk.doctor_app.state.DoctorState;
import com.dalvitro.mobile_sdk.doctor_app.ui.HSDoctorActivity;

public final class ShakeDetector implements SensorEventListener {

    public ShakeListener listener;

    public long lastShakeTime;

    public int shakeCount;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event == null) {
            return;
        }
        // Any exception, such as a values array shorter than three, is swallowed and the reading
        // is ignored.
        try {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // Acceleration in units of standard gravity
            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;
            // Magnitude of the reading in g: at rest it is about 1.0, while (0, 0, 19.6) gives
            // about 2.0 and counts as a shake.
            if ((float) Math.sqrt(gZ * gZ + (gY * gY + gX * gX)) > 1.7F) {
                long now = System.currentTimeMillis();
                long lastShakeTime = this.lastShakeTime;
                // Ignore readings that come too soon after the previous shake
                if (400 + lastShakeTime > now) {
                    return;
                }
                // A gap of more than 1500 ms since the last accepted shake starts a new count,
                // e.g. last 1000, now 3000.
                if (lastShakeTime + 1500 < now) {
                    this.shakeCount = 0;
                }
                this.lastShakeTime = now;
                // The count is zeroed after each trigger, so this increment makes it 1 and every
                // accepted shake triggers.
                if (++this.shakeCount > 0) {
                    this.shakeCount = 0;
                    if (this.listener != null) {
                        DoctorApp doctorApp = HSDoctorActivity.doctorApp;
                        if (doctorApp != null && !doctorApp.isShowing) {
                            DoctorState state = doctorApp.stateHolder.getStack().lastState();
                            if (state != null) {
                                doctorApp.showState(state);
                            }
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
