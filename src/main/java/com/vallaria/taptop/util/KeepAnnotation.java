package com.vallaria.taptop.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks members reached by reflection (JS bridge, EventBus) that a shrinker must keep. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface KeepAnnotation {
}
