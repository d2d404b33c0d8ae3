/*
 * Rejects a null result by throwing, then keeps no reference to it.
 */
package api.model;

import app.track.model.CommandResult;

import kotlin.jvm.internal.Intrinsics;

public final class ResultEvent {

    public ResultEvent(CommandResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
    }

}
