package app.wifi.home.util.bus;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Tag bus: each register(tag) gets its own stream; post(tag, value) emits the value on every
 * stream registered under that tag, on the posting thread. A post with no subscriber is dropped.
 */
public class MessageBus {

    private static volatile MessageBus instance;

    private final ConcurrentHashMap<Object, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static MessageBus getInstance() {
        if (instance == null) {
            synchronized (MessageBus.class) {
                if (instance == null) {
                    instance = new MessageBus();
                }
            }
        }
        return instance;
    }

    public Observable<Object> register(Object tag) {
        Subject<Object> subject = PublishSubject.create().toSerialized();
        synchronized (subjects) {
            List<Subject<Object>> list = subjects.get(tag);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                List<Subject<Object>> prev = subjects.putIfAbsent(tag, list);
                if (prev != null) {
                    list = prev;
                }
            }
            list.add(subject);
        }
        return subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        if (observable instanceof Subject) {
            ((Subject<?>) observable).onComplete();
        }
        synchronized (subjects) {
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag, list);
            }
        }
    }

    public void post(Object tag, Object value) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null || value == null) {
            return;
        }
        for (Subject<Object> subject : list) {
            subject.onNext(value);
        }
    }

    /** Posts an event that carries nothing but its tag (the tag is the value). */
    public void postEvent(Object tag) {
        post(tag, tag);
    }
}
