package android.app.wallpaper;

/**
 * Host fix: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which the SDK 35
 * android-all jar lacks, so any use of WallpaperManager failed to load. Nothing here calls it.
 */
public final class WallpaperDescription {
}
