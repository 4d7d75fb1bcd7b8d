package com.vallaria.taptop.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks members reached by reflection (JS bridge, EventBus) that a shrinker must keep; read at run time by the base
 *  activity and fragment, which put the classes that carry it on the EventBus. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface KeepAnnotation {
}
