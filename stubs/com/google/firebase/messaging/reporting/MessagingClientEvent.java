// Stand-in for firebase-messaging's MessagingClientEvent (firebase-messaging isn't served): the delivery/open report of one message, built with its Builder; its enums carry their proto numbers.
package com.google.firebase.messaging.reporting;

import com.google.firebase.encoders.proto.ProtoEnum;

/**
 * Holds one message's delivery or open report as fifteen final fields, filled once from a Builder
 * whose defaults are zero, empty strings and each enum's zero-numbered value, so a field never set
 * reads back as that default. The three enums give their proto numbers through getNumber for
 * ProtoEnum encoding.
 */
public final class MessagingClientEvent {
    private final long projectNumber;
    private final String messageId;
    private final String instanceId;
    private final MessageType messageType;
    private final SDKPlatform sdkPlatform;
    private final String packageName;
    private final String collapseKey;
    private final int priority;
    private final int ttl;
    private final String topic;
    private final long bulkId;
    private final Event event;
    private final String analyticsLabel;
    private final long campaignId;
    private final String composerLabel;

    MessagingClientEvent(Builder b) {
        projectNumber = b.projectNumber;
        messageId = b.messageId;
        instanceId = b.instanceId;
        messageType = b.messageType;
        sdkPlatform = b.sdkPlatform;
        packageName = b.packageName;
        collapseKey = b.collapseKey;
        priority = b.priority;
        ttl = b.ttl;
        topic = b.topic;
        bulkId = b.bulkId;
        event = b.event;
        analyticsLabel = b.analyticsLabel;
        campaignId = b.campaignId;
        composerLabel = b.composerLabel;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public long getProjectNumber() { return projectNumber; }
    public String getMessageId() { return messageId; }
    public String getInstanceId() { return instanceId; }
    public MessageType getMessageType() { return messageType; }
    public SDKPlatform getSdkPlatform() { return sdkPlatform; }
    public String getPackageName() { return packageName; }
    public String getCollapseKey() { return collapseKey; }
    public int getPriority() { return priority; }
    public int getTtl() { return ttl; }
    public String getTopic() { return topic; }
    public long getBulkId() { return bulkId; }
    public Event getEvent() { return event; }
    public String getAnalyticsLabel() { return analyticsLabel; }
    public long getCampaignId() { return campaignId; }
    public String getComposerLabel() { return composerLabel; }

    public static final class Builder {
        private long projectNumber = 0;
        private String messageId = "";
        private String instanceId = "";
        private MessageType messageType = MessageType.UNKNOWN;
        private SDKPlatform sdkPlatform = SDKPlatform.UNKNOWN_OS;
        private String packageName = "";
        private String collapseKey = "";
        private int priority = 0;
        private int ttl = 0;
        private String topic = "";
        private long bulkId = 0;
        private Event event = Event.UNKNOWN_EVENT;
        private String analyticsLabel = "";
        private long campaignId = 0;
        private String composerLabel = "";

        Builder() {
        }

        public Builder setProjectNumber(long v) { projectNumber = v; return this; }
        public Builder setMessageId(String v) { messageId = v; return this; }
        public Builder setInstanceId(String v) { instanceId = v; return this; }
        public Builder setMessageType(MessageType v) { messageType = v; return this; }
        public Builder setSdkPlatform(SDKPlatform v) { sdkPlatform = v; return this; }
        public Builder setPackageName(String v) { packageName = v; return this; }
        public Builder setCollapseKey(String v) { collapseKey = v; return this; }
        public Builder setPriority(int v) { priority = v; return this; }
        public Builder setTtl(int v) { ttl = v; return this; }
        public Builder setTopic(String v) { topic = v; return this; }
        public Builder setBulkId(long v) { bulkId = v; return this; }
        public Builder setEvent(Event v) { event = v; return this; }
        public Builder setAnalyticsLabel(String v) { analyticsLabel = v; return this; }
        public Builder setCampaignId(long v) { campaignId = v; return this; }
        public Builder setComposerLabel(String v) { composerLabel = v; return this; }

        public MessagingClientEvent build() {
            return new MessagingClientEvent(this);
        }
    }

    public enum MessageType implements ProtoEnum {
        UNKNOWN(0), DATA_MESSAGE(1), TOPIC(2), DISPLAY_NOTIFICATION(3);

        private final int number;

        MessageType(int number) { this.number = number; }

        @Override
        public int getNumber() { return number; }
    }

    public enum SDKPlatform implements ProtoEnum {
        UNKNOWN_OS(0), ANDROID(1), IOS(2), WEB(3);

        private final int number;

        SDKPlatform(int number) { this.number = number; }

        @Override
        public int getNumber() { return number; }
    }

    public enum Event implements ProtoEnum {
        UNKNOWN_EVENT(0), MESSAGE_DELIVERED(1), MESSAGE_OPEN(2);

        private final int number;

        Event(int number) { this.number = number; }

        @Override
        public int getNumber() { return number; }
    }
}
