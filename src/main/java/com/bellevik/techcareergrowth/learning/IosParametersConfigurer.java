package com.bellevik.techcareergrowth.learning;

import com.google.firebase.dynamiclinks.DynamicLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless block that configures a DynamicLink.IosParameters.Builder; it keeps no fields, so the
 * single shared INSTANCE serves every call.
 */
public final class IosParametersConfigurer extends Lambda implements Function1 {
    public static final IosParametersConfigurer INSTANCE = new IosParametersConfigurer(1);

    @Override
    public final Object invoke(Object receiver) {
        // The cast throws ClassCastException for any argument that is not a
        // DynamicLink.IosParameters.Builder.
        DynamicLink.IosParameters.Builder builder = (DynamicLink.IosParameters.Builder) receiver;
        Intrinsics.checkNotNullParameter(builder, "$this$iosParameters");
        builder.params.putString("imv", "2.4.7");
        return Unit.INSTANCE;
    }

    public IosParametersConfigurer(int arity) {
        super(arity);
    }
}
