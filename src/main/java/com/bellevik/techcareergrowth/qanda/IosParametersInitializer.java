/*
 * A one-argument function that, given a DynamicLink.IosParameters.Builder, puts the string "2.4.7"
 * under the key "imv" in the builder's params and returns Unit. INSTANCE is a shared, stateless
 * instance.
 */
package com.bellevik.techcareergrowth.qanda;

import com.google.firebase.dynamiclinks.DynamicLink;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class IosParametersInitializer extends Lambda implements Function1 {

    public static final IosParametersInitializer INSTANCE = new IosParametersInitializer(1);

    public IosParametersInitializer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object argument) {
        // Any argument that is not an IosParameters.Builder throws ClassCastException.
        DynamicLink.IosParameters.Builder builder = (DynamicLink.IosParameters.Builder) argument;
        builder.params.putString("imv", "2.4.7");
        return Unit.INSTANCE;
    }
}
