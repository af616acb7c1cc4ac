// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime is an AAR with resources, which can't run here): keeps a state and moves its observers through the events; Lifecycle itself is the real lifecycle-common jar.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner mOwner;
    private final LinkedHashMap<LifecycleObserver, ObserverWithState> mObservers = new LinkedHashMap<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) { mOwner = provider; }
    @Override public State getCurrentState() { return mState; }
    public void setCurrentState(State state) { moveToState(state); }
    public void handleLifecycleEvent(Event event) { moveToState(event.getTargetState()); }

    /**
     * This stub makes no main-thread check. The library throws when addObserver or
     * handleLifecycleEvent is called off the main thread.
     */
    @Override
    public void addObserver(LifecycleObserver observer) {
        ObserverWithState holder = new ObserverWithState(observer, mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        if (mObservers.containsKey(observer)) return;
        mObservers.put(observer, holder);
        holder.sync(mState);
    }

    @Override public void removeObserver(LifecycleObserver observer) { mObservers.remove(observer); }

    private void moveToState(State next) {
        if (mState == next) return;
        if (mState == State.INITIALIZED && next == State.DESTROYED) {
            throw new IllegalStateException("State must be at least CREATED to move to " + next + ", but was " + mState + " in component " + mOwner);
        }
        mState = next;
        ArrayList<ObserverWithState> observers = new ArrayList<>(mObservers.values());
        // Observers are synced in insertion order whether the state rises or falls. The library
        // moves them down in reverse order of addition.
        for (ObserverWithState o : observers) if (mObservers.containsValue(o)) o.sync(mState);
    }

    private final class ObserverWithState {
        State mObserverState;
        final LifecycleEventObserver mObserver;

        ObserverWithState(LifecycleObserver observer, State initialState) {
            mObserver = Lifecycling.lifecycleEventObserver(observer);
            mObserverState = initialState;
        }

        void sync(State target) {
            while (mObserverState.compareTo(target) < 0 && Event.upFrom(mObserverState) != null) dispatch(Event.upFrom(mObserverState));
            while (mObserverState.compareTo(target) > 0 && Event.downFrom(mObserverState) != null) dispatch(Event.downFrom(mObserverState));
        }

        private void dispatch(Event event) {
            State newState = event.getTargetState();
            mObserver.onStateChanged(mOwner, event);
            mObserverState = newState;
        }
    }
}
