/*
 * A single process-wide PublishSubject carries every event. post pushes an object in, and
 * toObservable filters the stream by type for each subscriber.
 */
package com.brimevex.common.bus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * The app-wide event bus: each posted event reaches the current subscribers of its type.
 */
public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /**
     * The subject is serialized, so posts from several threads reach subscribers one at a time. It
     * keeps no events, so only subscribers present at post time get an event, and they get it on
     * the posting thread.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType matches subclasses too, so subscribing to Object receives every event.
        return bus.ofType(eventType);
    }
}
