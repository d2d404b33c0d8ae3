package api.model;

import m.n.c.h_2;

/**
 * Wraps a user id string; the value cannot change once constructed.
 */
public final class UserId {

    public final String id;

    public UserId(String id) {
        h_2.c(id, "id");
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
