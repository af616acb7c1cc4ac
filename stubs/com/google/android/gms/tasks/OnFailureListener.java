// Stand-in for Play services Tasks (an AAR the build can't use): called with a failed task's exception.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
