// Stand-in for androidx.activity.result.ActivityResultCallback (androidx.activity is an AAR with resources, which can't run here).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
