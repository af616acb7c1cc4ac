// Stand-in for firebase-messaging's MessagingClientEventExtension (firebase-messaging isn't served): the wrapper that carries one MessagingClientEvent in a log record.
package com.google.firebase.messaging.reporting;

/**
 * Wraps one MessagingClientEvent through a Builder; build() with no setter call gives an extension
 * holding null.
 */
public final class MessagingClientEventExtension {
    private final MessagingClientEvent messagingClientEvent;

    MessagingClientEventExtension(MessagingClientEvent messagingClientEvent) {
        this.messagingClientEvent = messagingClientEvent;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public MessagingClientEvent getMessagingClientEvent() {
        return messagingClientEvent;
    }

    public static final class Builder {
        private MessagingClientEvent messagingClientEvent;

        Builder() {
        }

        public Builder setMessagingClientEvent(MessagingClientEvent event) {
            messagingClientEvent = event;
            return this;
        }

        public MessagingClientEventExtension build() {
            return new MessagingClientEventExtension(messagingClientEvent);
        }
    }
}
