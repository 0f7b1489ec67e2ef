/*
 * Lazily created singleton shared by the whole process. It holds the height unit, which starts at
 * 0, and the current user, which starts as a user with gender 0, along with a static application
 * context.
 */
package hk.teldato.samico.model;

import android.content.Context;

public class Model {
	public static Context applicationContext;
	private static Model instance;
	private int heightUnit;
	private User currentUser = new User(0);

	public static Model getInstance() {
		if (instance == null) instance = new Model();
		return instance;
	}

	public int getHeightUnit() { return heightUnit; }
	public User getCurrentUser() { return currentUser; }
	public void setCurrentUser(User user) { currentUser = user; }
}
