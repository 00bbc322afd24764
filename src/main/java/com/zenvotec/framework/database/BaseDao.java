/*
 * Gives each subclass a protected SQLiteDatabase, fetched from Connector when the instance is
 * built.
 */
package com.zenvotec.framework.database;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

public abstract class BaseDao {
	protected SQLiteDatabase database = Connector.getDatabase();
}
