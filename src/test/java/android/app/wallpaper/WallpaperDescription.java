package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's wallpaper shadow names this API 36 type, which the SDK 35
 * runtime lacks, so without it WallpaperManager cannot load under the tests. Never used by the app.
 */
public final class WallpaperDescription {
}
