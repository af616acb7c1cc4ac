/*
 * Encodes a ServiceRegistry as a protobuf message whose only field, tag 1, holds what
 * createComponent returns. The context then encodes that object with the encoder registered for
 * its type.
 */
package app.di;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

/**
 * Writes a ServiceRegistry as its one component, the event extension, under tag 1.
 */
public final class ServiceRegistryEncoder implements ObjectEncoder<ServiceRegistry> {
	public static final ServiceRegistryEncoder INSTANCE = new ServiceRegistryEncoder();

	private static final FieldDescriptor MESSAGINGCLIENTEVENTEXTENSION_DESCRIPTOR = FieldDescriptor.builder("messagingClientEventExtension").withProperty(AtProtobuf.builder().tag(1).build()).build();

	private ServiceRegistryEncoder() {
	}

	@Override
	public void encode(ServiceRegistry value, ObjectEncoderContext ctx) throws IOException {
		// createComponent is called on every encode, so each encoding gets whatever it returns at
		// that moment.
		ctx.add(MESSAGINGCLIENTEVENTEXTENSION_DESCRIPTOR, value.createComponent());
	}
}
