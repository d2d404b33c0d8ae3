/*
 * A single flag, set through setTokenRequired; volatile, so other threads see each write at once.
 */
package app.api.token;

/**
 * Whether the API call being built carries {@link TokenRequired}; set by ApiInvocationHandler.
 */
public class TokenState {

    public volatile boolean tokenRequired;

    public void setTokenRequired(boolean tokenRequired) {
        this.tokenRequired = tokenRequired;
    }
}
