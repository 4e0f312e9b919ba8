/*
 * Base for entities that carry a style layer and draw their shape in that layer's colour, stroke
 * and transparency. Equality and hash cover only the concrete class and the layer, so subclasses
 * add their own fields to both. clone copies fields shallowly, so the copy shares the same layer.
 */
package org.brabero.core;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.io.Serializable;

import org.brabero.core.style.Layer;
import org.brabero.drawing.DrawingModel;

public abstract class DefaultEntity implements Entity, Serializable, Cloneable {
	/** The layer of every entity until its own is set. */
	private static final Layer DEFAULT_LAYER = new Layer("0");

	/**
	 * Never null: setLayer replaces null with the shared default, and paint, equals and hashCode
	 * rely on that.
	 */
	private Layer layer = DEFAULT_LAYER;
	private static final long serialVersionUID = 1L;

	public Layer getLayer() {
		return layer;
	}

	public void setLayer(Layer layer) {
		this.layer = layer != null ? layer : DEFAULT_LAYER;
	}

	/** Draws the shape in the layer's colour, thickness and alpha, where the layer sets them. */
	public void paint(Graphics2D g, DrawingModel dm) {
		if (layer.getColor() != null)
			g.setColor(layer.getColor());
		// A thickness of 0, which is the layer's initial value, keeps whatever stroke g already
		// has.
		if (layer.getThickness() > 0)
			g.setStroke(new BasicStroke(layer.getThickness()));
		if (layer.getAlpha() < 1)
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, layer.getAlpha()));
		g.draw(getShape());
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new InternalError(ex.toString());
		}
	}

	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && ((DefaultEntity) obj).layer.equals(layer);
	}

	public int hashCode() {
		return getClass().hashCode() ^ layer.hashCode();
	}
}
