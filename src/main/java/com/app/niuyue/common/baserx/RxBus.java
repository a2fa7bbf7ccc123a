/*
 * Each tag maps to a list of serialized publish subjects. register adds one and hands it back,
 * unregister removes that same object, and post pushes content into a snapshot of the tag's list.
 * The map is touched only under the instance lock.
 */
package com.app.niuyue.common.baserx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus keyed by tag. Every registration gets its own subject, so one tag can
 * have several listeners across screens; a post reaches those registered at that moment.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Map<Object, List<Subject>> subjectMapper = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return instance;
    }

    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects == null) {
            subjects = new ArrayList<>();
            subjectMapper.put(tag, subjects);
        }
        // Serialized, so posts from several threads reach a subscriber one at a time; a publish
        // subject gives a listener only what is posted after it subscribes.
        Subject<T, T> subject = PublishSubject.<T>create().toSerialized();
        subjects.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            // Removal is by equality, so the caller must pass back the exact observable that
            // register returned.
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjects;
        synchronized (this) {
            // The copy lets onNext run outside the lock, so a listener may register or unregister
            // during delivery.
            subjects = subjectMapper.containsKey(tag) ? new ArrayList<>(subjectMapper.get(tag)) : new ArrayList<Subject>();
        }
        for (Subject subject : subjects) {
            subject.onNext(content);
        }
    }
}
