// Stand-in for androidx.fragment.app.FragmentTransaction (androidx.fragment is an AAR with resources, which can't run here): records add/replace/remove/hide/show and hands itself to its FragmentManager on commit.
package androidx.fragment.app;

import android.view.View;
import java.util.ArrayList;

public abstract class FragmentTransaction {
    static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3, OP_HIDE = 4, OP_SHOW = 5;

    final FragmentManager mManager;
    final ArrayList<Op> mOps = new ArrayList<>();
    boolean mCommitted;

    static final class Op {
        final int mCmd;
        final Fragment mFragment;

        Op(int cmd, Fragment fragment) { mCmd = cmd; mFragment = fragment; }
    }

    FragmentTransaction(FragmentManager manager) { mManager = manager; }
    public FragmentTransaction add(Fragment fragment, String tag) { doAddOp(0, fragment, tag, OP_ADD); return this; }
    public final FragmentTransaction add(int containerViewId, Fragment fragment) { return add(containerViewId, fragment, null); }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        doAddOp(containerViewId, fragment, tag, OP_ADD);
        return this;
    }

    public final FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) throw new IllegalArgumentException("Must use non-zero containerViewId");
        doAddOp(containerViewId, fragment, tag, OP_REPLACE);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) { return addOp(OP_REMOVE, fragment, "remove"); }
    public FragmentTransaction hide(Fragment fragment) { return addOp(OP_HIDE, fragment, "hide"); }
    public FragmentTransaction show(Fragment fragment) { return addOp(OP_SHOW, fragment, "show"); }
    public boolean isEmpty() { return mOps.isEmpty(); }
    /**
     * This always returns -1. The library returns the same when addToBackStack was not called, and
     * this stub has no addToBackStack.
     */
    public int commit() { return commitInternal(false); }
    public int commitAllowingStateLoss() { return commitInternal(true); }
    public void commitNow() { markCommitted(); mManager.execSingleAction(this, false); }
    public void commitNowAllowingStateLoss() { markCommitted(); mManager.execSingleAction(this, true); }

    private int commitInternal(boolean allowStateLoss) {
        markCommitted();
        mManager.enqueueAction(this, allowStateLoss);
        return -1;
    }

    private void markCommitted() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
    }

    private FragmentTransaction addOp(int cmd, Fragment fragment, String verb) {
        if (fragment.mFragmentManager != null && fragment.mFragmentManager != mManager) {
            throw new IllegalStateException("Cannot " + verb + " Fragment attached to a different FragmentManager. Fragment "
                    + fragment + " is already attached to a FragmentManager.");
        }
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    /**
     * No check is made that the fragment class is public and static. The library throws
     * IllegalStateException here for an anonymous, local or non-static member class, since such a
     * class could not be recreated from saved state.
     */
    void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.mTag + " now " + tag);
            }
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            if (containerViewId == View.NO_ID) {
                throw new IllegalArgumentException("Can't add fragment " + fragment + " with tag " + tag + " to container view with no id");
            }
            if (fragment.mFragmentId != 0 && fragment.mFragmentId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment + ": was " + fragment.mFragmentId + " now " + containerViewId);
            }
            fragment.mContainerId = fragment.mFragmentId = containerViewId;
        }
        mOps.add(new Op(opcmd, fragment));
    }
}

final class BackStackRecord extends FragmentTransaction {
    BackStackRecord(FragmentManager manager) { super(manager); }
}
