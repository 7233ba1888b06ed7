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

    public boolean isActive;

    public int retryCount;

    public MobileData profile;

    public SessionPolicyState policyState;

    public long lastUpdateTime;

    public boolean isLocked;

    public BlockResponse blockResponse;

    /**
     * Every reference field starts non-null except profile, policyState and blockResponse.
     */
    public String appId = "";

    public HSPolicy policy = new HSPolicy();

    /**
     * Final lists: change contents in place rather than replacing them.
     */
    public final ArrayList<ApiEventData> events = new ArrayList<>();

    public HashMap<String, String> headers = new HashMap<>();

    public HashMap<String, String> data = new HashMap<>();

    /**
     * Starts as Kotlin's read-only empty set; assign a new set instead of adding to it.
     */
    public Set<String> domains = SetsKt.emptySet();

    public final ArrayList<ActivityReason> history = new ArrayList<>();

    public HashMap<String, String> observables = new HashMap<>();
}
