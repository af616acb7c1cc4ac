/*
 * A one-argument function that, given a DynamicLink.AndroidParameters.Builder, puts the integer 90
 * under the key "amv" in the builder's params and returns Unit. INSTANCE is a shared, stateless
 * instance.
 */
package com.bellevik.techcareergrowth.qanda;

import com.google.firebase.dynamiclinks.DynamicLink;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class AndroidParametersInitializer extends Lambda implements Function1 {

    public static final AndroidParametersInitializer INSTANCE = new AndroidParametersInitializer(1);

    public AndroidParametersInitializer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object argument) {
        // Any argument that is not an AndroidParameters.Builder throws ClassCastException.
        DynamicLink.AndroidParameters.Builder builder = (DynamicLink.AndroidParameters.Builder) argument;
        builder.params.putInt("amv", 90);
        return Unit.INSTANCE;
    }
}
