package com.ellano.gamesaggregator.abs.orm;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.lang.reflect.Field;

public class ValueConverter {

    /**
     * Reads the column at columnIndex into the field by reflection. Access errors are printed and
     * the field keeps its old value.
     */
    public static void setKeyValue(Cursor cursor, Object finalObj, Field field, DataType dataType, int columnIndex) {
        switch (dataType) {
            case INTEGER:
                // Setting an int on a boolean field throws, so the fallback stores any nonzero
                // value as true, e.g. 2 becomes true.
                try {
                    field.set(finalObj, cursor.getInt(columnIndex));
                } catch (Throwable th) {
                    // boolean fields are stored as INTEGER
                    try {
                        field.set(finalObj, cursor.getInt(columnIndex) != 0);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TEXT:
                try {
                    field.set(finalObj, cursor.getString(columnIndex));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case FLOAT:
                try {
                    field.set(finalObj, cursor.getFloat(columnIndex));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case BIGINT:
                try {
                    field.set(finalObj, cursor.getLong(columnIndex));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                break;
            case DOUBLE:
                try {
                    field.set(finalObj, cursor.getDouble(columnIndex));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Turns the field's value into a SQL literal. true becomes "1", and text it's becomes 'it''s'
     * with quotes added.
     */
    public static String valueToString(DataType dataType, Field field, Object object) throws IllegalAccessException {
        String str = null;
        if (field.get(object) == null) {
            return "NULL";
        }
        switch (dataType) {
            case INTEGER:
                // Only INTEGER needs this check because boolean fields share that type.
                if (field.get(object) instanceof Boolean) {
                    str = String.valueOf((((Boolean) field.get(object)) ? 1 : 0));
                } else {
                    str = String.valueOf(((Integer) field.get(object)).intValue());
                }
                break;
            case TEXT:
                str = DatabaseUtils.sqlEscapeString(String.valueOf(field.get(object)));
                break;
            case FLOAT:
                // A null field has already been returned as SQL NULL above.
                str = String.valueOf(((Float) field.get(object)).floatValue());
                break;
            case BIGINT:
                str = String.valueOf(((Long) field.get(object)).longValue());
                break;
            case DOUBLE:
                str = String.valueOf(((Double) field.get(object)).doubleValue());
                break;
        }
        return str;
    }

    /**
     * Same rules for a bare value. For INTEGER, anything other than Boolean or Integer throws
     * ClassCastException.
     */
    public static String valueToString(DataType dataType, Object object) {
        String str = null;
        switch (dataType) {
            case INTEGER:
                if (object instanceof Boolean) {
                    str = (((Boolean) object) ? "1" : "0");
                } else {
                    str = String.valueOf(((Integer) object).intValue());
                }
                break;
            case TEXT:
                str = DatabaseUtils.sqlEscapeString(String.valueOf(object));
                break;
            case FLOAT:
                str = String.valueOf(((Float) object).floatValue());
                break;
            case BIGINT:
                str = String.valueOf(((Long) object).longValue());
                break;
            case DOUBLE:
                str = String.valueOf(((Double) object).doubleValue());
                break;
        }
        return str;
    }
}
