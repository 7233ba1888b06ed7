/*
 * Builds, at class load, a table indexed by HSBotDefenderErrorType ordinal that a switch uses to
 * find its case: REQUEST_WAS_BLOCKED 1, CHALLENGE_WAS_SOLVED 2, CHALLENGE_WAS_CANCELLED 3, any
 * other type 0.
 */
package com.dalvitro.mobile_sdk.main;

public abstract class BotDefenderErrorSwitchMap {
    public static final int[] $SwitchMap$com$dalvitro$mobile_sdk$main$HSBotDefenderErrorType;

    static {
        int[] errorTypeMap = new int[HSBotDefenderErrorType.values().length];
        // Each assignment is guarded so a constant missing at run time leaves its slot at 0.
        try {
            errorTypeMap[HSBotDefenderErrorType.REQUEST_WAS_BLOCKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypeMap[HSBotDefenderErrorType.CHALLENGE_WAS_SOLVED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorTypeMap[HSBotDefenderErrorType.CHALLENGE_WAS_CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalvitro$mobile_sdk$main$HSBotDefenderErrorType = errorTypeMap;
    }
}
