/*
 * Three static getters read the server addresses from Prefser on every call. Each falls back to a
 * loopback default when nothing is stored under its key. Nothing is cached here, so the next call
 * sees a changed stored value.
 */
package app.network;

import storage.Prefser;

/**
 * Where the app's servers are, kept in Prefser: the HTTP back end, the WebSocket and the
 * tracking server. Each defaults to this machine; putting another value under its key moves the
 * app there (API objects and connections built afterwards use it).
 */
public final class ServerSettings {

    /**
     * Keys under which the addresses are stored as String values, the type each getter asks
     * Prefser for.
     */
    public static final String BASE_URL = "server_base_url";
    public static final String WEBSOCKET_URL = "server_websocket_url";
    public static final String TRACKER_ADDRESS = "server_tracker_address";

    /**
     * The root of every API path; ends in "/".
     */
    public static String getBaseUrl(Prefser prefser) {
        return prefser.get(BASE_URL, String.class, "http://127.0.0.1:8080/");
    }

    /**
     * The WebSocket address without the user id that follows it.
     */
    public static String getWebSocketUrl(Prefser prefser) {
        return prefser.get(WEBSOCKET_URL, String.class, "ws://127.0.0.1:8080/api/websocket/");
    }

    /**
     * The tracking server as "host:port".
     */
    public static String getTrackerAddress(Prefser prefser) {
        return prefser.get(TRACKER_ADDRESS, String.class, "127.0.0.1:6868");
    }
}
