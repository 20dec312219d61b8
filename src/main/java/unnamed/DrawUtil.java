/*
 * Draws arrows for the stream diagrams in the GC's current foreground colour.
 */
package unnamed;

import org.eclipse.swt.graphics.GC;

/**
 * Drawing helpers for the stream diagrams.
 */
public class DrawUtil {

	/** Length of the arrowhead's sides in pixels. */
	private static final int ARROW_SIZE = 6;

	/**
	 * Draws a line from (x1, y1) to (x2, y2) ending in a filled arrowhead at (x2, y2).
	 */
	public static void drawLine(GC gc, int x1, int y1, int x2, int y2) {
		gc.drawLine(x1, y1, x2, y2);
		// Direction from start to end, used to turn the two arrowhead sides back from the tip.
		double angle = Math.atan2(y2 - y1, x2 - x1);
		// The tip plus two points ARROW_SIZE back from it, 30 degrees either side of the line; for
		// (0,0) to (10,0) the angle is 0 and the points are (10,0), (5,3) and (5,-3).
		int[] head = new int[] { x2, y2,
				(int) Math.round(x2 - ARROW_SIZE * Math.cos(angle - Math.PI / 6)),
				(int) Math.round(y2 - ARROW_SIZE * Math.sin(angle - Math.PI / 6)),
				(int) Math.round(x2 - ARROW_SIZE * Math.cos(angle + Math.PI / 6)),
				(int) Math.round(y2 - ARROW_SIZE * Math.sin(angle + Math.PI / 6)) };
		// fillPolygon uses the background colour, so it is set to the foreground to match the
		// line; the GC keeps this background after the call.
		gc.setBackground(gc.getForeground());
		gc.fillPolygon(head);
	}
}
