// Stand-in for LitePal (org.litepal, not served): an object store over Android's SQLiteDatabase.
// Tables are made (and missing columns added) when a class is first used; values always go in
// as SQL parameters. The where clauses are the callers' own.
package org.litepal;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LitePal {
    private static final String DB_NAME = "litepal.db";
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> prepared = new HashSet<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private LitePal() {
    }

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        helper = null;
        prepared.clear();
    }

    private static synchronized SQLiteDatabase db() {
        if (appContext == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        if (helper == null) {
            helper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    // ---- mapping ----

    private static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                if (f.getName().equalsIgnoreCase("id")) continue;
                Column col = f.getAnnotation(Column.class);
                if (col != null && col.ignore()) continue;
                if (sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    static String table(Class<?> type) {
        return type.getSimpleName();
    }

    private static synchronized void prepare(SQLiteDatabase db, Class<?> type) {
        if (prepared.contains(type)) return;
        String table = table(type);
        List<Field> cols = columns(type);
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : cols) {
            sb.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            Column col = f.getAnnotation(Column.class);
            if (col != null && col.unique()) sb.append(" UNIQUE");
            if (col != null && !col.nullable()) sb.append(" NOT NULL");
        }
        db.execSQL(sb.append(')').toString());
        // columns added to the class since the table was made
        Set<String> have = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
        }
        for (Field f : cols) {
            if (!have.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + ' ' + sqlType(f.getType()));
            }
            Column col = f.getAnnotation(Column.class);
            if (col != null && col.index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS " + table + '_' + f.getName() + " ON " + table + '(' + f.getName() + ')');
            }
        }
        prepared.add(type);
    }

    private static ContentValues toValues(LitePalSupport entity) {
        ContentValues v = new ContentValues();
        for (Field f : columns(entity.getClass())) {
            try {
                Object o = f.get(entity);
                String n = f.getName();
                if (o == null) v.putNull(n);
                else if (o instanceof Boolean) v.put(n, (Boolean) o ? 1 : 0);
                else if (o instanceof Date) v.put(n, ((Date) o).getTime());
                else if (o instanceof Character) v.put(n, o.toString());
                else if (o instanceof byte[]) v.put(n, (byte[]) o);
                else if (o instanceof Number) v.put(n, o.toString());
                else v.put(n, o.toString());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return v;
    }

    private static <T> T fromCursor(Class<T> type, Cursor c, List<Field> cols) throws ReflectiveOperationException {
        Constructor<T> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        T obj = ctor.newInstance();
        for (Field f : cols) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(obj, c.getInt(i));
            else if (t == long.class || t == Long.class) f.set(obj, c.getLong(i));
            else if (t == short.class || t == Short.class) f.set(obj, c.getShort(i));
            else if (t == byte.class || t == Byte.class) f.set(obj, (byte) c.getInt(i));
            else if (t == boolean.class || t == Boolean.class) f.set(obj, c.getInt(i) != 0);
            else if (t == float.class || t == Float.class) f.set(obj, c.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(obj, c.getDouble(i));
            else if (t == Date.class) f.set(obj, new Date(c.getLong(i)));
            else if (t == char.class || t == Character.class) {
                String s = c.getString(i);
                if (!s.isEmpty()) f.set(obj, s.charAt(0));
            } else if (t == byte[].class) f.set(obj, c.getBlob(i));
            else f.set(obj, c.getString(i));
        }
        if (obj instanceof LitePalSupport) {
            LitePalSupport.assignId((LitePalSupport) obj, c.getLong(c.getColumnIndexOrThrow("id")));
        }
        return obj;
    }

    // ---- writes ----

    /** LitePalSupport.save(): insert, or update the row the object came from. */
    public static synchronized boolean store(LitePalSupport entity) {
        SQLiteDatabase db = db();
        prepare(db, entity.getClass());
        return storeIn(db, entity);
    }

    private static boolean storeIn(SQLiteDatabase db, LitePalSupport entity) {
        ContentValues values = toValues(entity);
        String table = table(entity.getClass());
        long id = IdAccess.get(entity);
        if (id > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
        }
        long newId = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (newId == -1) return false;
        LitePalSupport.assignId(entity, newId);
        return true;
    }

    /** Saves every object in one transaction; objects that clash with a unique column are skipped. */
    public static synchronized <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) return true;
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T entity : collection) {
                prepare(db, entity.getClass());
                storeIn(db, entity);
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /** conditions: a where clause and then its parameters. Keys of values are field names. */
    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = db();
        prepare(db, modelClass);
        return db.update(table(modelClass), values, whereClause(conditions), whereArgs(conditions));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = db();
        prepare(db, modelClass);
        return db.delete(table(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    public static UpdateOrDeleteExecutor updateAllAsync(Class<?> modelClass, ContentValues values, String... conditions) {
        return new UpdateOrDeleteExecutor(() -> updateAll(modelClass, values, conditions));
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new UpdateOrDeleteExecutor(() -> deleteAll(modelClass, conditions));
    }

    // ---- reads ----

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery q = new FluentQuery();
        q.conditions = conditions;
        return q;
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String order, String limit) {
        SQLiteDatabase db = db();
        prepare(db, modelClass);
        List<Field> cols = columns(modelClass);
        List<T> out = new ArrayList<>();
        try (Cursor c = db.query(table(modelClass), null, whereClause(conditions), whereArgs(conditions), null, null, order, limit)) {
            while (c.moveToNext()) out.add(fromCursor(modelClass, c, cols));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
        return out;
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Runs an update or delete off the main thread; listen() starts it and gets the row count on the main thread. */
    public static final class UpdateOrDeleteExecutor {
        private final java.util.concurrent.Callable<Integer> work;

        UpdateOrDeleteExecutor(java.util.concurrent.Callable<Integer> work) {
            this.work = work;
        }

        public void listen(UpdateOrDeleteCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            executor.execute(() -> {
                int rows;
                try {
                    rows = work.call();
                } catch (Exception e) {
                    rows = 0;
                }
                final int result = rows;
                if (callback != null) main.post(() -> callback.onFinish(result));
            });
        }
    }

    /** Reads the row id kept by LitePalSupport. */
    private static final class IdAccess {
        static long get(LitePalSupport entity) {
            try {
                Field f = LitePalSupport.class.getDeclaredField("baseObjId");
                f.setAccessible(true);
                return f.getLong(entity);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
