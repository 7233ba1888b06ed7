package com.dalvitro.mobile_sdk.local_data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Delegates collection to upstream via a key-bound collector, forwarding COROUTINE_SUSPENDED and
 * reporting Unit only on completion.
 */
public final class StringKeyTransformFlow implements Flow {
    public final Flow upstream;
    public final String key;

    public StringKeyTransformFlow(Flow flow, String str) {
        this.upstream = flow;
        this.key = str;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object objCollect = this.upstream.collect(new StringKeyTransformFlowCollector(collector, this.key), continuation);
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
