/*
 * Stand-in for LitePal's Connector (LitePal is not served by a package registry). getDatabase opens
 * the database that assets/litepal.xml names and versions, creating a table for each model class
 * listed there: the class's simple name in lower case, an autoincrement id, and a column per
 * non-static field, named in lower case (int and long as integer, other types as text).
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Connector {
	private static SQLiteDatabase database;

	/** Opens the database on the first call; later calls return the same one while it is open. */
	public static synchronized SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = open(LitePalApplication.getContext());
		}
		return database;
	}

	private static SQLiteDatabase open(Context context) {
		String name = null;
		int version = 1;
		final List<String> models = new ArrayList<>();
		try (InputStream in = context.getAssets().open("litepal.xml")) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("dbname")) {
					name = parser.getAttributeValue(null, "value");
				} else if (parser.getName().equals("version")) {
					version = Integer.parseInt(parser.getAttributeValue(null, "value"));
				} else if (parser.getName().equals("mapping")) {
					models.add(parser.getAttributeValue(null, "class"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read assets/litepal.xml", e);
		}
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String model : models) {
					db.execSQL(createTable(model));
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Only re-runs the create statements, which skip existing tables, so a version
				// bump adds new tables but never new columns; LitePal's own upgrade also alters
				// existing tables.
				onCreate(db);
			}
		};
		return helper.getWritableDatabase();
	}

	private static String createTable(String model) {
		Class<?> type;
		try {
			type = Class.forName(model);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("litepal.xml maps a missing class " + model, e);
		}
		StringBuilder sql = new StringBuilder("create table if not exists ")
				.append(type.getSimpleName().toLowerCase(Locale.US))
				.append(" (id integer primary key autoincrement");
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				Class<?> kind = field.getType();
				// Every type but int and long becomes text here, whereas LitePal maps, for
				// example, boolean to integer and double to real.
				sql.append(", ").append(field.getName().toLowerCase(Locale.US))
						.append(kind == int.class || kind == long.class ? " integer" : " text");
			}
		}
		return sql.append(")").toString();
	}
}
