// Stand-in for the ActiveAndroid ORM's Model. The app builds its models in memory and never
// saves one, so no row is ever stored: delete() has nothing to remove.
package com.external.activeandroid;

public abstract class Model {

	public Model() {
	}

	public void delete() {
	}
}
