package com.box.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's backend (/app/...):
 * GET /app/config answers the base config of app_config.json (platform list, placement control list);
 * POST /app/register (form: deviceId) issues a user id: a new one per new device, the same one again
 * for a device it has seen (numbers and prefix from app_register.json);
 * GET /app/speedtest?size=N answers a body of exactly N bytes (the speed test's download).
 */
final class AppBackend extends StubServer.Backend {

    private final Map<String, String> usersByDevice = new ConcurrentHashMap<>();
    private final String userIdPrefix;
    private final AtomicLong nextNumber;

    AppBackend() {
        JsonObject reg = JsonParser.parseString(StubServer.data("app_register.json")).getAsJsonObject();
        userIdPrefix = reg.get("userIdPrefix").getAsString();
        nextNumber = new AtomicLong(reg.get("firstNumber").getAsLong());
    }

    @Override
    boolean answer(HttpExchange ex, String path) throws IOException {
        switch (path) {
            case "/app/config":
                StubServer.json(ex, 200, ok(StubServer.data("app_config.json")));
                return true;
            case "/app/register":
                register(ex);
                return true;
            case "/app/speedtest":
                speedTest(ex);
                return true;
            default:
                return false;
        }
    }

    private void register(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StubServer.json(ex, 405, "{\"code\":405,\"msg\":\"POST only\"}");
            return;
        }
        String deviceId = StubServer.params(StubServer.body(ex)).get("deviceId");
        if (deviceId == null || deviceId.trim().isEmpty()) {
            StubServer.json(ex, 200, "{\"code\":1001,\"msg\":\"deviceId missing\"}");
            return;
        }
        String userId = usersByDevice.computeIfAbsent(deviceId, d -> userIdPrefix + nextNumber.getAndIncrement());
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("deviceId", deviceId);
        StubServer.json(ex, 200, ok(data.toString()));
    }

    /** Largest body the speed test may ask for. */
    private static final int MAX_SPEEDTEST_SIZE = 64 * 1024 * 1024;

    private void speedTest(HttpExchange ex) throws IOException {
        int size;
        try {
            size = Integer.parseInt(StubServer.params(ex.getRequestURI().getRawQuery()).get("size"));
        } catch (NumberFormatException e) {
            size = -1;
        }
        if (size <= 0 || size > MAX_SPEEDTEST_SIZE) {
            StubServer.json(ex, 400, "{\"code\":400,\"msg\":\"size must be 1.." + MAX_SPEEDTEST_SIZE + "\"}");
            return;
        }
        StubServer.send(ex, 200, "application/octet-stream", new byte[size]);
    }

    private static String ok(String dataJson) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":" + dataJson + "}";
    }
}
