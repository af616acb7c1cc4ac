// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment is an AAR with resources, which can't run here): a ComponentActivity whose FragmentManager follows the activity's lifecycle and whose fragments get the results of the activities they start.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private static final String FRAGMENTS_TAG = "android:support:fragments";

    final FragmentManager mFragments = new FragmentManagerImpl(this);
    /**
     * Request codes from fragments are held only in memory and never written in
     * onSaveInstanceState. After the activity is recreated, a pending result therefore falls
     * through to super.onActivityResult instead of reaching the fragment. The library keeps such
     * pending requests across recreation.
     */
    private final SparseArray<Object[]> mFragmentRequests = new SparseArray<>();
    private int mNextFragmentRequestCode = 0x20000;
    private boolean mCreated;

    public FragmentActivity() { }
    public FragmentManager getSupportFragmentManager() { return mFragments; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle fragments = savedInstanceState != null ? savedInstanceState.getBundle(FRAGMENTS_TAG) : null;
        if (fragments != null) mFragments.restoreAllState(fragments);
        mFragments.dispatchCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mCreated) {
            mCreated = true;
            mFragments.dispatchActivityCreated();
        }
        mFragments.execPendingActions();
        mFragments.dispatchStart();
    }

    @Override protected void onPostResume() { super.onPostResume(); mFragments.dispatchResume(); }
    @Override protected void onPause() { super.onPause(); mFragments.dispatchPause(); }
    @Override protected void onStop() { super.onStop(); mFragments.dispatchStop(); }
    @Override protected void onDestroy() { super.onDestroy(); mFragments.dispatchDestroy(); }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(FRAGMENTS_TAG, mFragments.saveAllState());
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] request = mFragmentRequests.get(requestCode);
        if (request != null) {
            mFragmentRequests.remove(requestCode);
            Fragment fragment = mFragments.mActive.get((String) request[0]);
            if (fragment != null) fragment.onActivityResult((Integer) request[1], resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("deprecation")
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1, options);
            return;
        }
        int code = mNextFragmentRequestCode++;
        mFragmentRequests.put(code, new Object[]{fragment.mWho, requestCode});
        startActivityForResult(intent, code, options);
    }
}
