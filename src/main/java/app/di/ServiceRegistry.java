package app.di;

import java.util.HashMap;

public abstract class ServiceRegistry {
	public abstract p5.b_2 createComponent();

	public static final S4.h_2 registry;

	static {
		// Encoders registered per type; the second map holds value encoders
		HashMap encoders = new HashMap<>();
		HashMap valueEncoders = new HashMap<>();
		S4.g_2 fallbackEncoder = S4.h_2.a_2.a;
		encoders.put(ServiceRegistry.class, ServiceRegistryEncoder.INSTANCE);
		// Each type goes into the first map and is removed from the second, so no type keeps both
		// kinds of encoder.
		valueEncoders.remove(ServiceRegistry.class);
		encoders.put(p5.b_2.class, ComponentEncoder.INSTANCE);
		valueEncoders.remove(p5.b_2.class);
		encoders.put(p5.a_2.class, ComponentPartEncoder.INSTANCE);
		valueEncoders.remove(p5.a_2.class);
		// The registry gets copies of both maps.
		registry = new S4.h_2(new HashMap<>(encoders), new HashMap<>(valueEncoders), fallbackEncoder);
	}
}
