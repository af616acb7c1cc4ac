package app.di;

import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.messaging.reporting.MessagingClientEvent;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

public abstract class ServiceRegistry {
	public abstract MessagingClientEventExtension createComponent();

	public static final ProtobufEncoder registry;

	static {
		// Encoders registered per type; registering an object encoder drops any value encoder for
		// that type, so no type keeps both kinds of encoder. Types without one go to the builder's
		// fallback encoder, which throws.
		ProtobufEncoder.Builder builder = ProtobufEncoder.builder();
		builder.registerEncoder(ServiceRegistry.class, ServiceRegistryEncoder.INSTANCE);
		builder.registerEncoder(MessagingClientEventExtension.class, MessagingClientEventExtensionEncoder.INSTANCE);
		builder.registerEncoder(MessagingClientEvent.class, MessagingClientEventEncoder.INSTANCE);
		// The registry gets copies of the builder's maps.
		registry = builder.build();
	}
}
