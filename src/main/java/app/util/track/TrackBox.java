/*
 * An integer box with inclusive edges, used for tracking, stored in bounds as left, top, right and
 * bottom, so width is right - left + 1. Callers set deltas as fractions of the current size and
 * apply them with move, then use clip, makeSquare or shiftIntoBounds to fit the box into a
 * maxWidth by maxHeight area.
 */
package app.util.track;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * 跟踪框
 */
public class TrackBox {
	public float scale;
	public int[] bounds = new int[4];
	public float[] deltas = new float[4];
	public Point[] corners = new Point[5];
	public boolean dirty = false;

	public int area() {
		return  (width() * height());
	}

	public int bottom() {
		return bounds[3];
	}

	/**
	 * First shrinks the right and bottom edges until the box fits the size, then shifts it right
	 * or down off negative coordinates, then shifts it left or up so right ≤ maxWidth - 1. For
	 * example, (-5, 0, 104, 49) in 100×100 becomes (0, 0, 99, 49).
	 */
	public void clip(int maxWidth, int maxHeight) {
		if (width() > maxWidth) {
			bounds[2] -= width() - maxWidth;
		}
		if (height() > maxHeight) {
			bounds[3] -= height() - maxHeight;
		}
		if (bounds[0] < 0) {
			int total = -bounds[0];
			bounds[0] += total;
			bounds[2] += total;
		}
		if (bounds[1] < 0) {
			int total = -bounds[1];
			bounds[1] += total;
			bounds[3] += total;
		}
		if (bounds[2] >= maxWidth) {
			int total = bounds[2] - maxWidth +1;
			bounds[2] -= total;
			bounds[0] -= total;
		}

		if (bounds[3] >= maxHeight) {
			int total = bounds[3] - maxHeight +1;
			bounds[3] -= total;
			bounds[1] -= total;
		}
	}

	public int left() {
		return bounds[0];
	}

	/**
	 * 移动
	 */
	public void move() {
		int oldW = bounds[2] - bounds[0] + 1;
		int oldH = bounds[3] - bounds[1] + 1;
		// Each edge moves by a fraction of the old size, and the float result is truncated to int,
		// so a delta of 0.25 on width 10 moves the edge by 2. Resetting the deltas keeps a second
		// move from applying them twice.
		bounds[0] += oldW * deltas[0];
		bounds[1] += oldH * deltas[1];
		bounds[2] += oldW * deltas[2];
		bounds[3] += oldH * deltas[3];
		for (int i = 0; i < 4; i++)
			deltas[i] = 0;
	}

	public int right() {
		return bounds[2];
	}

	public void makeSquare() {
		int width = width();
		int height = height();
		if (width > height) {
			// The shorter side grows, with the floor of half the difference going to the top or
			// left and the ceiling to the bottom or right. Width 10 and height 7 give top -1 and
			// bottom +2, so height becomes 10.
			int split = (width - height) / 2;
			bounds[1] -= split;
			bounds[3] +=  (width - height +1) / 2;
		} else {
			int plit = (height - width) / 2;
			bounds[0] -= plit;
			bounds[2] +=  (height - width +1) / 2;
		}
	}

	public void shiftIntoBounds(int maxWidth, int maxHeight) {
		// Only the left and top edges move, both by the same amount, and right and bottom then
		// drop by a shared amount, so width and height shrink equally and a square box stays
		// square.
		if (bounds[0] < 0 || bounds[1] < 0) {
			int total = Math.max(-bounds[0], -bounds[1]);
			bounds[0] += total;
			bounds[1] += total;
		}
		if (bounds[2] < maxWidth && bounds[3] < maxHeight)
			return;
		int total = Math.max(bounds[2] - maxWidth + 1, bounds[3] - maxHeight + 1);
		bounds[2] -= total;
		bounds[3] -= total;
	}

	public int top() {
		return bounds[1];
	}

	/**
	 * The four bounds are copied unchanged; rounding an int has no effect.
	 */
	public Rect toRect() {
		Rect rect =new Rect();
		rect.left = Math.round(bounds[0]);
		rect.top = Math.round(bounds[1]);
		rect.right = Math.round(bounds[2]);
		rect.bottom = Math.round(bounds[3]);
		return rect;
	}

	public int width() {
		return  1 + (bounds[2] - bounds[0]);
	}

	public int height() {
		return  1 +(bounds[3] - bounds[1]);
	}
}
