// Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which SDK 35 lacks, so
// WallpaperManager can't load without it; empty, as nothing on SDK 35 calls into it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
