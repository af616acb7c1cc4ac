package app.activitycompat;

import androidx.lifecycle.o_2;

import app.activitycompat.x_2;

/**
 * Implemented by components that hand out a view model store.
 */
public interface ViewModelStoreHolder extends o_2 {
    x_2 getViewModelStore();
}
