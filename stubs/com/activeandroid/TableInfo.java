/*
 * Replacement for the ActiveAndroid ORM (com.activeandroid), which no registry serves; written from its callers in this
 * app (the @Table models in com/dorrorel/gcp/model, the jobs and DBUtil). Real SQLite through android.database.sqlite;
 * values always go as parameters.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table and columns of a model class, read from its annotations, with the conversions between field values and
 * SQLite values: numbers and booleans as INTEGER/REAL, text as TEXT, byte[] as BLOB, dates as milliseconds, enums
 * by name, and a model field as the Id of the row it refers to.
 */
public final class TableInfo {
    public static final String ID_NAME = "Id";

    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final List<Field> mFields = new ArrayList<>();
    private final Map<Field, String> mColumnNames = new HashMap<>();

    private TableInfo(Class<? extends Model> type) {
        mType = type;
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        mTableName = table.name();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                mFields.add(field);
                mColumnNames.put(field, column.name().isEmpty() ? field.getName() : column.name());
            }
        }
    }

    public static TableInfo of(Class<? extends Model> type) {
        synchronized (INFOS) {
            TableInfo info = INFOS.get(type);
            if (info == null) {
                info = new TableInfo(type);
                INFOS.put(type, info);
            }
            return info;
        }
    }

    public Class<? extends Model> getType() {
        return mType;
    }

    public String getTableName() {
        return mTableName;
    }

    List<Field> getFields() {
        return Collections.unmodifiableList(mFields);
    }

    /** The statements that make the table and its indexes when they are missing. */
    List<String> createSql() {
        List<String> sql = new ArrayList<>();
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mTableName)
                .append(" (").append(ID_NAME).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : mFields) {
            String name = mColumnNames.get(field);
            if (ID_NAME.equalsIgnoreCase(name)) {
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            sb.append(", ").append(name).append(' ').append(sqlType(field.getType()));
            if (column.unique()) {
                sb.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            if (column.index()) {
                sql.add("CREATE INDEX IF NOT EXISTS index_" + mTableName + "_" + name + " ON " + mTableName
                        + " (" + name + ")");
            }
        }
        sb.append(")");
        sql.add(0, sb.toString());
        return sql;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || java.util.Date.class.isAssignableFrom(type)
                || java.util.Calendar.class.isAssignableFrom(type) || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    ContentValues toContentValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : mFields) {
                String name = mColumnNames.get(field);
                if (ID_NAME.equalsIgnoreCase(name)) {
                    continue;
                }
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Model) {
                    Long id = ((Model) value).getId();
                    if (id == null) {
                        values.putNull(name);
                    } else {
                        values.put(name, id);
                    }
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof java.util.Date) {
                    values.put(name, ((java.util.Date) value).getTime());
                } else if (value instanceof java.util.Calendar) {
                    values.put(name, ((java.util.Calendar) value).getTimeInMillis());
                } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    values.put(name, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                } else if (value instanceof Enum) {
                    values.put(name, ((Enum<?>) value).name());
                } else {
                    // Any other type is stored as its toString() text, and loadFromCursor gives it
                    // back only to String fields; ActiveAndroid first converts such types through
                    // registered TypeSerializers, which this stub never consults.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void loadFromCursor(Model model, Cursor cursor) {
        try {
            for (Field field : mFields) {
                int index = cursor.getColumnIndex(mColumnNames.get(field));
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                boolean isNull = cursor.isNull(index);
                Object value;
                if (type.isPrimitive() && isNull) {
                    continue;
                } else if (isNull) {
                    value = null;
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == byte.class || type == Byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == byte[].class) {
                    value = cursor.getBlob(index);
                } else if (type == java.sql.Date.class) {
                    value = new java.sql.Date(cursor.getLong(index));
                } else if (java.util.Date.class.isAssignableFrom(type)) {
                    value = new java.util.Date(cursor.getLong(index));
                } else if (java.util.Calendar.class.isAssignableFrom(type)) {
                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                    calendar.setTimeInMillis(cursor.getLong(index));
                    value = calendar;
                } else if (Model.class.isAssignableFrom(type)) {
                    value = Model.load((Class<? extends Model>) type, cursor.getLong(index));
                } else if (type.isEnum()) {
                    value = Enum.valueOf((Class<Enum>) type, cursor.getString(index));
                } else if (type == char.class || type == Character.class) {
                    String s = cursor.getString(index);
                    value = s.isEmpty() ? null : s.charAt(0);
                } else {
                    value = cursor.getString(index);
                }
                if (value != null || !type.isPrimitive()) {
                    field.set(model, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
