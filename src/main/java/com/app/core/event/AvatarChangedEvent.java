package com.app.core.event;

/** Bus event (no fields): the user's avatar changed; the drawer header shows the new one. */
public class AvatarChangedEvent {
}
