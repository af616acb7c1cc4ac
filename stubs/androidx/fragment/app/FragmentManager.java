// Stand-in for androidx.fragment.app.FragmentManager (androidx.fragment is an AAR with resources, which can't run here): keeps the added fragments of one FragmentActivity, runs transactions (commit posts to the main looper, commitNow runs at once), moves each fragment to its host's state, and saves/restores them with the activity.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * There is no back stack here: no addToBackStack, popBackStack or back stack listeners. A removed
 * or replaced fragment is therefore always taken down to INITIALIZING at once.
 */
public abstract class FragmentManager {
    final FragmentActivity mHost;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final LinkedHashMap<String, Fragment> mActive = new LinkedHashMap<>();
    private final ArrayList<FragmentTransaction> mPendingActions = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = this::execPendingActions;
    private int mCurState = Fragment.INITIALIZING;
    private boolean mStateSaved;
    private boolean mDestroyed;
    private boolean mExecutingActions;

    FragmentManager(FragmentActivity host) { mHost = host; }
    public FragmentTransaction beginTransaction() { return new BackStackRecord(this); }
    public boolean executePendingTransactions() { return execPendingActions(); }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        for (Fragment f : mActive.values()) if (tag.equals(f.mTag)) return f;
        return null;
    }

    public void putFragment(Bundle bundle, String key, Fragment fragment) {
        if (fragment.mFragmentManager != this) throw new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager");
        bundle.putString(key, fragment.mWho);
    }

    public Fragment getFragment(Bundle bundle, String key) {
        String who = bundle.getString(key);
        if (who == null) return null;
        Fragment fragment = mActive.get(who);
        if (fragment == null) throw new IllegalStateException("Fragment no longer exists for key " + key + ": unique id " + who);
        return fragment;
    }

    /**
     * Only a saved state counts here. The library also reports true once the activity has stopped,
     * so a commit after onStop throws there even without onSaveInstanceState, while this stub lets
     * it through.
     */
    public boolean isStateSaved() { return mStateSaved; }

    void enqueueAction(FragmentTransaction action, boolean allowStateLoss) {
        if (!allowStateLoss) {
            if (mDestroyed) throw new IllegalStateException("FragmentManager has been destroyed");
            checkStateLoss();
        } else if (mDestroyed) {
            return;
        }
        mPendingActions.add(action);
        if (mPendingActions.size() == 1) mHandler.post(mExecCommit);
    }

    void execSingleAction(FragmentTransaction action, boolean allowStateLoss) {
        if (mExecutingActions) throw new IllegalStateException("FragmentManager is already executing transactions");
        if (!allowStateLoss) checkStateLoss();
        execPendingActions();
        mExecutingActions = true;
        try {
            executeOps(action);
        } finally { mExecutingActions = false; }
    }

    boolean execPendingActions() {
        if (mExecutingActions) return false;
        mHandler.removeCallbacks(mExecCommit);
        boolean didSomething = false;
        mExecutingActions = true;
        try {
            while (!mPendingActions.isEmpty()) {
                ArrayList<FragmentTransaction> actions = new ArrayList<>(mPendingActions);
                mPendingActions.clear();
                for (FragmentTransaction action : actions) executeOps(action);
                didSomething = true;
            }
        } finally { mExecutingActions = false; }
        return didSomething;
    }

    private void checkStateLoss() {
        if (mStateSaved) throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
    }

    private void executeOps(FragmentTransaction transaction) {
        ArrayList<Fragment> touched = new ArrayList<>();
        // Ops run one by one in the order they were recorded. The library can also reorder and
        // merge ops when reordering is allowed, and this stub never does.
        for (FragmentTransaction.Op op : transaction.mOps) {
            Fragment f = op.mFragment;
            switch (op.mCmd) {
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<>(mAdded)) if (old != f && old.mContainerId == f.mContainerId) removeFragment(old);
                    if (!mAdded.contains(f)) addFragment(f);
                    break;
                case FragmentTransaction.OP_ADD:
                    addFragment(f);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(f);
                    break;
                case FragmentTransaction.OP_HIDE:
                case FragmentTransaction.OP_SHOW:
                    boolean hide = op.mCmd == FragmentTransaction.OP_HIDE;
                    if (f.mHidden != hide) {
                        f.mHidden = hide;
                        if (f.mView != null) f.mView.setVisibility(hide ? View.GONE : View.VISIBLE);
                        f.onHiddenChanged(hide);
                    }
                    break;
            }
            touched.add(f);
        }
        for (Fragment f : touched) moveToState(f, targetState(f));
    }

    private void addFragment(Fragment f) {
        if (mAdded.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
        mAdded.add(f);
        mActive.put(f.mWho, f);
        f.mAdded = true;
        f.mFragmentManager = this;
    }

    private void removeFragment(Fragment f) {
        if (!mAdded.remove(f)) return;
        f.mAdded = false;
        moveToState(f, Fragment.INITIALIZING);
        mActive.remove(f.mWho);
        f.mFragmentManager = null;
    }

    private int targetState(Fragment f) { return f.mAdded ? mCurState : Fragment.INITIALIZING; }

    private void moveToState(Fragment f, int newState) {
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING: f.performAttach(mHost, this); break;
                case Fragment.ATTACHED: f.performCreate(); break;
                case Fragment.CREATED: createView(f); break;
                case Fragment.VIEW_CREATED: f.performStart(); break;
                default: f.performResume(); break;
            }
        }
        while (f.mState > newState) {
            switch (f.mState) {
                case Fragment.RESUMED: f.performPause(); break;
                case Fragment.STARTED: f.performStop(); break;
                case Fragment.VIEW_CREATED: f.performDestroyView(); break;
                case Fragment.CREATED: f.performDestroy(); break;
                default: f.performDetach(); break;
            }
        }
    }

    private void createView(Fragment f) {
        View container = f.mContainerId != 0 ? mHost.findViewById(f.mContainerId) : null;
        if (f.mContainerId != 0 && !(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId) + " for fragment " + f);
        }
        View view = f.performCreateView((ViewGroup) container);
        if (view != null && container != null) ((ViewGroup) container).addView(view);
        if (view != null && f.mHidden) view.setVisibility(View.GONE);
        f.performViewCreated();
    }

    private void dispatchStateChange(int state) {
        mCurState = state;
        execPendingActions();
        for (Fragment f : new ArrayList<>(mAdded)) moveToState(f, targetState(f));
    }

    void dispatchCreate() { mStateSaved = false; dispatchStateChange(Fragment.CREATED); }
    void dispatchActivityCreated() { mStateSaved = false; dispatchStateChange(Fragment.VIEW_CREATED); }
    void dispatchStart() { mStateSaved = false; dispatchStateChange(Fragment.STARTED); }
    void dispatchResume() { mStateSaved = false; dispatchStateChange(Fragment.RESUMED); }
    void dispatchPause() { dispatchStateChange(Fragment.STARTED); }
    void dispatchStop() { dispatchStateChange(Fragment.VIEW_CREATED); }

    void dispatchDestroy() {
        mDestroyed = true;
        execPendingActions();
        mCurState = Fragment.INITIALIZING;
        for (Fragment f : new ArrayList<>(mAdded)) moveToState(f, Fragment.INITIALIZING);
    }

    Bundle saveAllState() {
        execPendingActions();
        mStateSaved = true;
        ArrayList<Bundle> states = new ArrayList<>();
        for (Fragment f : mAdded) {
            // Pages of a ViewPager2 sit in containers that save nothing; its adapter makes them again.
            if (f.mContainer != null && !f.mContainer.isSaveEnabled()) continue;
            Bundle b = new Bundle();
            b.putString("class", f.getClass().getName());
            b.putString("who", f.mWho);
            b.putInt("id", f.mFragmentId);
            b.putString("tag", f.mTag);
            b.putBoolean("hidden", f.mHidden);
            b.putBundle("arguments", f.mArguments);
            b.putBundle("state", f.mState >= Fragment.CREATED ? f.performSaveInstanceState() : f.mSavedFragmentState);
            states.add(b);
        }
        Bundle out = new Bundle();
        out.putParcelableArrayList("fragments", states);
        return out;
    }

    @SuppressWarnings("deprecation")
    void restoreAllState(Bundle state) {
        ArrayList<Bundle> states = state.getParcelableArrayList("fragments");
        if (states == null) return;
        for (Bundle b : states) {
            Fragment f = Fragment.instantiate(mHost, b.getString("class"), b.getBundle("arguments"));
            f.mWho = b.getString("who");
            f.mFragmentId = f.mContainerId = b.getInt("id");
            f.mTag = b.getString("tag");
            f.mHidden = b.getBoolean("hidden");
            f.mSavedFragmentState = b.getBundle("state");
            addFragment(f);
        }
    }
}

final class FragmentManagerImpl extends FragmentManager {
    FragmentManagerImpl(FragmentActivity host) { super(host); }
}
