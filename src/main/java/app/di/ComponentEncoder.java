package app.di;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.io.IOException;

/**
 * Writes an event extension as its one event, nested under tag 1.
 */
public final class ComponentEncoder implements ObjectEncoder<MessagingClientEventExtension> {
	public static final ComponentEncoder INSTANCE = new ComponentEncoder();

	private static final FieldDescriptor MESSAGINGCLIENTEVENT_DESCRIPTOR = FieldDescriptor.builder("messagingClientEvent").withProperty(AtProtobuf.builder().tag(1).build()).build();

	private ComponentEncoder() {
	}

	@Override
	public void encode(MessagingClientEventExtension value, ObjectEncoderContext ctx) throws IOException {
		ctx.add(MESSAGINGCLIENTEVENT_DESCRIPTOR, value.getMessagingClientEvent());
	}
}
