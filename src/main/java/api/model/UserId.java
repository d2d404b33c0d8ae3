/*
 * Holds a non-null id string that is checked in the constructor and never reassigned.
 */
package api.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserId {

    public final String id;

    public UserId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
