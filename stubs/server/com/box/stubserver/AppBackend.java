package com.box.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/** Stand-in for the app's backend: base config, user registration, speed-test download (/app/...). */
final class AppBackend extends StubServer.Backend {

    @Override
    boolean answer(HttpExchange ex, String path) throws IOException {
        return false;
    }
}
