package app;

/**
 * Handler that an outcome event's delivery carries for the reply. OutcomeCallback only passes it
 * on, so it declares no members.
 */
public interface ResponseHandler {
}
