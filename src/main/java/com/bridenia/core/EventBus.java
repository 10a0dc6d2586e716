/*
 * Process-wide singleton that keeps a list of subscribed listeners for other code to look up by
 * type. subscribe places each listener at the front and unsubscribe removes the first equal entry.
 * subscriptions(Class) returns a new list of the listeners that are instances of the given type,
 * in newest-first order. It also holds an RxJava subject wrapped for serialized emission.
 */
package com.bridenia.core;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    volatile static EventBus singleton;
    private final Subject<com.bridenia.core.Event,com.bridenia.core.Event> bus;
    private final List<com.bridenia.core.Event> events = new ArrayList<>(1);

    EventBus() {
        this.bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static EventBus getInstance() {
        if (singleton == null) {
            synchronized (EventBus.class) {
                if (singleton == null) {
                    singleton = new EventBus();
                }
            }
        }
        return singleton;
    }

    private void send(com.bridenia.core.Event event) {
        bus.onNext(event);
    }

    private Observable<com.bridenia.core.Event> toObservable() {
        return bus;
    }

    public void subscribe(com.bridenia.core.Event event){
        // Index 0 puts the newest listener first; a listener subscribed twice appears twice.
        events.add(0, event);
    }

    public void unsubscribe(com.bridenia.core.Event event){
        // List.remove(Object) drops only the first equal entry.
        events.remove(event);
    }

    public List<com.bridenia.core.Event> subscriptions(){
        // Returns the backing list itself, so changes made through it change the bus's
        // subscriptions.
        return events;
    }

    public <T extends com.bridenia.core.Event> List<T> subscriptions(Class<T> eventClass){
        List<T> subscriptions = new ArrayList<>();
        for (com.bridenia.core.Event event : events) {
            if (eventClass.isInstance(event)) {
                subscriptions.add((T) event);
            }
        }
        return subscriptions;
    }
}
