// stand-in for xUtils 2, written from this project's callers
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** One table per entity class: its non-static fields as columns, a field "id" as the autoincrement key. */
public class DbUtils {
	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context) {
		return create(context, "xUtils.db");
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public <T> List<T> findAll(Class<T> type) throws DbException {
		return findAll(Selector.from(type));
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<T> type = (Class<T>) selector.getEntityType();
		List<T> list = new ArrayList<>();
		try {
			String table = table(type);
			try (Cursor c = db.rawQuery("SELECT * FROM " + table + selector, selector.getArgs())) {
				while (c.moveToNext()) {
					Constructor<T> ctor = type.getDeclaredConstructor();
					ctor.setAccessible(true);
					T t = ctor.newInstance();
					// Only int, long and their boxed types are read as numbers; any other field is
					// set from the column's string, so a boolean, double or date field ends in a
					// DbException, unlike xUtils, which converts those column types.
					for (Field f : fields(type)) {
						int i = c.getColumnIndex(f.getName());
						if (i < 0 || c.isNull(i)) continue;
						Class<?> ft = f.getType();
						f.set(t, ft == int.class || ft == Integer.class ? (Object) c.getInt(i)
								: ft == long.class || ft == Long.class ? (Object) c.getLong(i) : c.getString(i));
					}
					list.add(t);
				}
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return list;
	}

	public void save(Object entity) throws DbException {
		try {
			StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
			List<Object> values = new ArrayList<>();
			for (Field f : fields(entity.getClass())) {
				if (f.getName().equals("id")) continue; // the database numbers it
				cols.append(cols.length() > 0 ? "," : "").append('"').append(f.getName()).append('"');
				marks.append(marks.length() > 0 ? ",?" : "?");
				values.add(f.get(entity));
			}
			db.execSQL("INSERT INTO " + table(entity.getClass()) + " (" + cols + ") VALUES (" + marks + ")", values.toArray());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> type) throws DbException {
		try {
			db.execSQL("DELETE FROM " + table(type));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<>();
		for (Field f : type.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}

	// the quoted table name, after creating the table if absent
	private String table(Class<?> type) {
		// Table and column names come from the class and field names alone; xUtils also honours
		// its Table and Column annotations when an entity carries them.
		String name = '"' + type.getName().replace('.', '_') + '"';
		StringBuilder cols = new StringBuilder();
		for (Field f : fields(type)) {
			Class<?> ft = f.getType();
			cols.append(cols.length() > 0 ? ", \"" : "\"").append(f.getName()).append('"')
					.append(f.getName().equals("id") ? " INTEGER PRIMARY KEY AUTOINCREMENT"
							: ft == int.class || ft == Integer.class || ft == long.class || ft == Long.class ? " INTEGER" : " TEXT");
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + cols + ")");
		return name;
	}
}
