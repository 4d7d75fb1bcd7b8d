package com.vallaria.taptop.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks members reached by reflection (JS bridge, EventBus) that a shrinker must keep; on a fragment, BaseFragment
 * registers it with the EventBus (read at run time). */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface KeepAnnotation {
}
