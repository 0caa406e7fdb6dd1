package com.miredor.asx.quanrizhi.app.android.pad.util;

import com.socks.library.KLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus on RxJava subjects, keyed by a tag string.
 * register(tag, type) returns a stream of what is posted under the tag from then on (a tag may
 * have several registrations); post(tag, content) delivers to all of them; unregister(tag) drops
 * every registration of the tag, so later posts no longer reach the earlier streams.
 * Each stream passes only content of its type (boxed for primitives) and null.
 * Posts are delivered on the posting thread.
 */
public class RxBus {

    private static volatile RxBus instance;

    private final Map<String, List<Subject<Object, Object>>> subjectMapper = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> Observable<T> register(String tag, Class<T> clazz) {
        List<Subject<Object, Object>> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            synchronized (subjectMapper) {
                subjectList = subjectMapper.get(tag);
                if (subjectList == null) {
                    subjectList = new CopyOnWriteArrayList<>();
                    subjectMapper.put(tag, subjectList);
                }
            }
        }
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        subjectList.add(subject);
        KLog.d("RxBus register " + tag + " (" + subjectList.size() + ")");
        final Class<?> type = boxed(clazz);
        return subject.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o == null || type.isInstance(o);
            }
        }).map(new Func1<Object, T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T call(Object o) {
                return (T) o;
            }
        });
    }

    public void unregister(String tag) {
        List<Subject<Object, Object>> removed = subjectMapper.remove(tag);
        KLog.d("RxBus unregister " + tag + " (" + (removed == null ? 0 : removed.size()) + ")");
    }

    public void post(String tag, Object content) {
        List<Subject<Object, Object>> subjectList = subjectMapper.get(tag);
        if (subjectList == null || subjectList.isEmpty()) {
            return;
        }
        for (Subject<Object, Object> subject : subjectList) {
            // A subscriber that throws (one without an error handler) must not keep the event from
            // the others or fail the poster.
            try {
                subject.onNext(content);
            } catch (Throwable e) {
                KLog.e("RxBus post " + tag + " failed: " + e);
            }
        }
    }

    private static Class<?> boxed(Class<?> clazz) {
        if (!clazz.isPrimitive()) {
            return clazz;
        }
        if (clazz == int.class) return Integer.class;
        if (clazz == long.class) return Long.class;
        if (clazz == boolean.class) return Boolean.class;
        if (clazz == double.class) return Double.class;
        if (clazz == float.class) return Float.class;
        if (clazz == short.class) return Short.class;
        if (clazz == byte.class) return Byte.class;
        if (clazz == char.class) return Character.class;
        return Void.class;
    }
}
