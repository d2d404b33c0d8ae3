package com.dds.core.voip;

/** Stand-in for the dds WebRTC call library (not served): the sink for call events; none arise here. */
public class VoipEvent {
}
