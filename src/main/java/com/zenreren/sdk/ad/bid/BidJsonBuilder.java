/*
 * Builds the JSON body of a bid request: buildRequest gives it a fresh random UUID id and nests
 * the app, device and single-impression parts from the other builders. Each builder catches
 * JSONException and returns whatever it had filled in, so a failure yields a partial object rather
 * than an exception.
 */
package com.zenreren.sdk.ad.bid;

import android.content.Context;
import android.os.Build;

import com.zenreren.sdk.base.device.AppInfo;
import com.zenreren.sdk.base.device.DeviceInfo;
import com.zenreren.sdk.ad.AdSdkManager;
import com.zenreren.sdk.service.ad.model.AdSourceConfig;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BidJsonBuilder {

    public static JSONObject buildRequest(Context context, AdSourceConfig request) {
        JSONObject root = new JSONObject();
        try {
            root.put("id", UUID.randomUUID().toString());
            root.put("app", buildApp(context, request));
            root.put("device", buildDevice(context));
            root.put("imp", buildImpressions(request));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * The app id comes from the source config, while the name and bundle come from the running
     * host app.
     */
    public static JSONObject buildApp(Context context, AdSourceConfig request) {
        JSONObject app = new JSONObject();
        String appId = request.appId;
        try {
            app.put("id", appId);
            app.put("name", AppInfo.getAppName(context));
            app.put("bundle", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return app;
    }

    public static JSONArray buildImpressions(AdSourceConfig request) {
        JSONArray jsonArray = new JSONArray();

        JSONObject json = new JSONObject();
        try {
            json.put("id", request.slotId);
            // Config slot types map to request slot types: 1, 2 and 3 pass through, 4 keeps the
            // default 5, 5 and 7 become 4, and anything else, or a null config, becomes -1. For
            // example, slotType 7 is sent as slottype 4.
            int slottype = 5;
            if (request != null) {
                int slotTypeVal = request.slotType;
                if (slotTypeVal == 1) {
                    slottype = 1;
                } else if (slotTypeVal == 2) {
                    slottype = 2;
                } else if (slotTypeVal == 3) {
                    slottype = 3;
                } else if (slotTypeVal != 4) {
                    if (slotTypeVal == 5 || slotTypeVal == 7) {
                        slottype = 4;
                    } else {
                        slottype = -1;
                    }
                }
            } else {
                slottype = -1;
            }
            json.put("slottype", slottype);
            JSONObject bidInfo = new JSONObject();
            // The floor and bid type are always sent as empty strings.
            bidInfo.put("bidfloor", "");
            bidInfo.put("bidtype", "");
            json.put("bidInfo", bidInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonArray.put(json);
        return jsonArray;
    }

    public static JSONObject buildDevice(Context context) {
        JSONObject device = new JSONObject();

        try {
            device.put("os", 4);
            // osv is the API level with a prefix, for example "android 30" on API 30.
            device.put("osv", "android " + android.os.Build.VERSION.SDK_INT);
            device.put("ua", DeviceInfo.getUserAgent());
            device.put("ip", DeviceInfo.getIp(context));
            device.put("devicetype", 1);
            device.put("make", android.os.Build.MANUFACTURER);
            device.put("model", android.os.Build.MODEL);
            // Width and height come from the SDK's stored screen size, not from the context.
            device.put("w", AdSdkManager.screenWidth);
            device.put("h", AdSdkManager.screenHeight);
            // The device id lookup has its own catch, so if it throws, did is sent empty and the
            // oaid is still added.
            try {
                device.put("did", DeviceInfo.getDeviceId(context));
            } catch (Exception ex) {
                ex.printStackTrace();
                device.put("did", "");
            }
            device.put("oaid", DeviceInfo.getOaid(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return device;
    }
}
