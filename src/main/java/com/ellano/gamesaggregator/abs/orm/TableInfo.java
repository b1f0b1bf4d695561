/*
 * Holds the mapping facts for one table: its name, primary key field, the type of each column
 * field, a method to run after the table is created, and the CREATE statement along with whether
 * it has run.
 */
package com.ellano.gamesaggregator.abs.orm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class TableInfo {
    public String tableName;
    public Field primaryField;
    public boolean containID;
    public Map<Field, DataType> fieldToDataTypeMap;
    public Method afterTableCreateMethod;
    public boolean isCreate = false;
    public String createTableStatement;
}
