/*
 * Hands out a Provider whose every get() creates a new, separate TokenState, so callers share no
 * token state through it.
 */
package app.di;

import javax.inject.Provider;

import app.api.token.TokenState;

public final class TokenStateModule implements Provider<TokenState> {

    public static TokenStateModule provideTokenState(DataModule module) {
        return new TokenStateModule();
    }

    @Override
    public TokenState get() {
        return new TokenState();
    }
}
