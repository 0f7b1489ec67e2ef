/*
 * Plain mutable holder for a named body part's current value and goal.
 */
package hk.teldato.samico.model;

/** A measured part of the body; value and goal are in cm. */
public class BodyPart {
	public final String name;
	public float value, goal;

	public BodyPart(String name) { this.name = name; }
}
