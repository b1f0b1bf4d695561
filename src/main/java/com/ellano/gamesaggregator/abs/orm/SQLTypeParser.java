/*
 * Maps Java field types to the mapper's column types and decides which fields are skipped. String
 * becomes TEXT, int and Integer become INTEGER, float becomes FLOAT, long becomes BIGINT, double
 * becomes DOUBLE, and boolean is stored as INTEGER.
 */
package com.ellano.gamesaggregator.abs.orm;

import com.ellano.gamesaggregator.abs.orm.annotation.NotNull;
import com.ellano.gamesaggregator.abs.orm.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class SQLTypeParser {
    /**
     * Sets the nullable flag on the shared enum constant from the field's NotNull annotation, then
     * returns that constant. For example, an int field with NotNull gives INTEGER with nullable
     * false.
     */
    public static DataType getDataType(Field field) {
        DataType dataType;
        Class<?> clazz = field.getType();

        if (clazz == String.class) {
            dataType = DataType.TEXT.nullable(field.getAnnotation(NotNull.class) == null);
        } else if (clazz == int.class || clazz == Integer.class) {
            dataType = DataType.INTEGER.nullable(field.getAnnotation(NotNull.class) == null);
        } else if (clazz == float.class || clazz == Float.class) {
            dataType = DataType.FLOAT.nullable(field.getAnnotation(NotNull.class) == null);
        } else if (clazz == long.class || clazz == Long.class) {
            dataType = DataType.BIGINT.nullable(field.getAnnotation(NotNull.class) == null);
        } else if (clazz == double.class || clazz == Double.class) {
            dataType = DataType.DOUBLE.nullable(field.getAnnotation(NotNull.class) == null);
        } else if (clazz == boolean.class || clazz == Boolean.class) {
            // Booleans share INTEGER with ints, so readers and writers must look at the field or
            // value type to tell them apart.
            dataType = DataType.INTEGER.nullable(field.getAnnotation(NotNull.class) == null);
        } else {
            // Any other field type, such as a Date or a nested object, cannot be mapped and stops
            // the caller here.
            throw new IllegalArgumentException("Unknown data Type : " + field.getType());
        }
        return dataType;
    }

    /**
     * This overload leaves the nullable flag untouched and returns null instead of throwing when
     * the type is unknown.
     */
    public static DataType getDataType(Class<?> clazz) {
        if (clazz == String.class) {
            return DataType.TEXT;
        } else if (clazz == int.class || clazz == Integer.class) {
            return DataType.INTEGER;
        } else if (clazz == float.class || clazz == Float.class) {
            return DataType.FLOAT;
        } else if (clazz == long.class || clazz == Long.class) {
            return DataType.BIGINT;
        } else if (clazz == double.class || clazz == Double.class) {
            return DataType.DOUBLE;
        } else if (clazz == boolean.class || clazz == Boolean.class) {
            return DataType.INTEGER;
        } else {
            return null;
        }
    }

    /**
     * True only when the field's Java type maps to the given column type. For example, a boolean
     * field matches INTEGER.
     */
    public static boolean matchType(Field field, DataType targetDataType) {
        Class<?> clazz = field.getType();
        DataType fieldDataType = getDataType(clazz);
        // A null target never matches, even when the field's type is also unmapped and the lookup
        // yields null.
        if (targetDataType == null) {
            return false;
        }
        return fieldDataType == targetDataType;
    }

    /**
     * Static fields and fields marked Transient are left out of the mapping.
     */
    public static boolean isIgnore(Field field) {
        return Modifier.isStatic(field.getModifiers()) || field.getAnnotation(Transient.class) != null;
    }
}
