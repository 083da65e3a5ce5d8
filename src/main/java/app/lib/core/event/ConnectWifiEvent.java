package app.lib.core.event;

/** Posted on the EventBus when a Wi-Fi connection was requested. */
public class ConnectWifiEvent {
}
