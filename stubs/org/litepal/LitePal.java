package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's store (LitePal is not served here), on Android's own SQLite: a table per
 * model class, a column per non-static field of a plain type, and {@code id} as the primary key.
 */
public class LitePal {
    private static final List<Class<?>> PLAIN_TYPES = Arrays.<Class<?>>asList(int.class, long.class,
            float.class, double.class, boolean.class, String.class);
    private static Context databaseContext;
    private static SQLiteDatabase database;

    /**
     * The store of the context that LitePalApplication keeps; a new app context opens its own.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || databaseContext != LitePalApplication.context) {
            if (database != null) {
                database.close();
            }
            databaseContext = LitePalApplication.context;
            database = databaseContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /**
     * The stored fields of a model: non-static fields of plain types; arrays and others are not
     * stored.
     */
    public static List<Field> getColumns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && PLAIN_TYPES.contains(field.getType())) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    /**
     * Creates the model's table when it is missing and returns its name.
     */
    public static String getTable(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : getColumns(modelClass)) {
            if (!field.getName().equals("id")) {
                Class<?> type = field.getType();
                String sqlType = type == String.class ? "TEXT" : type == float.class || type == double.class ? "REAL" : "INTEGER";
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType);
            }
        }
        getDatabase().execSQL(sql.append(")").toString());
        return modelClass.getSimpleName();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        ArrayList<T> models = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(getTable(modelClass), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : getColumns(modelClass)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == boolean.class) {
                        field.set(model, cursor.getInt(index) != 0);
                    } else if (type == float.class) {
                        field.set(model, cursor.getFloat(index));
                    } else if (type == double.class) {
                        field.set(model, cursor.getDouble(index));
                    } else if (type == long.class) {
                        field.set(model, cursor.getLong(index));
                    } else {
                        field.set(model, cursor.getInt(index));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }
}
