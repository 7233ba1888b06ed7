package com.dalvitro.mobile_sdk.doctor_app.ui;

import com.dalvitro.mobile_sdk.doctor_app.DoctorAppMode;

/**
 * Ordinal-to-case table for DoctorAppMode: first constant is case 1, second case 2, anything else
 * 0.
 */
public abstract class DoctorSwitchMap {
    public static final int[] $SwitchMap$com$dalvitro$mobile_sdk$doctor_app$g;

    static {
        int[] modeMap = new int[DoctorAppMode.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalvitro$mobile_sdk$doctor_app$g = modeMap;
    }
}
