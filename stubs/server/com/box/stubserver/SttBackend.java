package com.box.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the STT SDK's server (/stt/...): slot config (stt/slot, from stt_slots.json), own
 * bid server (stt/bid, from stt_bids.json), images (stt/image/NAME), tracking URLs (stt/track),
 * event reports (stt/report), APK downloads (stt/apk/NAME) and APK facts (stt/apkinfo).
 * "{base}" in the data files becomes this server's address.
 */
public final class SttBackend extends StubServer.Backend {

    private static final Map<String, AtomicInteger> TRACKED = new ConcurrentHashMap<>();
    private static final List<String> REPORTS = new CopyOnWriteArrayList<>();

    /** How often a tracking URL with e=EVENT was called. */
    public static int trackCount(String event) {
        AtomicInteger n = TRACKED.get(event);
        return n == null ? 0 : n.get();
    }

    /** The event reports received so far (JSON texts). */
    public static List<String> reports() {
        return REPORTS;
    }

    @Override
    boolean answer(HttpExchange ex, String path) throws IOException {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        if (path.equals("/stt/slot")) {
            slot(ex, base);
        } else if (path.equals("/stt/bid")) {
            bid(ex, base);
        } else if (path.startsWith("/stt/image/")) {
            StubServer.send(ex, 200, "image/png", png());
        } else if (path.equals("/stt/track")) {
            String event = StubServer.params(ex.getRequestURI().getRawQuery()).getOrDefault("e", "");
            TRACKED.computeIfAbsent(event, k -> new AtomicInteger()).incrementAndGet();
            StubServer.send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/stt/report")) {
            REPORTS.add(StubServer.body(ex));
            StubServer.json(ex, 200, "{\"code\":0}");
        } else if (path.startsWith("/stt/apk/")) {
            StubServer.send(ex, 200, "application/vnd.android.package-archive", apk(path));
        } else if (path.equals("/stt/apkinfo")) {
            StubServer.json(ex, 200, StubServer.data("stt_apkinfo.json"));
        } else {
            return false;
        }
        return true;
    }

    /** The slot's sources; an unknown slot gets code 40004. Own-bid sources get this server's bid URL. */
    private static void slot(HttpExchange ex, String base) throws IOException {
        JsonObject req = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
        String slotId = req.has("slotId") ? req.get("slotId").getAsString() : "";
        JsonObject slots = JsonParser.parseString(StubServer.data("stt_slots.json")).getAsJsonObject().getAsJsonObject("slots");
        if (!slots.has(slotId)) {
            StubServer.json(ex, 200, "{\"code\":40004,\"msg\":\"unknown slot " + slotId + "\"}");
            return;
        }
        JsonObject data = slots.getAsJsonObject(slotId).deepCopy();
        JsonArray ads = data.has("ads") ? data.getAsJsonArray("ads") : new JsonArray();
        for (JsonElement e : ads) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("apiType").getAsInt() == 901) {
                ad.addProperty("requestUrl", base + "stt/bid");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("data", data);
        StubServer.json(ex, 200, out.toString());
    }

    /** One bid for a known code id (imp[0].id), none for an unknown one; a code id "fail..." gets status 500. */
    private static void bid(HttpExchange ex, String base) throws IOException {
        JsonObject req = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
        String codeId = req.getAsJsonArray("imp").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject out = new JsonObject();
        JsonArray bids = new JsonArray();
        if (codeId.startsWith("fail")) {
            out.addProperty("status", 500);
        } else {
            out.addProperty("status", 200);
            JsonObject all = JsonParser.parseString(StubServer.data("stt_bids.json").replace("{base}", base)).getAsJsonObject();
            if (all.has(codeId)) {
                bids.add(all.get(codeId));
            }
        }
        out.add("bid", bids);
        StubServer.json(ex, 200, out.toString());
    }

    private static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1565C0));
        g.fillRect(0, 0, 72, 128);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Stand-in package bytes (not a real APK). */
    private static byte[] apk(String path) {
        byte[] b = new byte[4096];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (path.hashCode() + i);
        }
        return b;
    }
}
