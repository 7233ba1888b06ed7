/*
 * Builds, at class load, the lookup table that a switch over HSStorageMethod indexes by ordinal:
 * SHARED_PREFERENCES gives case 1, DATA_STORE case 2, other methods 0.
 */
package com.dalvitro.mobile_sdk.session;

import com.dalvitro.mobile_sdk.main.policy.HSStorageMethod;
import com.dalvitro.mobile_sdk.web_view_interception.WebViewStorage;

public abstract class SessionSwitchMap {
    public static final int[] $SwitchMap$com$dalvitro$mobile_sdk$main$policy$HSStorageMethod;

    static {
        int[] storageMethodMap = new int[HSStorageMethod.values().length];
        // A constant missing at run time throws NoSuchFieldError here; catching it leaves that
        // slot at 0 and lets initialization continue.
        try {
            storageMethodMap[HSStorageMethod.SHARED_PREFERENCES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            storageMethodMap[HSStorageMethod.DATA_STORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalvitro$mobile_sdk$main$policy$HSStorageMethod = storageMethodMap;
        int[] webViewStorageMap = new int[WebViewStorage.values().length];
        try {
            webViewStorageMap[WebViewStorage.COOKIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            webViewStorageMap[WebViewStorage.REFRESH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
