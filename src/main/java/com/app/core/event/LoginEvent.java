package com.app.core.event;

/** Posted on the app's event bus once a log-in has stored the token and the user's info. */
public final class LoginEvent {
}
