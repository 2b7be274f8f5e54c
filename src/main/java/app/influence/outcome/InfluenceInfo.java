/*
 * Pairs an influence id with its InfluenceChannel; both fields are final and set only by the
 * constructor.
 */
package app.influence.outcome;

import app.session.model.InfluenceChannel;

public class InfluenceInfo {
    public final String influenceId;
    public final InfluenceChannel channel;

    public InfluenceInfo(String influenceId, InfluenceChannel channel) {
        this.influenceId = influenceId;
        this.channel = channel;
    }
}
