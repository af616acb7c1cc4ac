package com.bellevik.techcareergrowth.learning;

import com.google.firebase.dynamiclinks.DynamicLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless block that configures a DynamicLink.AndroidParameters.Builder; it keeps no fields, so
 * the single shared INSTANCE serves every call.
 */
public final class AndroidParametersConfigurer extends Lambda implements Function1 {
    public static final AndroidParametersConfigurer INSTANCE = new AndroidParametersConfigurer(1);

    @Override
    public final Object invoke(Object receiver) {
        // The cast throws ClassCastException for any argument that is not a
        // DynamicLink.AndroidParameters.Builder.
        DynamicLink.AndroidParameters.Builder builder = (DynamicLink.AndroidParameters.Builder) receiver;
        Intrinsics.checkNotNullParameter(builder, "$this$androidParameters");
        builder.params.putInt("amv", 90);
        return Unit.INSTANCE;
    }

    public AndroidParametersConfigurer(int arity) {
        super(arity);
    }
}
