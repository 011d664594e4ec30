package com.syverio.client.inner.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method with one parameter as a subscriber of the events of that parameter's type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {

    /**
     * POSTING is the default, so a method that names no mode runs synchronously inside post, on
     * the caller's thread.
     */
    ThreadMode threadMode() default ThreadMode.POSTING;

    /**
     * POSTING: on the thread that posts; MAIN: on the main looper through HandlerPoster;
     * BACKGROUND: on the bus's executor through BackgroundPoster.
     */
    enum ThreadMode {
        POSTING, MAIN, BACKGROUND
    }
}
