/*
 * Callable that returns the URL given to its constructor unchanged, so a null URL yields null.
 */
package listeners;

import java.util.concurrent.Callable;

/**
 * Makes the link to share for a page's address: the address itself.
 */
public final class ShareLinkCallable implements Callable<String> {

    public final String url;

    public ShareLinkCallable(String url) {
        this.url = url;
    }

    @Override
    public final String call() {
        return url;
    }
}
