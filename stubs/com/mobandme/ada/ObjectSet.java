// Stand-in for the outside Ada ORM, written from this app's callers (not from the library's code).
package com.mobandme.ada;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.mobandme.ada.annotations.Table;
import com.mobandme.ada.annotations.TableField;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory list of the rows of one entity table. Building a set creates the table (or adds the
 * missing columns). fill() replaces the contents with fresh objects read from the database;
 * save() writes the pending changes: inserts, updates, deletes (status 3 or removed from the list).
 * An entity field is stored as the referenced object's local ID and loaded back as a full object.
 */
public class ObjectSet<T extends Entity> extends ArrayList<T> {

    private final Class<T> type;
    private final ObjectContext context;
    private final String table;
    private final List<Field> fields;
    /** Objects taken out by remove/removeAll, deleted by the next save(). */
    private final List<T> removed = new ArrayList<>();

    public ObjectSet(Class<T> type, ObjectContext context) throws AdaFrameworkException {
        this.type = type;
        this.context = context;
        this.table = tableOf(type);
        this.fields = fieldsOf(type);
        try {
            createTable();
        } catch (RuntimeException ex) {
            throw new AdaFrameworkException("Cannot create table " + table, ex);
        }
    }

    // ---- schema ----

    private static String tableOf(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        return t != null ? t.name() : type.getSimpleName();
    }

    /** The non-static @TableField fields of a class, made accessible. */
    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (f.isAnnotationPresent(TableField.class) && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String column(Field f) {
        return f.getAnnotation(TableField.class).name();
    }

    private static boolean isEntity(Class<?> c) {
        return Entity.class.isAssignableFrom(c);
    }

    /** Integers and entity references (local ID) are INT columns, everything else TEXT. */
    private static String sqlType(Field f) {
        Class<?> c = f.getType();
        return (c == Integer.class || isEntity(c)) ? "INT" : "TEXT";
    }

    private void createTable() {
        SQLiteDatabase db = context.getWritableDatabase();
        synchronized (ObjectSet.class) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
            for (Field f : fields) {
                sql.append(", ").append(column(f)).append(' ').append(sqlType(f));
            }
            db.execSQL(sql.append(")").toString());

            Set<String> existing = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (c.moveToNext()) {
                    existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
                }
            } finally {
                c.close();
            }
            for (Field f : fields) {
                if (!existing.contains(column(f).toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column(f) + " " + sqlType(f));
                }
            }
        }
    }

    // ---- reading ----

    public void fill() throws AdaFrameworkException {
        fill(null, null, null);
    }

    public void fill(String where, String[] args, String orderBy) throws AdaFrameworkException {
        replaceWith(query(type, where, args, orderBy, null));
    }

    public void fill(String where, String[] args, String orderBy, int offset, int limit) throws AdaFrameworkException {
        replaceWith(query(type, where, args, orderBy, " LIMIT " + limit + " OFFSET " + offset));
    }

    private void replaceWith(List<T> rows) {
        super.clear();
        removed.clear();
        super.addAll(rows);
    }

    /** Looks in the list first, then in the database; the list is not changed. Null if absent. */
    public T getElementByID(long id) throws AdaFrameworkException {
        for (T e : this) {
            if (e != null && e.localId != null && e.localId == id) {
                return e;
            }
        }
        List<T> rows = query(type, "ID = ?", new String[]{String.valueOf(id)}, null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <E> List<E> query(Class<E> cls, String where, String[] args, String orderBy, String limit)
            throws AdaFrameworkException {
        try {
            return select(context.getReadableDatabase(), cls, where, args, orderBy, limit,
                    new HashMap<String, Entity>());
        } catch (Exception ex) {
            throw new AdaFrameworkException("Cannot read " + tableOf(cls), ex);
        }
    }

    /**
     * SELECT * FROM the class's table, building one object per row. References are loaded through
     * the same cache, so one row becomes one object within a fill.
     */
    private static <E> List<E> select(SQLiteDatabase db, Class<E> cls, String where, final String[] args,
                                      String orderBy, String limit, Map<String, Entity> cache) throws Exception {
        String sql = "SELECT * FROM " + tableOf(cls)
                + (where != null && where.length() > 0 ? " WHERE " + where : "")
                + " ORDER BY " + (orderBy != null && orderBy.length() > 0 ? orderBy : "ID")
                + (limit != null ? limit : "");
        // Binds the arguments here so that a null argument becomes SQL NULL.
        Cursor c = db.rawQueryWithFactory((database, driver, editTable, query) -> {
            for (int i = 0; args != null && i < args.length; i++) {
                if (args[i] == null) {
                    query.bindNull(i + 1);
                } else {
                    query.bindString(i + 1, args[i]);
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
        List<E> rows = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                rows.add(cls.cast(load(db, cls, c, cache)));
            }
        } finally {
            c.close();
        }
        return rows;
    }

    private static Entity load(SQLiteDatabase db, Class<?> cls, Cursor c, Map<String, Entity> cache) throws Exception {
        Long id = c.getLong(c.getColumnIndexOrThrow("ID"));
        String key = cls.getName() + "#" + id;
        Entity e = cache.get(key);
        if (e != null) {
            return e;
        }
        e = (Entity) newInstance(cls);
        e.localId = id;
        e.status = Entity.STATUS_NOTHING;
        cache.put(key, e);
        for (Field f : fieldsOf(cls)) {
            int i = c.getColumnIndex(column(f));
            if (i < 0) {
                continue;
            }
            Object value = null;
            if (!c.isNull(i)) {
                Class<?> t = f.getType();
                if (isEntity(t)) {
                    value = reference(db, t, c.getLong(i), cache);
                } else if (t == Integer.class) {
                    value = c.getInt(i);
                } else {
                    value = c.getString(i);
                }
            }
            f.set(e, value);
        }
        return e;
    }

    /** The referenced row as a full object, or null if the row is missing. */
    private static Object reference(SQLiteDatabase db, Class<?> cls, long id, Map<String, Entity> cache) throws Exception {
        Entity cached = cache.get(cls.getName() + "#" + id);
        if (cached != null) {
            return cached;
        }
        List<?> rows = select(db, cls, "ID = ?", new String[]{String.valueOf(id)}, null, null, cache);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Uses the constructor with the fewest parameters, given null (or 0/false) for each; the
     * fields are set afterwards. Covers classes that have no no-argument constructor.
     */
    private static Object newInstance(Class<?> cls) throws Exception {
        Constructor<?> best = null;
        for (Constructor<?> k : cls.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) {
                best = k;
            }
        }
        Class<?>[] params = best.getParameterTypes();
        Object[] values = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            values[i] = params[i].isPrimitive() ? Array.get(Array.newInstance(params[i], 1), 0) : null;
        }
        best.setAccessible(true);
        return best.newInstance(values);
    }

    // ---- writing ----

    /** Deletes the removed objects, then writes each element by its status; one transaction. */
    public void save() throws AdaFrameworkException {
        SQLiteDatabase db = context.getWritableDatabase();
        db.beginTransaction();
        try {
            for (T e : removed) {
                if (e != null && e.localId != null) {
                    delete(db, e);
                }
            }
            removed.clear();
            for (int i = 0; i < size(); i++) {
                T e = get(i);
                if (e != null && e.status == Entity.STATUS_DELETED) {
                    delete(db, e);
                    super.remove(i--);
                } else if (e != null) {
                    write(db, e);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            throw new AdaFrameworkException("Cannot save " + table, ex);
        } finally {
            db.endTransaction();
        }
    }

    /** Writes only this object, whether it is in the list or not. */
    public void save(T e) throws AdaFrameworkException {
        if (e == null) {
            return;
        }
        SQLiteDatabase db = context.getWritableDatabase();
        db.beginTransaction();
        try {
            if (e.status == Entity.STATUS_DELETED) {
                delete(db, e);
                super.remove(e);
            } else {
                write(db, e);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            throw new AdaFrameworkException("Cannot save " + table, ex);
        } finally {
            db.endTransaction();
        }
    }

    /** New objects (or without ID) are inserted, modified ones updated; both end with status 0. */
    private void write(SQLiteDatabase db, T e) throws Exception {
        if (e.status == Entity.STATUS_NEW || e.localId == null) {
            e.localId = db.insertOrThrow(table, null, values(e));
        } else if (e.status == Entity.STATUS_UPDATED) {
            db.update(table, values(e), "ID = ?", new String[]{e.localId.toString()});
        }
        e.status = Entity.STATUS_NOTHING;
    }

    private void delete(SQLiteDatabase db, T e) {
        if (e.localId != null) {
            db.delete(table, "ID = ?", new String[]{e.localId.toString()});
        }
    }

    private ContentValues values(T e) throws IllegalAccessException {
        ContentValues v = new ContentValues();
        for (Field f : fields) {
            String name = column(f);
            Object o = f.get(e);
            if (o instanceof Entity) {
                o = ((Entity) o).localId;
            }
            if (o == null) {
                v.putNull(name);
            } else if (o instanceof Long) {
                v.put(name, (Long) o);
            } else if (o instanceof Integer) {
                v.put(name, (Integer) o);
            } else {
                v.put(name, o.toString());
            }
        }
        return v;
    }

    // ---- removal: the next save() deletes these rows (clear() does not) ----

    @Override
    public T remove(int index) {
        T e = super.remove(index);
        removed.add(e);
        return e;
    }

    @Override
    public boolean remove(Object o) {
        int i = indexOf(o);
        if (i < 0) {
            return false;
        }
        remove(i);
        return true;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean changed = false;
        for (int i = size() - 1; i >= 0; i--) {
            if (c.contains(get(i))) {
                remove(i);
                changed = true;
            }
        }
        return changed;
    }

    public void removeAll() {
        removed.addAll(this);
        super.clear();
    }
}
