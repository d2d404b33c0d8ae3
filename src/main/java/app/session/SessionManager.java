/*
 * A single eagerly created instance shares the open socket and the login id between whoever sets
 * them and whoever reads them. Both fields are volatile, so a write on one thread is visible on
 * others, but nothing keeps the pair consistent with each other. onWebrtc only writes its data to
 * the debug log.
 */
package app.session;

import android.util.Log;

import okhttp3.WebSocket;

/**
 * The push socket's session: the socket while it is open and the id the server logged it in as.
 * WebRTC signalling is for the call engine, a plain stand-in here, so it is only logged.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public volatile WebSocket webSocket;
    public volatile String loginId;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    public void onLogin(String loginId) {
        this.loginId = loginId;
    }

    public void onWebrtc(String data) {
        Log.d("SessionManager", "webrtc: " + data);
    }
}
