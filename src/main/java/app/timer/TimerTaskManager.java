package app.timer;

/**
 * State shared with the app's timed tasks.
 */
public class TimerTaskManager {

    /** Set when the user opened news content. */
    public static boolean exploreActive;
}
