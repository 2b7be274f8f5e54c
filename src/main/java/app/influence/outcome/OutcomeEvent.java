package app.influence.outcome;

/**
 * An outcome event as OutcomeCallback delivers it; nothing reads its contents.
 */
public class OutcomeEvent {
}
