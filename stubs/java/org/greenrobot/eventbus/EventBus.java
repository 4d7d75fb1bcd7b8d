// Stand-in for greenrobot's EventBus (with the obfuscated members q = post, f = getDefault): a reflective bus that
// calls the methods annotated @Subscribe or @m_2 whose parameter type is the event's class or one of its supertypes,
// on the thread the annotation asks for; sticky events are kept and handed to sticky subscribers on register.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<SubscriberMethod>> subscribers = new LinkedHashMap<>();
    private final Map<Class<?>, Object> stickyEvents = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private static final class SubscriberMethod {
        final Method method;
        final Class<?> eventType;
        final ThreadMode threadMode;
        final boolean sticky;

        SubscriberMethod(Method method, ThreadMode threadMode, boolean sticky) {
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.threadMode = threadMode;
            this.sticky = sticky;
        }
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** getDefault(). */
    public static EventBus f() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<SubscriberMethod> methods = findMethods(subscriber.getClass());
        List<Map.Entry<Class<?>, Object>> sticky;
        synchronized (this) {
            if (subscribers.containsKey(subscriber)) return;
            subscribers.put(subscriber, methods);
            sticky = new ArrayList<>(stickyEvents.entrySet());
        }
        for (SubscriberMethod m : methods) {
            if (!m.sticky) continue;
            for (Map.Entry<Class<?>, Object> e : sticky) {
                if (m.eventType.isAssignableFrom(e.getKey())) deliver(subscriber, m, e.getValue());
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<SubscriberMethod>> e : subscribers.entrySet()) {
                for (SubscriberMethod m : e.getValue()) {
                    if (m.eventType.isInstance(event)) targets.add(new Object[]{e.getKey(), m});
                }
            }
        }
        for (Object[] t : targets) deliver(t[0], (SubscriberMethod) t[1], event);
    }

    /** post(event). */
    public void q(Object event) {
        post(event);
    }

    /** Keeps the event as the last of its class for sticky subscribers registering later, then posts it. */
    public void postSticky(Object event) {
        synchronized (this) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    /** Drops event if it is the kept sticky event of its class. */
    public synchronized boolean removeStickyEvent(Object event) {
        return stickyEvents.remove(event.getClass(), event);
    }

    private void deliver(Object subscriber, SubscriberMethod m, Object event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        Runnable call = () -> invoke(subscriber, m, event);
        switch (m.threadMode) {
            case MAIN:
                if (onMain) call.run(); else mainHandler.post(call);
                break;
            case MAIN_ORDERED:
                mainHandler.post(call);
                break;
            case BACKGROUND:
                if (onMain) executor.execute(call); else call.run();
                break;
            case ASYNC:
                executor.execute(call);
                break;
            default:
                call.run();
        }
    }

    private void invoke(Object subscriber, SubscriberMethod m, Object event) {
        synchronized (this) {
            // skipped when unregistered while the call was waiting for its thread
            if (!subscribers.containsKey(subscriber)) return;
        }
        try {
            m.method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<SubscriberMethod> findMethods(Class<?> clazz) {
        List<SubscriberMethod> found = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")) break;
            for (Method method : c.getDeclaredMethods()) {
                if (method.getParameterTypes().length != 1 || !Modifier.isPublic(method.getModifiers())
                        || method.isBridge() || method.isSynthetic()) continue;
                String key = method.getName() + ">" + method.getParameterTypes()[0].getName();
                if (seen.contains(key)) continue; // overridden in a subclass
                Subscribe s = method.getAnnotation(Subscribe.class);
                m_2 o = method.getAnnotation(m_2.class);
                if (s == null && o == null) continue;
                seen.add(key);
                found.add(s != null ? new SubscriberMethod(method, s.threadMode(), s.sticky())
                        : new SubscriberMethod(method, o.threadMode(), false));
            }
        }
        return found;
    }
}
