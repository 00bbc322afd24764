/*
 * Shared helper for single-column lookups, updates and inserts on the database inherited from
 * BaseDao.
 */
package com.zenvotec.framework.database;

import android.content.ContentValues;
import android.database.Cursor;

public class DatabaseManager extends BaseDao {
	private static DatabaseManager instance;

	/**
	 * Builds the instance on the first call and returns that same one afterwards.
	 */
	public static DatabaseManager getInstance() {
		if (null == instance) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	/** True when a row of table has value in column. */
	public boolean exists(String table, String column, String value) {
		// value binds to the ? placeholder, and the limit "1" stops the query after one match,
		// because only presence matters.
		Cursor cursor = database.query(table, new String[]{column}, column + " = ?", new String[]{value},
				null, null, null, "1");
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/** Updates the rows of table whose column holds value; returns how many changed. */
	public int update(String table, ContentValues values, String column, String value) {
		return database.update(table, values, column + " = ?", new String[]{value});
	}

	/** Returns the new row id, or -1 on failure. */
	public long insert(ContentValues values, String table) {
		// Takes values before table, the reverse of the argument order of SQLiteDatabase.insert.
		return database.insert(table, null, values);
	}
}
