/*
 * Encodes a MessagingClientEventExtension as a protobuf message with a single field. The wrapped
 * event goes to the context under tag 1, and the context writes it as a nested message with the
 * encoder registered for its type.
 */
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
public final class MessagingClientEventExtensionEncoder implements ObjectEncoder<MessagingClientEventExtension> {
	/**
	 * Sole instance; it is stateless and the constructor is private.
	 */
	public static final MessagingClientEventExtensionEncoder INSTANCE = new MessagingClientEventExtensionEncoder();

	private static final FieldDescriptor MESSAGINGCLIENTEVENT_DESCRIPTOR = FieldDescriptor.builder("messagingClientEvent").withProperty(AtProtobuf.builder().tag(1).build()).build();

	private MessagingClientEventExtensionEncoder() {
	}

	@Override
	public void encode(MessagingClientEventExtension value, ObjectEncoderContext ctx) throws IOException {
		ctx.add(MESSAGINGCLIENTEVENT_DESCRIPTOR, value.getMessagingClientEvent());
	}
}
