/*
 * Builds a static table once, at class load, that a switch over DoctorAppMode can index by ordinal
 * to get its case number.
 */
package com.dalvitro.mobile_sdk.doctor_app.ui;

import com.dalvitro.mobile_sdk.doctor_app.DoctorAppMode;

/**
 * Ordinal-to-case table for DoctorAppMode: BOT_DEFENDER is case 1, ACCOUNT_DEFENDER case 2,
 * anything else 0.
 */
public abstract class DoctorSwitchMap {
    public static final int[] $SwitchMap$com$dalvitro$mobile_sdk$doctor_app$DoctorAppMode;

    static {
        int[] modeMap = new int[DoctorAppMode.values().length];
        // Catching NoSuchFieldError means a constant missing at run time only leaves its slot at 0
        // instead of failing class initialization.
        try {
            modeMap[DoctorAppMode.BOT_DEFENDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[DoctorAppMode.ACCOUNT_DEFENDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalvitro$mobile_sdk$doctor_app$DoctorAppMode = modeMap;
    }
}
