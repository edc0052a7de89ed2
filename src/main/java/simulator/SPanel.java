/*
 * Base panel for the simulator views. It holds a margin, 40 pixels unless changed, that subclasses
 * read for their layout, and draw repaints the whole panel area.
 */
package simulator;

import javax.swing.JPanel;

public class SPanel extends JPanel {
	private static final int MARGIN = 40;
	private int m_margin = MARGIN; 

	public SPanel() {
		super();
	}

	public void setMargin(int margin) {
		m_margin = margin;
	}

	public int getMargin() {
		return m_margin;
	}

	public void draw() {
		this.repaint(0, 0, this.getWidth(), this.getHeight());
	}

}
