// Stand-in for EventBus' ThreadMode: the thread a subscriber method is called on.
package org.greenrobot.eventbus;

public enum ThreadMode {
    /** On the posting thread. */
    POSTING,
    /** On the main thread; inline when posted from it. */
    MAIN,
    /** Always queued to the main thread. */
    MAIN_ORDERED,
    /** On a background thread; inline when posted from one. */
    BACKGROUND,
    /** Always on a separate pool thread. */
    ASYNC
}
