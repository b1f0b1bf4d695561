/*
 * Empty class; each base activity holds a protected field of this type.
 */
package com.ellano.gamesaggregator.base;

public class CommonBase {
}
