package com.syverio.client.inner.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that AutoScan registers on the event bus when it finds it in a loaded apk.
 * initMethodName names a public static factory for the subscriber; empty means a constructor.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoRegistration {

    /**
     * AutoScan reads this annotation by reflection from loaded classes, which is why it has
     * RUNTIME retention.
     */
    String initMethodName() default "";
}
