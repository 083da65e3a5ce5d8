package app.lib.core.util.device.bean;

/**
 * One device seen on the local network (an entry of the ARP table).
 */
public class ConnectedDevice {
    public final String ip;
    public final String mac;
    public final String iface;
    /** True for the network's gateway (the router). */
    public final boolean gateway;

    public ConnectedDevice(String ip, String mac, String iface, boolean gateway) {
        this.ip = ip;
        this.mac = mac;
        this.iface = iface;
        this.gateway = gateway;
    }
}
