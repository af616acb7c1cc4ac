/*
 * An IOException that carries only a message, with no cause.
 */
package hls.metadata;

import java.io.IOException;

@Deprecated
public final class PlaylistParseException extends IOException {
  public PlaylistParseException(String message) {
    super(message);
  }
}
