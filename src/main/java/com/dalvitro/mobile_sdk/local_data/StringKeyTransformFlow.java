/*
 * Flow over an upstream and a string key: each collect creates a StringKeyTransformFlowCollector
 * from the downstream collector and the key, and the upstream emits into it.
 */
package com.dalvitro.mobile_sdk.local_data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class StringKeyTransformFlow implements Flow {
    public final Flow upstream;
    public final String key;

    public StringKeyTransformFlow(Flow upstream, String key) {
        this.upstream = upstream;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object value = this.upstream.collect(new StringKeyTransformFlowCollector(collector, this.key), continuation);
        // Passes the suspension marker through unchanged; otherwise collection ends with Unit.
        return value == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : Unit.INSTANCE;
    }
}
