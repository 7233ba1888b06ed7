/*
 * Flow tied to one string key: every collect call wraps the downstream collector in a new
 * StringKeyFilterFlowCollector carrying the key and collects the upstream through it.
 */
package com.dalvitro.mobile_sdk.local_data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class StringKeyFilterFlow implements Flow {

    public final Flow upstream;
    public final String key;


    public StringKeyFilterFlow(Flow upstream, String key) {
        this.upstream = upstream;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object value = upstream.collect(new StringKeyFilterFlowCollector(collector, key), continuation);
        // Returning the COROUTINE_SUSPENDED marker unchanged lets the caller suspend; any other
        // result completes collection as Unit.
        if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return value;
        }
        return Unit.INSTANCE;
    }
}
