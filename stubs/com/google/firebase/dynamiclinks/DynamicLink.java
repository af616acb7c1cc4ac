// Stand-in for Firebase Dynamic Links' DynamicLink (firebase-dynamic-links isn't served): the Android and iOS parameter builders, each filling its Bundle of link parameters, and the link builder.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class AndroidParameters {
        public static final class Builder {
            /** The link parameters ("amv", ...), which the app's parameter blocks write straight into. */
            public final Bundle params = new Bundle();

            /**
             * Puts no package name ("apn") here, unlike Firebase's no-argument builder, which
             * fills in the app's own.
             */
            public Builder() {
            }

            public AndroidParameters build() {
                return new AndroidParameters(params);
            }
        }

        final Bundle params;

        AndroidParameters(Bundle params) {
            this.params = params;
        }
    }

    public static final class IosParameters {
        public static final class Builder {
            /** The link parameters ("ibi", "imv", ...), which the app's parameter blocks write straight into. */
            public final Bundle params = new Bundle();

            public Builder(String bundleId) {
                params.putString("ibi", bundleId);
            }

            public IosParameters build() {
                return new IosParameters(params);
            }
        }

        final Bundle params;

        IosParameters(Bundle params) {
            this.params = params;
        }
    }

    /**
     * Builds a link on the domain prefix. With no link service here, the "short" link is the long
     * form the service also accepts: the prefix with the deep link and the platform parameters as
     * query parameters.
     */
    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private final Bundle params = new Bundle();

        Builder() {
        }

        public Uri getLink() {
            return link;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public String getDomainUriPrefix() {
            return domainUriPrefix;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            TaskCompletionSource<ShortDynamicLink> source = new TaskCompletionSource<>();
            if (domainUriPrefix == null || domainUriPrefix.isEmpty() || link == null) {
                source.setException(new IllegalArgumentException("A dynamic link needs a link and a domain URI prefix"));
                return source.getTask();
            }
            Uri.Builder builder = Uri.parse(domainUriPrefix).buildUpon().path("/")
                    .appendQueryParameter("link", link.toString());
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
            Uri shortLink = builder.build();
            source.setResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return shortLink.buildUpon().appendQueryParameter("d", "1").build();
                }
            });
            return source.getTask();
        }
    }
}
