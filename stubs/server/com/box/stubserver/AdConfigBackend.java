package com.box.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mediation layer's ad config and event log (/ad/...).
 * <ul>
 * <li>POST /ad/config?appCode=..., JSON body {adLocationCode, sourceType, subStyle, preloadAd, commonInfo}:
 * the ordered platform list of ad_config.json for that code and source type (an unknown code or type
 * gets an empty list; a body without a code or type gets code 400). Some lists start with an entry the
 * SDK stand-in refuses (an empty code id, or "0" for Kuaishou, whose ids are numbers), so the fallback runs.
 * An STT entry's code id is a slot of stt_slots.json (the STT SDK asks /stt/slot for it).</li>
 * <li>POST /ad/log?appCode=..., JSON body (one event with an action): kept in memory, see {@link #events()}.</li>
 * </ul>
 */
public final class AdConfigBackend extends StubServer.Backend {

    private static final int MAX_EVENTS = 500;
    private static final List<JsonObject> EVENTS = new ArrayList<>();

    private JsonObject config;

    @Override
    boolean answer(HttpExchange ex, String path) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            return false;
        }
        Map<String, String> query = StubServer.params(ex.getRequestURI().getRawQuery());
        switch (path) {
            case "/ad/config":
                StubServer.json(ex, 200, config(query.get("appCode"), parse(StubServer.body(ex))));
                return true;
            case "/ad/log":
                JsonObject event = parse(StubServer.body(ex));
                if (event == null || !event.has("action")) {
                    StubServer.json(ex, 200, "{\"code\":400,\"msg\":\"no event\"}");
                    return true;
                }
                synchronized (EVENTS) {
                    if (EVENTS.size() == MAX_EVENTS) {
                        EVENTS.remove(0);
                    }
                    EVENTS.add(event);
                }
                StubServer.json(ex, 200, "{\"code\":0,\"msg\":\"ok\"}");
                return true;
            default:
                return false;
        }
    }

    private String config(String appCode, JsonObject req) {
        String code = req == null ? null : text(req, "adLocationCode");
        String type = req == null ? null : text(req, "sourceType");
        if (code == null || code.isEmpty() || type == null || type.isEmpty()) {
            return "{\"code\":400,\"msg\":\"adLocationCode and sourceType are required\"}";
        }
        JsonArray list = new JsonArray();
        JsonElement byCode = config().get(code);
        if (byCode != null && byCode.getAsJsonObject().has(type)) {
            for (JsonElement e : byCode.getAsJsonObject().getAsJsonArray(type)) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                if (!entry.has("sourceType")) {
                    entry.addProperty("sourceType", type);
                }
                list.add(entry);
            }
        }
        JsonObject target = new JsonObject();
        target.addProperty("adLocationCode", code);
        target.addProperty("sourceType", type);
        target.addProperty("appCode", appCode);
        JsonObject data = new JsonObject();
        data.addProperty("adLocationCode", code);
        data.add("target", target);
        data.add("adLists", list);
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "ok");
        out.add("data", data);
        return out.toString();
    }

    private synchronized JsonObject config() {
        if (config == null) {
            config = JsonParser.parseString(StubServer.data("ad_config.json")).getAsJsonObject();
        }
        return config;
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The events logged so far, oldest first. */
    public static List<JsonObject> events() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }
}
