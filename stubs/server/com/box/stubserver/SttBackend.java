package com.box.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/** Stand-in for the STT SDK's slot config, bid, image, tracking, report and APK endpoints (/stt/...). */
final class SttBackend extends StubServer.Backend {

    @Override
    boolean answer(HttpExchange ex, String path) throws IOException {
        return false;
    }
}
