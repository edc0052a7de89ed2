/*
 * Draws a domain as horizontal lanes, one per associated domain, with each interval shown as a
 * box. A box is placed by scaling its begin and end from the simulation range onto the panel width
 * inside the margins. The current interval is filled green with the node label, and the others are
 * blue with their id. Each box edge records a labelled, dashed bound line, and a red line marks
 * the driving parameter value. setDomain reads the panel height when it is called, so the lane
 * spacing does not follow later resizes.
 */
package simulator;

import zendeTix.dataEntities.AssociatedDomain;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.Interval;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.SignAssig;

public class DomainPanel extends SPanel {

	private Domain     m_domain = null;
	private Interval   m_actualInterval = null;
	private String     m_actualNodeLabel;
	/**
	 * Bound lines recorded while intervals are painted; they persist across repaints and are
	 * replaced only by clear.
	 */
	private ArrayList<Bound> m_bounds;
	/**
	 * Vertical spacing between lanes, in pixels; boxes are half this tall.
	 */
	private int        m_offset;

	private double     m_minValue = 0;
	private double     m_maxValue = 0;
	private double     m_drvParamValue;
	
	public DomainPanel() {
		m_bounds = new ArrayList<Bound>();
	}

	public void setDomain(Domain d) {
		if (d == null)
			clear();
		else {
			m_domain = d;
			int numDoms = m_domain.getNumberOfAssociatedDomains();
			// Splits the height inside both margins into numDoms + 1 gaps. E.g. height 300, margin
			// 40 and 3 domains give 220 / 4 = 55, which puts the lanes at y 95, 150 and 205.
			m_offset = (this.getHeight() - this.getMargin() * 2) / (numDoms + 1);
		}
	}

	public void setInterval(Interval actualInterval, String label) {
		m_actualInterval = actualInterval;
		m_actualNodeLabel = label;
	}

	public Domain getDomain() {
		return m_domain;
	}

	public void setDrvParamValue(double drvParamValue) {
		m_drvParamValue = drvParamValue;
	}
	
	public void clear() {
		m_domain = null;
		m_minValue = 0;
		m_maxValue = 0;
		m_bounds = new ArrayList<Bound>();
	}
	
	public void setSimulationBounds(double min, double max) {
		m_minValue = min;
		m_maxValue = max;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.white);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		if (m_domain != null) {
			Graphics2D g2 = (Graphics2D) g;
			paintBorder(g2);
			paintDomain(g2);
		}
	}
	
	public void paintBorder(Graphics2D g) {
		//border
		g.setColor(Color.black);
		g.drawLine(0, 0, this.getWidth()-1, 0);
		g.drawLine(0, this.getHeight()-1, this.getWidth()-1, this.getHeight()-1);
		g.drawLine(0, 0, 0, this.getHeight()-1);
		g.drawLine(this.getWidth()-1, 0, this.getWidth()-1, this.getHeight());
	}

	public void paintDomain(Graphics2D g) {
		Iterator<AssociatedDomain> doms = m_domain.getAssociatedDomains();
		int i = 0;
		while (doms.hasNext()) {
			AssociatedDomain domain = doms.next();
			paintAssociatedDomain(g, this.getMargin() + m_offset * (i + 1), domain);
			i++;
		}

		// Bounds are drawn after all lanes, so the list already holds the edges added by
		// paintInterval during this paint.
		Iterator<Bound> bIt = m_bounds.iterator();
		while (bIt.hasNext()) {
			Bound b = bIt.next();
			b.draw(g);
		}

		// Fraction of the simulation range; e.g. min 0, max 10 and value 2.5 give 0.25. Equal min
		// and max make it NaN or infinite before the int cast below.
		double drvParamPerc = (m_drvParamValue - m_minValue) / (m_maxValue - m_minValue);

		double lowerLimit = this.getMargin();
		double upperLimit = this.getWidth() - this.getMargin();
		
		// Maps the fraction onto the span between the margins; e.g. width 500, margin 40 and
		// fraction 0.25 give 0.25 * 420 + 40 = 145.
		int xOffset = (int) (drvParamPerc * (upperLimit - lowerLimit)+ lowerLimit);
		
		g.setColor(Color.red);
		g.drawLine(xOffset, this.getMargin(), xOffset, this.getHeight() - this.getMargin());
		// The value label sits halfway into the bottom margin, formatted to at most two decimals.
		g.drawString(new DecimalFormat("#.##").format(m_drvParamValue), xOffset, this.getHeight() - this.getMargin() / 2);
	}

	public void paintAssociatedDomain(Graphics2D g, int yOffset, AssociatedDomain domain) {
		g.setColor(new Color(200, 200, 200));
		g.drawLine(this.getMargin(), yOffset, this.getWidth() - this.getMargin(), yOffset);

		Iterator<Interval> intervals = domain.getIntervals();
		while (intervals.hasNext()) {
			Interval i = intervals.next();
			paintInterval(g, yOffset, i);
		}

		// Builds one + or - per sign assignment, in iterator order, and writes it 5 pixels above
		// the lane line.
		Iterator<SignAssig> signs = domain.getInducedIndexAssig().getAssigs();
		String assigText = "";
		while (signs.hasNext()) {
			SignAssig a = signs.next();
			if (a.signValue().isPositive())
				assigText = assigText + "+";
			else
				assigText = assigText + "-";
		}
		g.setColor(Color.black);
		g.drawString(assigText, this.getMargin(), yOffset - 5);
	}

	public void paintInterval(Graphics2D g, int yOffset, Interval i) {
		// Same scaling as the driving parameter marker; begin and end become fractions of the
		// simulation range.
		double minValuePer = (i.getBegin() - m_minValue) / (m_maxValue - m_minValue);
		double maxValuePer = (i.getEnd() - m_minValue) / (m_maxValue - m_minValue);

		double lowerLimit = this.getMargin();
		double upperLimit = this.getWidth() - this.getMargin();
		
		int xOffsetBegin = (int) (minValuePer * (upperLimit - lowerLimit) + lowerLimit);
		int xOffsetEnd   = (int) (maxValuePer * (upperLimit - lowerLimit) + lowerLimit);

		// Identity comparison, so only the exact Interval object passed to setInterval is
		// highlighted.
		if (i == m_actualInterval) {
			g.setColor(new Color(79, 198, 115));
			// The box is centred on the lane line, from a quarter of the lane spacing above it to
			// a quarter below.
			g.fillRect(xOffsetBegin, yOffset - m_offset / 4, xOffsetEnd - xOffsetBegin, m_offset / 2);
			g.setColor(Color.red);
			g.drawString(m_actualNodeLabel, xOffsetBegin + (xOffsetEnd - xOffsetBegin) / 2, yOffset + 5);
			g.setColor(Color.black);
			g.drawRect(xOffsetBegin, yOffset - m_offset / 4, xOffsetEnd - xOffsetBegin, m_offset / 2);
		} else {
			g.setColor(new Color(63, 121, 186));
			g.fillRect(xOffsetBegin, yOffset - m_offset / 4, xOffsetEnd - xOffsetBegin, m_offset / 2);
			g.setColor(Color.red);
			g.drawString(Integer.toString(i.getId()), xOffsetBegin + (xOffsetEnd - xOffsetBegin) / 2, yOffset + 5);
			g.setColor(Color.black);
			g.drawRect(xOffsetBegin, yOffset - m_offset / 4, xOffsetEnd - xOffsetBegin, m_offset / 2);
		}

		// Both edges are offered as bounds on every paint; addBound ignores a column that is
		// already taken.
		addBound(xOffsetBegin, i.getBegin());
		addBound(xOffsetEnd, i.getEnd());
	}

	/**
	 * Adds a bound unless one already sits at the same pixel column. The first value recorded for
	 * a column therefore keeps its label, even if a later edge at that column carries a different
	 * value.
	 */
	public void addBound(int xOffset, double b) {
		boolean find = false;
		
		Iterator<Bound> it = m_bounds.iterator();
		while (it.hasNext() && !find) {
			Bound actual = it.next();
			if (actual.getXPos() == xOffset)
				find = true;
		}
		
		if (!find) {
			Bound bound = new Bound(xOffset, b);
			m_bounds.add(bound);
		}
	}
	
	/**
	 * A dashed vertical guide at one pixel column, labelled with its value formatted to at most
	 * two decimals.
	 */
	private class Bound {
		private int     m_xPos;
		private double  m_value;
		private String  m_sValue;

		public Bound(int xPos, double value) {
			m_xPos = xPos;
			m_value = value;
			m_sValue = new DecimalFormat("#.##").format(m_value);
		}

		public int getXPos() {
			return m_xPos;
		}

		public double getValue() {
			return m_value;
		}

		public String getStringValue() {
			return m_sValue;
		}

		public void draw(Graphics2D g) {
			g.setColor(Color.gray);
			float[] dash = {2, 2, 2};
			g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0f, dash, 2.0f));
			g.drawLine(m_xPos, DomainPanel.this.getMargin(), m_xPos, DomainPanel.this.getHeight() - DomainPanel.this.getMargin());
			// Restores the default stroke so that drawing done after this is not dashed.
			g.setStroke(new BasicStroke());
			// Shifts the text left by about 5 pixels per character, after integer halving of the
			// length; e.g. "12.35" (5 chars) shifts by 2 * 5 = 10.
			g.drawString(m_sValue, m_xPos - m_sValue.length()/2 * 5, DomainPanel.this.getMargin() / 2);
		}
	}
}
