package com.vallaria.taptop.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks members reached by reflection (JS bridge, EventBus) that a shrinker must keep; BaseActivity and BaseFragment
 * look for it at run time to register the class on EventBus. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface KeepAnnotation {
}
