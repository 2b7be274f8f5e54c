/*
 * A two-value tag that tells an influence's two source kinds apart.
 */
package app.session.model;

/**
 * The channel an influence came through.
 */
public enum InfluenceChannel {
    IAM,
    NOTIFICATION
}
