/*
 * A drawing element that also belongs to a style layer.
 */
package org.brabero.core;

import org.brabero.core.style.Layer;
import org.brabero.drawing.DrawingElement;

public interface Entity extends DrawingElement {
	public Layer getLayer();
}
