package app.model;

/** Posted on the EventBus each time MainActivity comes back from the background. */
public class MainResumeEvent {
}
