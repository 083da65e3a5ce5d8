package com.box.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/** Stand-in for the mediation layer's ad config and event log (/ad/...). */
final class AdConfigBackend extends StubServer.Backend {

    @Override
    boolean answer(HttpExchange ex, String path) throws IOException {
        return false;
    }
}
