package app.auth;

/**
 * Posted when the server answers a call with code 401.
 */
public class UnauthorizedEvent {
}
