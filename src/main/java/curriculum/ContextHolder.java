package curriculum;

import android.content.Context;

/**
 * Mutable holder. context stays null until something assigns it.
 */
public final class ContextHolder {
    public Context context;
}
