/*
 * Delivers an OutcomeEvent for an id and type through a ResponseHandler.
 */
package app.influence.outcome;

import app.ResponseHandler;

public interface OutcomeCallback {
    void deliver(String id, int type, OutcomeEvent event, ResponseHandler responseHandler);
}
