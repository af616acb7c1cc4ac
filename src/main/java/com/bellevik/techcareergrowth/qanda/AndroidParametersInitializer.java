package com.bellevik.techcareergrowth.qanda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Stateless Function1 that puts "amv" = 90 into the builder's bundle. Reuse INSTANCE rather than
 * creating new ones.
 */
public final class AndroidParametersInitializer extends Lambda implements Function1 {

    public static final AndroidParametersInitializer INSTANCE = new AndroidParametersInitializer(1);

    /**
     * An arity of 1 matches Function1's single argument.
     */
    public AndroidParametersInitializer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        L4.a_2 builder = (L4.a_2) o;
        builder.a.putInt("amv", 90);
        return Unit.INSTANCE;
    }
}
