/*
 * Key made of a map from Option to value. Lookups fall back to each option's defaultValue.
 * Equality and hash depend only on the stored pairs. updateDiskCacheKey feeds each pair into a
 * digest through the option's own CacheKeyUpdater.
 */
package image.decode;

import java.security.MessageDigest;

import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;

public final class Options implements Key {
  public final SimpleArrayMap<Option<?>, Object> values = new ArrayMap<>();

  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // Presence of the key is checked rather than a null value, so an option stored with null
    // returns null, not its default.
    return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.defaultValue;
  }

  public void putAll(Options options) {
    // Values from the other Options replace existing values for the same keys.
    values.putAll(options.values);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Pairs are visited in map index order, and each option's updater decides how its value is
    // written to the digest.
    for (int i = 0; i < values.size(); i++) {
      Option option = values.keyAt(i);
      Object value = values.valueAt(i);

      Option.CacheKeyUpdater callback = option.cacheKeyUpdater;
      // The key bytes are computed once and cached on the option
      if (option.keyBytes == null) {
        // The key string is encoded once and kept on the Option, so later digests reuse the bytes.
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      callback.update(option.keyBytes, value, messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      // Two Options are equal when their maps hold the same option-value pairs, so they can serve
      // as the same cache key.
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
