package app.wifi.core.event;

/** Posted on the EventBus when every permission the app asks for is granted. */
public class AllPermissionAllowEvent {
}
