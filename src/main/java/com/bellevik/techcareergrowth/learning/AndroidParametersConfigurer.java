package com.bellevik.techcareergrowth.learning;

import links.AndroidParametersBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless block that configures an AndroidParametersBuilder; it keeps no fields, so the single
 * shared INSTANCE serves every call.
 */
public final class AndroidParametersConfigurer extends Lambda implements Function1 {
    public static final AndroidParametersConfigurer INSTANCE = new AndroidParametersConfigurer(1);

    @Override
    public final Object invoke(Object o) {
        // The cast throws ClassCastException for any argument that is not an
        // AndroidParametersBuilder.
        AndroidParametersBuilder builder = (AndroidParametersBuilder) o;
        Intrinsics.checkNotNullParameter(builder, "$this$androidParameters");
        builder.params.putInt("amv", 90);
        return Unit.INSTANCE;
    }

    public AndroidParametersConfigurer(int arity) {
        super(arity);
    }
}
