package app.receiver;

/**
 * State shared by the out-of-app receivers.
 */
public class ReceiverManager {
    /** Set when the home key took the user out; the lock-screen splash clears it when it closes. */
    public static boolean homePressed;
}
