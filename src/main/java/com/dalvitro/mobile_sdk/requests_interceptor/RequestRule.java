package com.dalvitro.mobile_sdk.requests_interceptor;

import com.dalvitro.mobile_sdk.block.BlockResponse;
import com.dalvitro.mobile_sdk.business_logic.RequestSource;

import java.net.URL;
import java.util.HashMap;

/**
 * Per-URL policy hooks, checked with a request source or a response body.
 */
public interface RequestRule {

    boolean isAllowed(URL url, RequestSource source);

    boolean isBlocked(URL url, String response);

    BlockResponse resolveBlock(URL url, String response);

    HashMap<String, String> getHeaders(URL url);

}
