/*
 * Runtime field marker that makes SQLTypeParser.isIgnore skip the field, just as it skips static
 * fields.
 */
package com.ellano.gamesaggregator.abs.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Transient {
}
