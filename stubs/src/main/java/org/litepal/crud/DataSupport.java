/*
 * Stand-in for the LitePal ORM library (org.litepal): the base class of stored models. Each
 * subclass is one SQLite table named after the class, with an "id INTEGER PRIMARY KEY" column and
 * one column per non-static, non-transient field of type String, int, long, short, float, double
 * or boolean (boxed too), named after the field. A field called "id" (int or long) receives the
 * row id on save and on query. Models need a no-argument constructor.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class DataSupport {

    /** Tables known to exist in createdTablesDatabase. */
    private static final Set<String> createdTables = new HashSet<String>();
    private static SQLiteDatabase createdTablesDatabase;

    /** Row id of a model that declares no "id" field. */
    private long rowId;

    /** Inserts this model, or updates its row when it was saved before. */
    public boolean saveFast() {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = database(modelClass);
        String table = tableName(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(modelClass)) {
                putValue(values, field.getName().toLowerCase(Locale.US), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        long id = getRowId();
        if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        long newId = db.insert(table, null, values);
        if (newId == -1) {
            return false;
        }
        setRowId(this, newId);
        return true;
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(database(modelClass), tableName(modelClass));
    }

    /** conditions[0] is an SQL condition with "?" placeholders, the rest are their values. */
    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    /** column is an SQL ORDER BY clause, e.g. "createtime desc". */
    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    /** Deletes the row with this id; returns the number of rows deleted and never throws. */
    public static int delete(Class<?> modelClass, long id) {
        try {
            return database(modelClass).delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static <T> List<T> find(Class<T> modelClass, ClusterQuery query) {
        String selection = null;
        String[] args = null;
        if (query.conditions != null && query.conditions.length > 0) {
            selection = query.conditions[0];
            args = new String[query.conditions.length - 1];
            System.arraycopy(query.conditions, 1, args, 0, args.length);
        }
        List<T> models = new ArrayList<T>();
        Cursor cursor = database(modelClass).query(tableName(modelClass), null, selection, args,
                null, null, query.orderBy, query.limit);
        try {
            List<Field> columns = columns(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cursor.getColumnIndex("id");
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase(Locale.US));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, readValue(cursor, index, field.getType()));
                    }
                }
                setRowId((DataSupport) model, cursor.getLong(idIndex));
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return models;
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableName(modelClass);
        synchronized (createdTables) {
            if (db != createdTablesDatabase) {
                createdTables.clear();
                createdTablesDatabase = db;
            }
            if (!createdTables.contains(table)) {
                // The table is built only from the fields present the first time a model class is
                // used. A field added to the class later gets no column in an existing database,
                // unlike LitePal, which changes its tables when the version in litepal.xml is
                // raised.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(modelClass)) {
                    sql.append(", ").append(field.getName().toLowerCase(Locale.US)).append(' ')
                            .append(sqlType(field.getType()));
                }
                db.execSQL(sql.append(')').toString());
                createdTables.add(table);
            }
        }
        return db;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    /** Stored fields of the model, from the class up to (not including) DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || isIdField(field)) {
                    continue;
                }
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (isIdField(field)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())
                && (type == int.class || type == long.class || type == Integer.class || type == Long.class);
    }

    private long getRowId() {
        Field id = idField(getClass());
        try {
            if (id != null) {
                Number value = (Number) id.get(this);
                return value == null ? 0 : value.longValue();
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return rowId;
    }

    private static void setRowId(DataSupport model, long value) {
        model.rowId = value;
        Field id = idField(model.getClass());
        try {
            if (id != null) {
                Class<?> type = id.getType();
                id.set(model, type == int.class || type == Integer.class ? (Object) (int) value : (Object) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only String and the integer, boolean and floating-point types (primitive or boxed) get a
     * column in this stub, so fields of any other type, such as java.util.Date, are neither stored
     * nor read back, unlike LitePal, which stores Date fields.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
