package com.privinor.staff;

import java.io.IOException;

import stubserver.StubServer;

/** Starts the backend stand-in once per test sandbox and points the app's base URLs at it. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("staff.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }
}
