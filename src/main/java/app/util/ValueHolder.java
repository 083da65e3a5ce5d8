package app.util;

/** An int code posted on the EventBus (266: the connected SSID was lost). */
public class ValueHolder {

    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
