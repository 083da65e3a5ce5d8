/*
 * Checks dispatch through EventRegistry and EventCenter. Listeners for an action run highest
 * priority first, and post returns true when a listener took the event and false when the action
 * has none. Removing an action's last listener drops its key from the handlers map. The registry
 * is a shared instance, so each test unsubscribes everything it subscribed.
 */
package com.zenreren.sdk.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {

    private final List<String> calls = new ArrayList<>();

    private EventListener listener(final String name, final int priority) {
        // Records "name:action" and returns true, which counts as handled.
        return new PriorityListener() {
            @Override
            public int priority() {
                return priority;
            }

            @Override
            public boolean onEvent(Event event) {
                calls.add(name + ":" + event.action);
                return true;
            }
        };
    }

    @Test
    public void higherPriorityRunsFirstAndOnlyForItsActions() {
        ActionList clicks = new ActionList().add("t_click");
        EventListener low = listener("low", 0);
        EventListener high = listener("high", 5);
        EventRegistry.subscribe(clicks, low);
        EventRegistry.subscribe(clicks, high);
        Object param = new Object();

        // Both listeners run, so this is true; "t_show" has no listeners, so it returns false and
        // records nothing.
        assertTrue(EventRegistry.post(Event.create("t_click", param)));
        assertFalse(EventRegistry.post(Event.create("t_show", param)));
        // high (priority 5) runs before low (priority 0), each once.
        assertEquals("[high:t_click, low:t_click]", calls.toString());

        EventRegistry.unsubscribe(clicks, low);
        EventRegistry.unsubscribe(clicks, high);
    }

    @Test
    public void unsubscribedListenerHearsNothingAndEmptyActionIsDropped() {
        ActionList shows = new ActionList().add("t_exposure");
        EventListener a = listener("a", 0);
        EventListener b = listener("b", 0);
        EventRegistry.subscribe(shows, a);
        EventRegistry.subscribe(shows, b);
        Object param = new Object();

        EventRegistry.unsubscribe(shows, a);
        assertTrue(EventRegistry.post(Event.create("t_exposure", param)));
        assertEquals("[b:t_exposure]", calls.toString());

        EventRegistry.unsubscribe(shows, b);
        // Removing the last listener also removes the action's key.
        assertFalse(EventCenter.getInstance().handlers.containsKey("t_exposure"));
        assertFalse(EventRegistry.post(Event.create("t_exposure", param)));
        assertEquals(1, calls.size());
    }
}
