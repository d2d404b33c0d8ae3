package com.dds.skywebrtc;

import com.dds.core.voip.VoipEvent;

/** Stand-in for the dds WebRTC call engine (not served): init only keeps the app's event sink; no engine runs. */
public final class SkyEngineKit {
    public static volatile VoipEvent event;

    public static void init(VoipEvent voipEvent) {
        event = voipEvent;
    }
}
