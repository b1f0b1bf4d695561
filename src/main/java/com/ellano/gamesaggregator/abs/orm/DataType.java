/*
 * Column types for the mapper, each constant carrying a nullable flag.
 */
package com.ellano.gamesaggregator.abs.orm;

public enum DataType {
	INTEGER, TEXT, FLOAT, BIGINT, DOUBLE;
	
	boolean nullable = true;
	
	public DataType nullable(boolean nullable){
		this.nullable = nullable;
		return this;
	}
	
}
