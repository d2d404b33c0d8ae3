package com.app.core.event;

/** Bus event (no fields): the session must be reloaded; the main screen refreshes the user info and clears the map. */
public class SessionRefreshEvent {
}
