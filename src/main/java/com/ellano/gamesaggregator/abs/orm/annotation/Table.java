/*
 * Runtime class annotation carrying a table name and an afterTableCreate string. Both default to
 * empty.
 */
package com.ellano.gamesaggregator.abs.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";

    String afterTableCreate() default "";
}
