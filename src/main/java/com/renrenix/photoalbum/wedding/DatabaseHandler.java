package com.renrenix.photoalbum.wedding;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's SQLite database, which starts as a copy of the bundled assets/photoalbum.db (tables
 * albummst and albumphoto).
 */
public class DatabaseHandler {

	public static final String DATABASE_NAME = "photoalbum.db";
	private final Context _context;
	private SQLiteDatabase db;

	public DatabaseHandler(Context context) {
		_context = context;
	}

	public static boolean isDatabaseExist(Context context) {
		return context.getDatabasePath(DATABASE_NAME).exists();
	}

	/** Copies the bundled database over the app's database file. */
	public void ImportDatabase(Context context) {
		File target = context.getDatabasePath(DATABASE_NAME);
		target.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DATABASE_NAME);
				OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			target.delete();
			throw new IllegalStateException("Could not import the bundled database", e);
		}
	}

	public void open() {
		db = SQLiteDatabase.openDatabase(_context.getDatabasePath(DATABASE_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public void close() {
		db.close();
	}

	/** Runs a query and returns its cursor already on the first row, where there is one. */
	public Cursor executeQuery(String query) {
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		return cursor;
	}

	public long insertData(ContentValues values, String table) {
		return db.insert(table, null, values);
	}

	/** Updates the rows whose column equals value. */
	public int update(String table, ContentValues values, String value, String column) {
		return db.update(table, values, column + "=?", new String[] { value });
	}

	/** Deletes the rows whose column equals value. */
	public int delete(String table, String value, String column) {
		return db.delete(table, column + "=?", new String[] { value });
	}
}
