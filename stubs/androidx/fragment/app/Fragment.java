// Stand-in for androidx.fragment.app.Fragment (androidx.fragment is an AAR with resources, which can't run here): a plain class that its FragmentManager attaches to a FragmentActivity and drives through onAttach..onDetach, putting its view into a container view.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import java.util.UUID;

/**
 * Only LifecycleOwner is implemented here. The library Fragment is also a ViewModelStoreOwner,
 * SavedStateRegistryOwner and ActivityResultCaller and has a child FragmentManager, and this stub
 * offers none of these.
 */
public class Fragment implements LifecycleOwner {
    static final int INITIALIZING = 0, ATTACHED = 1, CREATED = 2, VIEW_CREATED = 3, STARTED = 4, RESUMED = 5;

    int mState = INITIALIZING;
    String mWho = UUID.randomUUID().toString();
    Bundle mArguments, mSavedFragmentState;
    FragmentManager mFragmentManager;
    FragmentActivity mHost;
    int mFragmentId, mContainerId;
    String mTag;
    boolean mAdded, mHidden;
    ViewGroup mContainer;
    View mView;
    LayoutInflater mLayoutInflater;
    private final int mContentLayoutId;
    private Object mEnterTransition, mExitTransition;
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    public Fragment() { this(0); }
    public Fragment(int contentLayoutId) { mContentLayoutId = contentLayoutId; }

    @SuppressWarnings("deprecation")
    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Class<?> clazz = Class.forName(fname, false, context.getClassLoader());
            Fragment f = (Fragment) clazz.getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(f.getClass().getClassLoader());
                f.setArguments(args);
            }
            return f;
        } catch (ReflectiveOperationException e) {
            throw new InstantiationException("Unable to instantiate fragment " + fname
                    + ": make sure class name exists, is public, and has an empty constructor that is public", e);
        }
    }

    @Override public Lifecycle getLifecycle() { return mLifecycleRegistry; }

    public void setArguments(Bundle args) {
        if (mFragmentManager != null && mFragmentManager.isStateSaved()) throw new IllegalStateException("Fragment already added and state has been saved");
        mArguments = args;
    }

    public final Bundle getArguments() { return mArguments; }
    public final FragmentActivity getActivity() { return mHost; }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public Context getContext() { return mHost; }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    public final Resources getResources() { return requireContext().getResources(); }
    public final String getString(int resId) { return getResources().getString(resId); }
    public final String getString(int resId, Object... formatArgs) { return getResources().getString(resId, formatArgs); }
    @Deprecated public final FragmentManager getFragmentManager() { return mFragmentManager; }

    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return mFragmentManager;
    }

    public final int getId() { return mFragmentId; }
    public final String getTag() { return mTag; }
    public final boolean isAdded() { return mHost != null && mAdded; }
    public final boolean isHidden() { return mHidden; }
    public final boolean isVisible() { return isAdded() && !isHidden() && mView != null && mView.getWindowToken() != null && mView.getVisibility() == View.VISIBLE; }
    public View getView() { return mView; }

    public final View requireView() {
        if (mView == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return mView;
    }

    public final LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) mLayoutInflater = onGetLayoutInflater(mSavedFragmentState);
        return mLayoutInflater;
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        FragmentActivity host = requireActivity();
        return host.getLayoutInflater().cloneInContext(host);
    }

    public void setEnterTransition(Object transition) { mEnterTransition = transition; }
    public Object getEnterTransition() { return mEnterTransition; }
    public void setExitTransition(Object transition) { mExitTransition = transition; }
    public Object getExitTransition() { return mExitTransition; }
    public void startActivity(Intent intent) { startActivity(intent, null); }
    public void startActivity(Intent intent, Bundle options) { requireHost().startActivity(intent, options); }
    @Deprecated public void startActivityForResult(Intent intent, int requestCode) { startActivityForResult(intent, requestCode, null); }

    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        requireHost().startActivityFromFragment(this, intent, requestCode, options);
    }

    @Deprecated public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    /**
     * These callbacks have empty bodies, and nothing checks that an override calls super. The
     * library Fragment throws SuperNotCalledException when an override of onAttach, onCreate,
     * onStart, onResume, onPause, onStop, onDestroyView, onDestroy or onDetach skips its super
     * call.
     */
    public void onAttach(Context context) { }
    public void onCreate(Bundle savedInstanceState) { }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mContentLayoutId != 0 ? inflater.inflate(mContentLayoutId, container, false) : null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onSaveInstanceState(Bundle outState) { }
    public void onHiddenChanged(boolean hidden) { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroyView() { }
    public void onDestroy() { }
    public void onDetach() { }
    @Override public final boolean equals(Object o) { return super.equals(o); }
    @Override public final int hashCode() { return super.hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{')
                .append(Integer.toHexString(System.identityHashCode(this))).append("} (").append(mWho);
        if (mFragmentId != 0) sb.append(" id=0x").append(Integer.toHexString(mFragmentId));
        if (mTag != null) sb.append(" tag=").append(mTag);
        return sb.append(')').toString();
    }

    private FragmentActivity requireHost() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        return mHost;
    }

    // The steps FragmentManager drives, one state at a time.
    void performAttach(FragmentActivity host, FragmentManager manager) {
        mHost = host;
        mFragmentManager = manager;
        if (mState == INITIALIZING && mLifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            mLifecycleRegistry = new LifecycleRegistry(this);
        }
        onAttach(host);
        mState = ATTACHED;
    }

    void performCreate() { onCreate(mSavedFragmentState); moveUp(CREATED, Lifecycle.Event.ON_CREATE); }
    void performStart() { onStart(); moveUp(STARTED, Lifecycle.Event.ON_START); }
    void performResume() { onResume(); moveUp(RESUMED, Lifecycle.Event.ON_RESUME); }
    void performPause() { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); onPause(); mState = STARTED; }
    void performStop() { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP); onStop(); mState = VIEW_CREATED; }
    void performDestroy() { mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY); onDestroy(); mState = ATTACHED; }
    private void moveUp(int state, Lifecycle.Event event) { mState = state; mLifecycleRegistry.handleLifecycleEvent(event); }

    View performCreateView(ViewGroup container) {
        mContainer = container;
        mLayoutInflater = onGetLayoutInflater(mSavedFragmentState);
        return mView = onCreateView(mLayoutInflater, container, mSavedFragmentState);
    }

    void performViewCreated() {
        if (mView != null) onViewCreated(mView, mSavedFragmentState);
        mSavedFragmentState = null;
        mState = VIEW_CREATED;
    }

    void performDestroyView() {
        onDestroyView();
        if (mContainer != null && mView != null) mContainer.removeView(mView);
        mContainer = null;
        mView = null;
        mState = CREATED;
    }

    void performDetach() {
        onDetach();
        mLayoutInflater = null;
        mHost = null;
        mState = INITIALIZING;
    }

    /**
     * Only what onSaveInstanceState writes is kept. The library also saves the view hierarchy
     * state and child fragments, so views restored here come back without their own saved state.
     */
    Bundle performSaveInstanceState() {
        Bundle outState = new Bundle();
        onSaveInstanceState(outState);
        return outState;
    }

    public static class InstantiationException extends RuntimeException {
        public InstantiationException(String msg, Exception cause) { super(msg, cause); }
    }
}
