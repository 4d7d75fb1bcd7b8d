package com.vallaria.taptop.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks members reached by reflection (JS bridge, EventBus) that a shrinker must keep; BaseActivity and BaseFragment
 * register the classes carrying it with EventBus, so it is read at run time.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface KeepAnnotation {
}
