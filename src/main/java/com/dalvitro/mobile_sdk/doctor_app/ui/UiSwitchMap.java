/*
 * Builds, at class load, the DoctorAppMode lookup table indexed by ordinal: BOT_DEFENDER gives
 * case 1, ACCOUNT_DEFENDER case 2 and any other mode 0.
 */
package com.dalvitro.mobile_sdk.doctor_app.ui;

import com.dalvitro.mobile_sdk.doctor_app.DoctorAppMode;

public abstract class UiSwitchMap {
    public static final int[] $SwitchMap$com$dalvitro$mobile_sdk$doctor_app$DoctorAppMode;

    static {
        int[] checkStatusMap = new int[DoctorCheckStatus.values().length];
        try {
            checkStatusMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            checkStatusMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        // Sized from values() so every mode's ordinal has a slot; slots never set stay 0.
        int[] modeMap = new int[DoctorAppMode.values().length];
        try {
            modeMap[DoctorAppMode.BOT_DEFENDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[DoctorAppMode.ACCOUNT_DEFENDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalvitro$mobile_sdk$doctor_app$DoctorAppMode = modeMap;
    }
}
