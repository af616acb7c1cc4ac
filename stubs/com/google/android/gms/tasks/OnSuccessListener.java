// Stand-in for Play services Tasks (an AAR the build can't use): called with a successful task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
