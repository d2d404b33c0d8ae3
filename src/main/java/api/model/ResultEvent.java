package api.model;

import app.track.model.CommandResult;

import m.n.c.h_2;

public final class ResultEvent {

    public ResultEvent(CommandResult result) {
        h_2.c(result, "result");
    }

}
