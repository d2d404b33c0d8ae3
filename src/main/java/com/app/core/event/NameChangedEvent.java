package com.app.core.event;

/** Bus event (no fields): the user's nickname changed; the drawer header shows the new one. */
public class NameChangedEvent {
}
