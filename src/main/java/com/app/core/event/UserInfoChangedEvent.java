package com.app.core.event;

/** Bus event (no fields): the user's info changed; the main screen refreshes the drawer header. */
public class UserInfoChangedEvent {
}
