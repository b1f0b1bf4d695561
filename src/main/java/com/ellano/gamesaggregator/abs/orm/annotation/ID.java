/*
 * Marks a field as the primary key. It is kept at runtime for reflection, and autoIncrement is
 * false unless set.
 */
package com.ellano.gamesaggregator.abs.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ID {
    boolean autoIncrement() default false;
}
