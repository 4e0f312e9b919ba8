package org.brabero.core;

/** A grip of an entity: a point that, moved, modifies the entity. */
public interface EntityModifier {
	public void modify(double x, double y);

	public Entity getEntity();

	public double getX();

	public double getY();

	public int getSnapPointType();

	public int getSnapPointFunction();
}
