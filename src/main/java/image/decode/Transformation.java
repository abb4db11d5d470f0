/*
 * Transformation of a resource of type T that is also a cache Key, taking a context and the two
 * size values startBitmapSizeX and endBitmapSizeY.
 */
package image.decode;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {

  Resource<T> transform(Context context, Resource<T> resource,
                               int startBitmapSizeX, int endBitmapSizeY);
}
