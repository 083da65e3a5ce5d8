package app.wallpaper;

/** Tells the listener that it is time to check the app's wallpaper. */
public class WallpaperEvent {
}
