package com.dalvitro.mobile_sdk.local_data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects upstream through a key-bound collector; the suspension marker must be returned as-is so
 * the caller resumes later.
 */
public final class StringKeyLimitedFlow implements Flow {
    public final Flow upstream;
    public final String key;

    public StringKeyLimitedFlow(Flow flow, String str) {
        this.upstream = flow;
        this.key = str;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object objCollect = this.upstream.collect(new StringKeyLimitedFlowCollector(collector, this.key), continuation);
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
