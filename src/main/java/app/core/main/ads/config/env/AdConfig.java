package app.core.main.ads.config.env;

/** Process-wide ad flags. */
public class AdConfig {

    /** Sends the test placement codes to the ad SDK instead of the real ones. */
    public static boolean testMode;

    /** Registers the test placement codes with ControlManager. */
    public static boolean debug;

    /** True once the splash screen is hidden (paused or finished). */
    public static boolean splashHidden;

    /** Set when the user leaves the app with a double back press. */
    public static boolean isQuitting;
}
