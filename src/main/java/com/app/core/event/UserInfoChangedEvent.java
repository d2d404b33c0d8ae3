package com.app.core.event;

/** Posted on the app's event bus when the logged-in user's info was fetched again after a change. */
public final class UserInfoChangedEvent {
}
