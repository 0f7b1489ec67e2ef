/*
 * Holds a gender code and a fixed-size list of Chest, Waist and Hip, in that order. Other code
 * picks body parts by index in this list.
 */
package hk.teldato.samico.model;

import java.util.Arrays;
import java.util.List;

public class User {
	private final int gender;
	private final List<BodyPart> bodyParts = Arrays.asList(new BodyPart("Chest"), new BodyPart("Waist"), new BodyPart("Hip"));

	public User(int gender) { this.gender = gender; }

	public int getGender() { return gender; }
	public List<BodyPart> bodyParts() { return bodyParts; }
}
