// Stand-in for Play services Tasks (an AAR the build can't use): called when a task finishes either way.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
