// Stand-in for ActiveAndroid's query.Select: reads the in-memory rows of Model with a
// "column = ?" clause matched against the @Column fields.
package com.external.activeandroid.query;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public class Select {
	private Class<? extends Model> type;
	private String column;
	private Object value;

	public Select from(Class<? extends Model> type) {
		this.type = type;
		return this;
	}

	public Select where(String clause, Object... args) {
		this.column = clause.split("=")[0].trim();
		this.value = args.length > 0 ? args[0] : null;
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends Model> T executeSingle() {
		for (Model row : Model.rows(type)) {
			if (column == null || matches(row)) {
				return (T) row;
			}
		}
		return null;
	}

	private boolean matches(Model row) {
		for (Field field : type.getFields()) {
			Column c = field.getAnnotation(Column.class);
			if (c != null && c.name().equals(column)) {
				try {
					Object v = field.get(row);
					return v == null ? value == null : String.valueOf(v).equals(String.valueOf(value));
				} catch (IllegalAccessException e) {
					return false;
				}
			}
		}
		return false;
	}
}
