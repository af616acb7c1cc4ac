/*
 * Holds the fixed order in which extractor file types are tried, plus OptionalLoader, which builds
 * extractors by reflection for classes that may be absent from the app. OptionalLoader asks its
 * ConstructorSource for a constructor on the first getExtractor call and remembers the outcome.
 * Every later call only instantiates. If the class was missing, every call returns null.
 */
package app.media.extractor;

import java.lang.reflect.Constructor;

/**
 * The container extractors the player tries, in order, and the loader for those that live in
 * optional extension modules.
 */
public final class ExtractorRegistry {
    /**
     * File types in the order their extractors are tried: FLV, FLAC, WAV, MP4, AMR, PS, OGG, TS,
     * Matroska, ADTS, AC-3, AC-4, MP3, AVI, JPEG.
     */
    public static final int[] extractorOrder = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 14};

    /**
     * Private, so the registry is never instantiated and only its static members are used.
     */
    private ExtractorRegistry() {
    }

    /**
     * Makes extractors of a class that may be missing from the app. The constructor is looked up
     * once; when the class is absent no extractor is made.
     */
    public static final class OptionalLoader {
        public interface ConstructorSource {
            Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException;
        }

        private final ConstructorSource constructorSource;
        private boolean constructorLoaded;
        private Constructor constructor;

        public OptionalLoader(ConstructorSource constructorSource) {
            this.constructorSource = constructorSource;
        }

        /**
         * A new extractor, or null when its class is not in the app.
         */
        public synchronized ContainerExtractor getExtractor() {
            // The method is synchronized, so two threads cannot both run the one-time lookup or
            // see it half done.
            if (!constructorLoaded) {
                // The flag is set before the lookup, so the lookup never runs twice. After
                // ClassNotFoundException the constructor stays null and every later call returns
                // null. After any other failure this call throws, but later calls also return
                // null.
                constructorLoaded = true;
                try {
                    constructor = constructorSource.getConstructor();
                } catch (ClassNotFoundException e) {
                    // The extension is not in the app.
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
            if (constructor == null) {
                return null;
            }
            try {
                // Each call makes a fresh instance through the no-argument constructor. A
                // constructor that throws, or that needs arguments, surfaces as
                // IllegalStateException.
                return (ContainerExtractor) constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Unexpected error creating extractor", e);
            }
        }
    }
}
