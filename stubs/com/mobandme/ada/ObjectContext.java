// Stand-in for the outside Ada ORM, written from this app's callers (not from the library's code).
package com.mobandme.ada;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens one SQLite database by name. All contexts on the same database file share one SQLiteOpenHelper,
 * so the sets built from several contexts and threads use the same connection. Tables and columns
 * are created lazily by each ObjectSet, so onCreate and onUpgrade change nothing and keep the data.
 */
public class ObjectContext {

    private static final String DEFAULT_NAME = "database.db";
    private static final int DEFAULT_VERSION = 1;
    private static final Map<String, Helper> HELPERS = new HashMap<>();

    private final Context context;
    private final String name;
    private final int version;

    public ObjectContext(Context context, String name, int version) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.name = name;
        this.version = version;
    }

    public ObjectContext(Context context) {
        this(context, DEFAULT_NAME, DEFAULT_VERSION);
    }

    private Helper helper() {
        synchronized (HELPERS) {
            String key = context.getDatabasePath(name).getAbsolutePath();
            Helper helper = HELPERS.get(key);
            if (helper == null) {
                helper = new Helper(context, name, version);
                HELPERS.put(key, helper);
            }
            return helper;
        }
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper().getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper().getWritableDatabase();
    }

    /** Copies the database file to "<name>.bak" beside it. */
    public boolean backup() {
        File db = context.getDatabasePath(name);
        return copy(db, new File(db.getParentFile(), name + ".bak"));
    }

    /** Copies the database file into the folder dir, under its own name. */
    public boolean backup(String dir) {
        return copy(context.getDatabasePath(name), new File(dir, name));
    }

    /** Puts back the copy made by backup(); the database is reopened on next use. */
    public boolean restore() {
        File db = context.getDatabasePath(name);
        synchronized (HELPERS) {
            helper().close();
            return copy(new File(db.getParentFile(), name + ".bak"), db);
        }
    }

    /** Closes and deletes the database; the next context with this name starts empty. */
    public boolean deleteDatabase() {
        synchronized (HELPERS) {
            Helper helper = HELPERS.remove(context.getDatabasePath(name).getAbsolutePath());
            if (helper != null) {
                helper.close();
            }
            return context.deleteDatabase(name);
        }
    }

    private static boolean copy(File from, File to) {
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context, String name, int version) {
            super(context, name, null, version);
            // Without write-ahead log every commit lands in the main file, so backup() copies it whole.
            setWriteAheadLoggingEnabled(false);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created by the ObjectSets.
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Keeps every table; missing tables and columns are added by the ObjectSets.
        }
    }
}
