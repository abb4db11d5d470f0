/*
 * Contract for values that identify cached items by equality and feed their bytes into a
 * disk-cache digest.
 */
package image.decode;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
  /**
   * Shared UTF-8 charset for turning string keys into digest bytes.
   */
  Charset CHARSET = Charset.forName("UTF-8");

  void updateDiskCacheKey(MessageDigest messageDigest);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
