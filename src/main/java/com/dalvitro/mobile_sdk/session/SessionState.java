/*
 * Mutable holder of one session's state: readiness and retry flags, device and policy data, a
 * pending block response, string maps and queued events and activity reasons. Its fields are
 * public with no locking, so callers read and change them directly.
 */
package com.dalvitro.mobile_sdk.session;

import com.dalvitro.mobile_sdk.api_data.ActivityReason;
import com.dalvitro.mobile_sdk.block.BlockResponse;
import com.dalvitro.mobile_sdk.main.policy.HSPolicy;
import com.dalvitro.mobile_sdk.models.ApiEventData;
import com.dalvitro.mobile_sdk.models.MobileData;
import com.dalvitro.mobile_sdk.models.SessionPolicyState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class SessionState {

    public boolean isReady;

    public int retryCount;

    public MobileData mobileData;

    public SessionPolicyState policyState;

    public long lastUpdateTime;

    public boolean isChallengePresented;

    public BlockResponse pendingBlockResponse;

    /**
     * Every reference field starts non-null except mobileData, policyState and pendingBlockResponse.
     */
    public String appId = "";

    public HSPolicy policy = new HSPolicy();

    /**
     * Final, so the list itself is never replaced; only its contents can change.
     */
    public final ArrayList<ApiEventData> accountDefenderEvents = new ArrayList<>();

    public HashMap<String, String> headers = new HashMap<>();

    public HashMap<String, String> data = new HashMap<>();

    /**
     * Starts as Kotlin's read-only empty set, so it has to be reassigned rather than added to.
     */
    public Set<String> webRootDomains = SetsKt.emptySet();

    /**
     * Final like accountDefenderEvents: the queue object stays the same and only its entries
     * change.
     */
    public final ArrayList<ActivityReason> activityQueue = new ArrayList<>();

    public HashMap<String, String> customParameters = new HashMap<>();
}
