// Stand-in for EventBus' @Subscribe: marks a public one-argument method as a subscriber for its argument's type.
package org.greenrobot.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;

    /** Also receives the last sticky event of its type when registered. */
    boolean sticky() default false;
}
