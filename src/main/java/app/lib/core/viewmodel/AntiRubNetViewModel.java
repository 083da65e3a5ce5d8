package app.lib.core.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.lib.core.util.device.bean.ConnectedDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The devices on the current network, read from the kernel's ARP table when created.
 */
public class AntiRubNetViewModel extends AndroidViewModel {

    /** The ARP table the list is read from. */
    public static File arpTable = new File("/proc/net/arp");

    private final MutableLiveData<List<ConnectedDevice>> devices = new MutableLiveData<>();
    public final LiveData<List<ConnectedDevice>> connectedDevices = devices;

    public AntiRubNetViewModel(@NonNull Application application) {
        super(application);
        final String gateway = gatewayIp(application);
        new Thread(() -> devices.postValue(readArpTable(arpTable, gateway)), "arp-read").start();
    }

    private static String gatewayIp(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wm == null ? null : wm.getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            return null;
        }
        int g = dhcp.gateway; // little-endian
        return (g & 0xff) + "." + ((g >> 8) & 0xff) + "." + ((g >> 16) & 0xff) + "." + ((g >> 24) & 0xff);
    }

    /**
     * Lines are "IP HWtype Flags HWaddress Mask Device" after a header. Incomplete entries (flags
     * 0x0 or an all-zero address) are left out.
     */
    static List<ConnectedDevice> readArpTable(File file, String gateway) {
        List<ConnectedDevice> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                if (f.length < 6 || "0x0".equals(f[2]) || "00:00:00:00:00:00".equals(f[3])) {
                    continue;
                }
                list.add(new ConnectedDevice(f[0], f[3], f[5], f[0].equals(gateway)));
            }
        } catch (IOException e) {
            // unreadable table: no devices
        }
        return list;
    }
}
