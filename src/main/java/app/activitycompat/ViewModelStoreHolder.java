/*
 * Lifecycle owner that also exposes a ViewModelStore for its view models.
 */
package app.activitycompat;

import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.ViewModelStore;

public interface ViewModelStoreHolder extends LifecycleOwner {
    ViewModelStore getViewModelStore();
}
