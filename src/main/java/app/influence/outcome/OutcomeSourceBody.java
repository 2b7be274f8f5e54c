/*
 * Pairs two JSON arrays of ids, stored as given without copying. toString concatenates both, so a
 * null array prints as null.
 */
package app.influence.outcome;

import org.json.JSONArray;

/**
 * The notification and in-app message ids of one influence source.
 */
public final class OutcomeSourceBody {
    /**
     * Both fields are public and non-final, so either array can be replaced or changed after
     * construction.
     */
    public JSONArray notificationIds;
    public JSONArray inAppMessagesIds;

    public OutcomeSourceBody(JSONArray notificationIds, JSONArray inAppMessagesIds) {
        this.notificationIds = notificationIds;
        this.inAppMessagesIds = inAppMessagesIds;
    }

    @Override
    public String toString() {
        return "OSOutcomeSourceBody{notificationIds=" + this.notificationIds
                + ", inAppMessagesIds=" + this.inAppMessagesIds + '}';
    }
}
