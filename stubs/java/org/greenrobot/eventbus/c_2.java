// Stand-in for EventBus under its obfuscated name c_2: the same default bus as EventBus.getDefault().
package org.greenrobot.eventbus;

public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    /** getDefault(). */
    public static c_2 f() {
        return INSTANCE;
    }

    /** post(event). */
    public void q(Object event) {
        EventBus.getDefault().post(event);
    }

    /** register(subscriber). */
    public void v(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister(subscriber). */
    public void A(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
