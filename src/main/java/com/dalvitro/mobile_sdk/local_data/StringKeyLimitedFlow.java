/*
 * Flow bound to a string key: collecting it collects the upstream into a new
 * StringKeyLimitedFlowCollector made from the downstream collector and that key, one per collect
 * call.
 */
package com.dalvitro.mobile_sdk.local_data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class StringKeyLimitedFlow implements Flow {
    public final Flow upstream;
    public final String key;

    public StringKeyLimitedFlow(Flow upstream, String key) {
        this.upstream = upstream;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object value = this.upstream.collect(new StringKeyLimitedFlowCollector(collector, this.key), continuation);
        // Yields the suspension marker when the upstream suspends, and Unit once collection
        // finishes without suspending.
        return value == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : Unit.INSTANCE;
    }
}
