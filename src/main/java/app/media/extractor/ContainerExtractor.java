package app.media.extractor;

/**
 * Reads the tracks of one container format out of a stream. Extractors for optional formats live
 * in extension modules and are found by name at run time.
 */
public interface ContainerExtractor {
}
