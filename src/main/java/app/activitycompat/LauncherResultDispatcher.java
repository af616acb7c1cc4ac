package app.activitycompat;

import d.j$a;

import f.g_2;

public final class LauncherResultDispatcher implements Runnable {
    public final j$a registry;
    public final int requestCode;
    public final g.a_2.a_3 launcher;

    public LauncherResultDispatcher(j$a registry, int i, g.a_2.a_3 resultValue) {
        this.registry = registry;
        this.requestCode = i;
        this.launcher = resultValue;
    }

    // Delivers the result to a registered callback, or stores it as pending when none is set
    @Override
    public final void run() {
        Object obj = this.launcher.a;
        g_2 resultRegistry = this.registry;
        // An unknown request code drops the result.
        String key = (String) resultRegistry.a.get(this.requestCode);
        if (key != null) {
            g_2.a_2 callbackAndContract = (g_2.a_2) resultRegistry.e.get(key);
            if (callbackAndContract != null) {
                f.b_2 callback = callbackAndContract.a;
                if (callback != null) {
                    // Delivered only if the key is still marked launched. Removing it means each
                    // launch gets at most one delivery; otherwise the result is dropped even
                    // though a callback exists.
                    if (resultRegistry.d.remove(key)) {
                        callback.a(obj);
                    }
                    return;
                }
            }
            // With no callback, any older entry in g is removed and obj is kept in f_4 under the
            // key.
            resultRegistry.g.remove(key);
            resultRegistry.f_4.put(key, obj);
        }
    }
}
