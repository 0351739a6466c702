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
	 * Returns whether p equals target or the profile that target.copy() gives;
	 * copy() makes a new profile on every call, so a copy of that reaches no other.
	 */
	protected boolean isAncestor(Profile p, Profile target) {
		for (int copies = 0; copies < 2 && target != null; copies++) {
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
