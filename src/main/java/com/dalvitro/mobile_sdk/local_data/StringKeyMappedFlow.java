/*
 * Wraps an upstream Flow with a key: on each collect, a new StringKeyMappedFlowCollector holding
 * the caller's collector and the key receives everything the upstream emits.
 */
package com.dalvitro.mobile_sdk.local_data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class StringKeyMappedFlow implements Flow {

    public final Flow upstream;

    public final String key;

    public StringKeyMappedFlow(Flow upstream, String key) {
        this.upstream = upstream;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object value = upstream.collect(new StringKeyMappedFlowCollector(collector, key), continuation);
        // The marker must go back unchanged so the caller's coroutine suspends; a finished
        // collection returns Unit instead.
        if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return value;
        }
        return Unit.INSTANCE;
    }
}
