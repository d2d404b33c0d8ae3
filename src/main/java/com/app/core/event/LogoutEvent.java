package com.app.core.event;

/** Bus event (no fields): the user logged out; the main screen clears the map and stops reporting. */
public class LogoutEvent {
}
