// Stand-in for the ActiveAndroid ORM's Model: the app only builds models in memory and deletes
// them; rows stay in a per-class in-memory table that query.Select reads.
package com.external.activeandroid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Model {
	private static final Map<Class<?>, List<Model>> TABLES = new HashMap<Class<?>, List<Model>>();

	public Model() {
	}

	/** Removes this row from its table; a row never stored is left as it is. */
	public void delete() {
		synchronized (TABLES) {
			List<Model> rows = TABLES.get(getClass());
			if (rows != null) {
				rows.remove(this);
			}
		}
	}

	/** The stored rows of one class, for query.Select. */
	public static List<Model> rows(Class<?> type) {
		synchronized (TABLES) {
			List<Model> rows = TABLES.get(type);
			return rows == null ? new ArrayList<Model>() : new ArrayList<Model>(rows);
		}
	}
}
