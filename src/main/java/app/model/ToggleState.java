package app.model;

/** An on/off state posted on the EventBus (MainActivity posts false when the startup permission flow ends). */
public class ToggleState {

    public final boolean on;

    public ToggleState(boolean on) {
        this.on = on;
    }
}
