// Stand-in for ActiveAndroid's query.Select. No row is ever stored (see Model), so a query
// finds none.
package com.external.activeandroid.query;

import com.external.activeandroid.Model;

public class Select {

	public Select from(Class<? extends Model> type) {
		return this;
	}

	/**
	 * The clause and its arguments are ignored here, while ActiveAndroid adds them to the query as
	 * its WHERE condition.
	 */
	public Select where(String clause, Object... args) {
		return this;
	}

	public <T extends Model> T executeSingle() {
		return null;
	}
}
