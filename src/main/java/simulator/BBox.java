/*
 * Tracks the axis-aligned bounding box of points fed through addPoint, keeping the extreme X and Y
 * values and recomputing width and height after each point.
 */
package simulator;

import zalvaTo.mathlib.PointXY;

public class BBox {

	private double m_width;
	private double m_height;

	private double m_up;
	private double m_down;
	private double m_left;
	private double m_right;

	/**
	 * True until the first point arrives, so that point sets all four edges instead of being
	 * compared with the initial zeros.
	 */
	private boolean m_first = true;

	public BBox() {
		m_width = 0;
		m_height = 0;
		
		m_up = 0;
		m_down = 0;
		m_left = 0;
		m_right = 0;
	}

	public void addPoint(PointXY p) {
		if (m_first) {
			m_right = p.getX();
			m_left = p.getX();
			m_up = p.getY();
			m_down = p.getY();
			m_first = false;
		} else {
			if (p.getX() > m_right)
				m_right = p.getX();
			else if (p.getX() < m_left)
				m_left = p.getX();

			if (p.getY() > m_up)
				m_up = p.getY();
			else if (p.getY() < m_down)
				m_down = p.getY();
		}

		recalculate();
	}

	private void recalculate() {
		m_width = m_right - m_left;
		m_height = m_up - m_down;
	}

	public double getWidth() {
		return m_width;
	}

	public double getHeight() {
		return m_height;
	}

	public double getUp() {
		return m_up;
	}

	public double getDown() {
		return m_down;
	}

	public double getLeft() {
		return m_left;
	}

	public double getRight() {
		return m_right;
	}

	public double getCenterX() {
		// Midpoint of the edges; e.g. left 2 and right 10 give 8 / 2 + 2 = 6.
		return ((m_right - m_left) / 2) + m_left;
	}

	public double getCenterY() {
		return ((m_up - m_down) / 2) + m_down;
	}
}
