/*
 * Embeds a rectangular window onto another drawing model inside a drawing. The fields x, y, width
 * and height bound the view on the host drawing; paint clips to that rectangle, shifts the origin
 * to its corner and applies the entity's own Viewport before drawing the embedded model's visible,
 * unfrozen entities other than views. Six lazily built modifiers let an editor drag the corners
 * and edge midpoints. Custom serialization writes each coordinate as a float when that loses
 * nothing.
 */
package org.brabero.core.entity;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;

import org.brabero.core.DefaultEntity;
import org.brabero.core.Entity;
import org.brabero.core.EntityModifier;
import org.brabero.core.GeomFactory;
import org.brabero.core.style.Layer;
import org.brabero.drawing.DefaultDrawingModel;
import org.brabero.drawing.DrawingModel;
import org.brabero.drawing.DrawingRenderer;
import org.brabero.drawing.Viewport;

public class ViewEntity extends DefaultEntity {
	private double x, y, width, height;
	private boolean drawFrame = true;
	private DrawingModel model;
	/**
	 * A separate object from the model's viewport, so the scale and translation setters here act
	 * only on this view.
	 */
	private Viewport viewport;
	private EntityModifier[] modifiers;
	private DrawingRenderer renderer;
	private static final long serialVersionUID = 8739250353273042789L;

	public ViewEntity() {
		this(0, 0, new DefaultDrawingModel());
	}

	public ViewEntity(DrawingModel dm) {
		this(0, 0, dm);
	}

	public ViewEntity(Point p, DrawingModel dm) {
		this(p.getX(), p.getY(), dm);
	}

	public ViewEntity(double x, double y, DrawingModel dm) {
		this(x, y, 100, 100, dm);
	}

	/**
	 * dm must be non-null: its viewport seeds this view's own Viewport, and its current
	 * DrawingRenderer, possibly null, becomes the renderer that paint uses.
	 */
	public ViewEntity(double x, double y, double width, double height, DrawingModel dm) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		model = dm;
		viewport = new Viewport(model.getViewport());
		renderer = (DrawingRenderer) dm.getCurrent(DrawingRenderer.class);
	}

	public Shape getShape() {
		return GeomFactory.getRectangleDouble(x, y, width, height);
	}

	/**
	 * Handles are created once and bound to this instance. Handle 0 moves the top-left corner and
	 * with it the whole rectangle; 1 to 4 drag the left, right, top and bottom edge midpoints; 5
	 * drags the bottom-right corner. Corners report snap type 1 and edge midpoints 2.
	 */
	public EntityModifier[] getModifiers() {
		if (modifiers == null)
			modifiers = new EntityModifier[] { new EntityModifier() {
				public void modify(double x, double y) {
					ViewEntity.this.x = x;
					ViewEntity.this.y = y;
				}

				public Entity getEntity() {
					return ViewEntity.this;
				}

				public double getX() {
					return ViewEntity.this.getX();
				}

				public double getY() {
					return ViewEntity.this.getY();
				}

				public int getSnapPointType() {
					return 1;
				}

				public int getSnapPointFunction() {
					return 1;
				}
			}, new EntityModifier() {
				public void modify(double x, double y) {
					// Width must change before x is overwritten so the right edge stays put: x=10,
					// width=100 dragged to x=4 gives width 106, with the right edge still at 110.
					ViewEntity.this.width += ViewEntity.this.x - x;
					ViewEntity.this.x = x;
				}

				public Entity getEntity() {
					return ViewEntity.this;
				}

				public double getX() {
					return ViewEntity.this.getX();
				}

				public double getY() {
					return ViewEntity.this.getY() + ViewEntity.this.getHeight() / 2;
				}

				public int getSnapPointType() {
					return 2;
				}

				public int getSnapPointFunction() {
					return 2;
				}
			}, new EntityModifier() {
				public void modify(double x, double y) {
					// Width is measured from the unchanged x, so dragging left past x gives a
					// negative width; for example x=10 dragged to 5 yields -5.
					ViewEntity.this.width = -ViewEntity.this.x + x;
				}

				public Entity getEntity() {
					return ViewEntity.this;
				}

				public double getX() {
					return ViewEntity.this.x + ViewEntity.this.width;
				}

				public double getY() {
					return ViewEntity.this.y + ViewEntity.this.height / 2;
				}

				public int getSnapPointType() {
					return 2;
				}

				public int getSnapPointFunction() {
					return 2;
				}
			}, new EntityModifier() {
				public void modify(double x, double y) {
					ViewEntity.this.height += ViewEntity.this.y - y;
					ViewEntity.this.y = y;
				}

				public Entity getEntity() {
					return ViewEntity.this;
				}

				public double getX() {
					return ViewEntity.this.x + ViewEntity.this.width / 2;
				}

				public double getY() {
					return ViewEntity.this.y;
				}

				public int getSnapPointType() {
					return 2;
				}

				public int getSnapPointFunction() {
					return 2;
				}
			}, new EntityModifier() {
				public void modify(double x, double y) {
					ViewEntity.this.height = -ViewEntity.this.y + y;
				}

				public Entity getEntity() {
					return ViewEntity.this;
				}

				public double getX() {
					return ViewEntity.this.x + ViewEntity.this.width / 2;
				}

				public double getY() {
					return ViewEntity.this.y + ViewEntity.this.height;
				}

				public int getSnapPointType() {
					return 2;
				}

				public int getSnapPointFunction() {
					return 2;
				}
			}, new EntityModifier() {
				public void modify(double x, double y) {
					ViewEntity.this.width = -ViewEntity.this.x + x;
					ViewEntity.this.height = -ViewEntity.this.y + y;
				}

				public Entity getEntity() {
					return ViewEntity.this;
				}

				public double getX() {
					return ViewEntity.this.x + ViewEntity.this.width;
				}

				public double getY() {
					return ViewEntity.this.y + ViewEntity.this.height;
				}

				public int getSnapPointType() {
					return 1;
				}

				public int getSnapPointFunction() {
					return 2;
				}
			} };
		return modifiers;
	}

	/**
	 * A null Graphics2D is skipped. The frame is drawn before clipping and translating so it sits
	 * in host coordinates; the clip, translation and viewport transform are then applied to g
	 * itself and are still set on it after return.
	 */
	public void paint(Graphics2D g, DrawingModel dm) {
		if (g == null)
			return;
		if (drawFrame)
			g.draw(getShape());
		g.setClip(getShape());
		g.translate(x, y);
		viewport.transform(g);

		Iterator elements = model.getElements().iterator();
		while (elements.hasNext()) {
			Entity e = (Entity) elements.next();
			// Nested views are not drawn, so a view whose model contains views, or the view
			// itself, does not recurse.
			if (e instanceof ViewEntity)
				continue;
			Layer l = e.getLayer();
			if (l.isVisible() && !l.isFrozen()) {
				// Each entity paints on its own copy of g so state it sets does not reach the next
				// entity; with no renderer, the entity paints itself.
				Graphics2D gr = (Graphics2D) g.create();
				if (renderer != null)
					renderer.paint(e, gr, model);
				else
					e.paint(gr, model);
			}
		}
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public DrawingModel getDrawing() {
		return model;
	}

	public void setDrawing(DrawingModel model) {
		this.model = model;
	}

	public void setViewport(Viewport viewport) {
		this.viewport = viewport;
	}

	public Viewport getViewport() {
		return viewport;
	}

	/**
	 * The anonymous modifiers refer to this instance, so they are hidden during super.clone so
	 * that a field-by-field copy does not carry handles that would edit the original. The copy
	 * builds its own handles on first use.
	 */
	public Object clone() {
		EntityModifier m[] = modifiers;
		modifiers = null;
		Object cl = super.clone();
		modifiers = m;
		return cl;
	}

	/**
	 * The scale and translation accessors read and write this entity's own Viewport directly.
	 */
	public double getScaleX() {
		return viewport.getScaleX();
	}

	public void setScaleX(double scaleX) {
		viewport.setScaleX(scaleX);
	}

	public double getScaleY() {
		return viewport.getScaleY();
	}

	public void setScaleY(double scaleY) {
		viewport.setScaleY(scaleY);
	}

	public double getTransX() {
		return viewport.getTransX();
	}

	public void setTransX(double transX) {
		viewport.setTransX(transX);
	}

	public double getTransY() {
		return viewport.getTransY();
	}

	public void setTransY(double transY) {
		viewport.setTransY(transY);
	}

	public boolean isDrawFrame() {
		return drawFrame;
	}

	public void setDrawFrame(boolean drawFrame) {
		this.drawFrame = drawFrame;
	}

	/**
	 * Drawing models match by hashCode only, and renderers are not compared.
	 */
	public boolean equals(Object obj) {
		if (super.equals(obj)) {
			ViewEntity e = (ViewEntity) obj;
			if (x == e.x && y == e.y && width == e.width && height == e.height && drawFrame == e.drawFrame
					&& viewport.equals(e.viewport) && model.hashCode() == e.model.hashCode())
				return true;
			else
				return false;
		} else
			return false;
	}

	public DrawingRenderer getRenderer() {
		return renderer;
	}

	public void setRenderer(DrawingRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Stream layout is a flag byte, then model, viewport and renderer, then x, y, width and
	 * height. Bits 0x01 to 0x08 mark coordinates that survive a float round trip; those are
	 * written as 4-byte floats instead of 8-byte doubles. Bit 0x10 carries drawFrame. For example,
	 * 12.5 is stored as a float, while 0.1 needs a double because (float)0.1 differs from 0.1.
	 * Modifiers are not written.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		int code = 0;
		if ((float) getX() == getX())
			code |= 0x01;
		if ((float) getY() == getY())
			code |= 0x02;
		if ((float) getWidth() == getWidth())
			code |= 0x04;
		if ((float) getHeight() == getHeight())
			code |= 0x08;
		if (drawFrame)
			code |= 0x10;
		s.writeByte(code);
		s.writeObject(model);
		s.writeObject(viewport);
		s.writeObject(renderer);
		if ((code & 0x01) == 0x01)
			s.writeFloat((float) getX());
		else
			s.writeDouble(getX());
		if ((code & 0x02) == 0x02)
			s.writeFloat((float) getY());
		else
			s.writeDouble(getY());
		if ((code & 0x04) == 0x04)
			s.writeFloat((float) getWidth());
		else
			s.writeDouble(getWidth());
		if ((code & 0x08) == 0x08)
			s.writeFloat((float) getHeight());
		else
			s.writeDouble(getHeight());
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		// Must read in exactly the order writeObject wrote. The flags never exceed 0x1F, so the
		// signed byte read back is never negative.
		int code = s.readByte();
		model = (DrawingModel) s.readObject();
		viewport = (Viewport) s.readObject();
		renderer = (DrawingRenderer) s.readObject();
		drawFrame = (code & 0x10) == 0x10;
		if ((code & 0x01) == 0x01)
			setX(s.readFloat());
		else
			setX(s.readDouble());
		if ((code & 0x02) == 0x02)
			setY(s.readFloat());
		else
			setY(s.readDouble());
		if ((code & 0x04) == 0x04)
			setWidth(s.readFloat());
		else
			setWidth(s.readDouble());
		if ((code & 0x08) == 0x08)
			setHeight(s.readFloat());
		else
			setHeight(s.readDouble());
	}

}
