package lt.selmera.selection;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public abstract class Selection {
	public abstract void select(Profile profile);

	public static int mode = 0;

	public abstract void selectInRectangle(Profile target, Rectangle rect);

	public abstract void selectInPolygon(Profile target, Polygon poly);

	public void selectAtPoint(Profile target, Point p) {
	}

	/**
	 * Returns whether p equals target or a profile reached from target
	 * through repeated calls of copy().
	 */
	protected boolean isAncestor(Profile p, Profile target) {
		while (target != null) {
			if (p.equals(target))
				return true;
			target = target.copy();
		}

		return false;
	}

	public Profile findAt(Point p) {
		return null;
	}

	public Point locate(Profile p) {
		return null;
	}
}
