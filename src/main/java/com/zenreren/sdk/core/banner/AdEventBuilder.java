package com.zenreren.sdk.core.banner;

import com.zenreren.sdk.core.event.ActionList;

/**
 * The SDK's event-name lists, which loaders subscribe to. Shared: a loader that adds names works
 * on a copy.
 */
public final class AdEventBuilder {

    /** A load's result. */
    public static final ActionList EVENTS = new ActionList().add("loaded");

    /** What happens to a shown ad. */
    public static final ActionList BASIC_EVENTS = new ActionList().add("error").add("click").add("dismiss").add("exposure");

    /** A full-screen ad's life: request, show, exposure, click, dismiss, error. */
    public static final ActionList AdEventType = new ActionList().add("request").add("click").add("error")
            .add("show").add("exposure").add("dismiss");

    /** A self-render feed load: its result or its error. */
    public static final ActionList FEED_LIST_EVENTS = new ActionList().add("loaded").add("error");

    private AdEventBuilder() {
    }
}
