package com.app.core.event;

/** Bus event (no fields): the user logged in; the main screen reloads the devices and starts reporting. */
public class LoginEvent {
}
