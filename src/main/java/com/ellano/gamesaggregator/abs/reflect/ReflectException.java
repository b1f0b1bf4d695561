/*
 * Unchecked wrapper that carries a reflection failure as its cause.
 */
package com.ellano.gamesaggregator.abs.reflect;

public class ReflectException extends RuntimeException {
    private static final long serialVersionUID = 663038727503637969L;

    public ReflectException(Throwable cause) {
        super(cause);
    }

}
