/*
 * Reports whether location is on or off to one listener, held by one shared instance.
 * startListening registers the providers receiver on the app context and reports at once. Each
 * later broadcast reports again through the same report method. Nothing is reported before
 * setLocationListener has run, or before startListening has registered.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.location.LocationManager;

import app.wifi.home.global.AppContext;

/**
 * Tells one listener whether location is on: at startListening, and on every change of the
 * providers (PROVIDERS_CHANGED_ACTION, which needs no permission). Enabled names the first
 * provider on (GPS before network); disabled names GPS.
 */
public class LocationHelper {

    private static final LocationHelper INSTANCE = new LocationHelper();

    private LocationListener listener;
    private Context registeredContext;

    private final BroadcastReceiver providersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            report();
        }
    };

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        // When the app context differs from the one the receiver is registered on, the receiver
        // moves to the new one, so it is never registered twice.
        if (registeredContext != context) {
            if (registeredContext != null) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is ignored here.
                try {
                    registeredContext.unregisterReceiver(providersReceiver);
                } catch (IllegalArgumentException e) {
                    // already gone with its context
                }
            }
            context.registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            registeredContext = context;
        }
        report();
    }

    private void report() {
        // Read once, so the check and the calls below all use one listener even if
        // setLocationListener runs meanwhile.
        LocationListener l = listener;
        if (l == null || registeredContext == null) {
            return;
        }
        // Example: GPS off and network on gives onProviderEnabled("network"). Both off, or no
        // LocationManager, gives onProviderDisabled("gps").
        LocationManager lm = (LocationManager) registeredContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            l.onProviderDisabled(LocationManager.GPS_PROVIDER);
        } else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            l.onProviderEnabled(LocationManager.GPS_PROVIDER);
        } else if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            l.onProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } else {
            l.onProviderDisabled(LocationManager.GPS_PROVIDER);
        }
    }
}
