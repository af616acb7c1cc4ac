/*
 * Turns a MessagingClientEvent into protobuf fields through the Firebase encoders library. Each
 * static descriptor pairs a field name with a protobuf tag, and encode hands each getter's value
 * to the context under its descriptor. The context encodes a nested object with the encoder
 * registered for that object's type. That is how the event nested by
 * MessagingClientEventExtensionEncoder arrives here, once this INSTANCE is registered for
 * MessagingClientEvent. The three encoders in this package therefore form one chain from
 * ServiceRegistry down to the event.
 */
package app.di;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

import java.io.IOException;

/**
 * Writes a messaging event's fields under tags 1 to 15. Zero, empty and unknown (0) values are left
 * out by the protobuf context.
 */
public final class MessagingClientEventEncoder implements ObjectEncoder<MessagingClientEvent> {
	/**
	 * This is the only instance, because the constructor is private, and it keeps no state, so one
	 * object can encode any number of events.
	 */
	public static final MessagingClientEventEncoder INSTANCE = new MessagingClientEventEncoder();

	/**
	 * Tags are protobuf field numbers and readers match fields by them. Each tag must stay unique,
	 * and renumbering one changes what readers decode.
	 */
	private static final FieldDescriptor PROJECTNUMBER_DESCRIPTOR = FieldDescriptor.builder("projectNumber").withProperty(AtProtobuf.builder().tag(1).build()).build();
	private static final FieldDescriptor MESSAGEID_DESCRIPTOR = FieldDescriptor.builder("messageId").withProperty(AtProtobuf.builder().tag(2).build()).build();
	private static final FieldDescriptor INSTANCEID_DESCRIPTOR = FieldDescriptor.builder("instanceId").withProperty(AtProtobuf.builder().tag(3).build()).build();
	private static final FieldDescriptor MESSAGETYPE_DESCRIPTOR = FieldDescriptor.builder("messageType").withProperty(AtProtobuf.builder().tag(4).build()).build();
	private static final FieldDescriptor SDKPLATFORM_DESCRIPTOR = FieldDescriptor.builder("sdkPlatform").withProperty(AtProtobuf.builder().tag(5).build()).build();
	private static final FieldDescriptor PACKAGENAME_DESCRIPTOR = FieldDescriptor.builder("packageName").withProperty(AtProtobuf.builder().tag(6).build()).build();
	private static final FieldDescriptor COLLAPSEKEY_DESCRIPTOR = FieldDescriptor.builder("collapseKey").withProperty(AtProtobuf.builder().tag(7).build()).build();
	private static final FieldDescriptor PRIORITY_DESCRIPTOR = FieldDescriptor.builder("priority").withProperty(AtProtobuf.builder().tag(8).build()).build();
	private static final FieldDescriptor TTL_DESCRIPTOR = FieldDescriptor.builder("ttl").withProperty(AtProtobuf.builder().tag(9).build()).build();
	private static final FieldDescriptor TOPIC_DESCRIPTOR = FieldDescriptor.builder("topic").withProperty(AtProtobuf.builder().tag(10).build()).build();
	private static final FieldDescriptor BULKID_DESCRIPTOR = FieldDescriptor.builder("bulkId").withProperty(AtProtobuf.builder().tag(11).build()).build();
	private static final FieldDescriptor EVENT_DESCRIPTOR = FieldDescriptor.builder("event").withProperty(AtProtobuf.builder().tag(12).build()).build();
	private static final FieldDescriptor ANALYTICSLABEL_DESCRIPTOR = FieldDescriptor.builder("analyticsLabel").withProperty(AtProtobuf.builder().tag(13).build()).build();
	private static final FieldDescriptor CAMPAIGNID_DESCRIPTOR = FieldDescriptor.builder("campaignId").withProperty(AtProtobuf.builder().tag(14).build()).build();
	private static final FieldDescriptor COMPOSERLABEL_DESCRIPTOR = FieldDescriptor.builder("composerLabel").withProperty(AtProtobuf.builder().tag(15).build()).build();

	/**
	 * Private, so INSTANCE stays the only object.
	 */
	private MessagingClientEventEncoder() {
	}

	/**
	 * Adds the fields in tag order, 1 through 15, passing each getter's value to the context with
	 * no checks here. An IOException from the context stops encoding at that field, so the later
	 * fields are never added.
	 */
	@Override
	public void encode(MessagingClientEvent value, ObjectEncoderContext ctx) throws IOException {
		ctx.add(PROJECTNUMBER_DESCRIPTOR, value.getProjectNumber());
		ctx.add(MESSAGEID_DESCRIPTOR, value.getMessageId());
		ctx.add(INSTANCEID_DESCRIPTOR, value.getInstanceId());
		ctx.add(MESSAGETYPE_DESCRIPTOR, value.getMessageType());
		ctx.add(SDKPLATFORM_DESCRIPTOR, value.getSdkPlatform());
		ctx.add(PACKAGENAME_DESCRIPTOR, value.getPackageName());
		ctx.add(COLLAPSEKEY_DESCRIPTOR, value.getCollapseKey());
		ctx.add(PRIORITY_DESCRIPTOR, value.getPriority());
		ctx.add(TTL_DESCRIPTOR, value.getTtl());
		ctx.add(TOPIC_DESCRIPTOR, value.getTopic());
		ctx.add(BULKID_DESCRIPTOR, value.getBulkId());
		ctx.add(EVENT_DESCRIPTOR, value.getEvent());
		ctx.add(ANALYTICSLABEL_DESCRIPTOR, value.getAnalyticsLabel());
		ctx.add(CAMPAIGNID_DESCRIPTOR, value.getCampaignId());
		ctx.add(COMPOSERLABEL_DESCRIPTOR, value.getComposerLabel());
	}
}
