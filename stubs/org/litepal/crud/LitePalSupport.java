package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Stand-in for LitePal's model base (LitePal is not served here): saves the model's plain fields
 * into its table, see {@link LitePal}. The model's {@code id} field holds its row id.
 */
public class LitePalSupport {

    /**
     * Inserts the model and fills in its id, or updates its row once it is stored.
     */
    public boolean save() {
        try {
            String table = LitePal.getTable(getClass());
            Field idField = getClass().getDeclaredField("id");
            idField.setAccessible(true);
            long id = idField.getLong(this);
            if (id > 0 && LitePal.getDatabase().update(table, values(), "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            id = LitePal.getDatabase().insert(table, null, values());
            if (id == -1) {
                return false;
            }
            idField.setLong(this, id);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * conditions[0] is a where clause and the rest its ? arguments: the rows it matches are
     * updated, and the model is inserted when it matches none.
     */
    public boolean saveOrUpdate(String... conditions) {
        String table = LitePal.getTable(getClass());
        String[] arguments = Arrays.copyOfRange(conditions, 1, conditions.length);
        try (Cursor cursor = LitePal.getDatabase().query(table, new String[]{"id"}, conditions[0], arguments, null, null, "id")) {
            if (!cursor.moveToFirst()) {
                return save();
            }
        }
        return LitePal.getDatabase().update(table, values(), conditions[0], arguments) > 0;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.getColumns(getClass())) {
                if (field.getName().equals("id")) {
                    continue;
                }
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    // The column's type turns the number's text back into a number.
                    values.put(field.getName(), value.toString());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
