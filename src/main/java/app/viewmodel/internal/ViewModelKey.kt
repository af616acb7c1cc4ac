package app.viewmodel.internal

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The extras key under which a factory finds the store key of the view model it is making.
 */
internal object ViewModelKey : CreationExtras.Key<String>
