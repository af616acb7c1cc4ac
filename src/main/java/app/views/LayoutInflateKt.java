/*
 * Wraps LayoutInflater so that a row's inflation and its null check are one call.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Inflates a list row from the parent's context, as the adapters' view-holder factories do.
 */
public final class LayoutInflateKt {

    /**
     * Inflates layoutId into root with the given attach flag. message is the text of the null
     * check that follows the inflation.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach, String message) {
        // Only parent's context is used. root supplies the layout params, and with attach true the
        // view returned is root itself, not the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
        Intrinsics.checkNotNullExpressionValue(view, message);
        return view;
    }
}
