/*
 * Lists the signs of an index that the induced index contains, one row each, with a green + or a
 * red - taken from the index assignment. Painting happens only once both the index and the induced
 * index are set. The assignment must also be set by then, because paintIndex reads it for every
 * listed sign.
 */
package simulator;

import zendeTix.dataEntities.InducedIndex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;

public class IndexPanel extends SPanel {

	private Index        m_index;
	private InducedIndex m_inducedIndex;
	private IndexAssig   m_indexAssig;
	
	public IndexPanel() {
		clear();
	}

	public void clear() {
		m_index = null;
		m_inducedIndex = null;
		m_indexAssig = null;
	}

	public void setIndex(Index i) {
		m_index = i;
	}

	public void setInducedIndex(InducedIndex i) {
		m_inducedIndex = i;
	}

	public void setIndexAssig(IndexAssig ia) {
		m_indexAssig = ia;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		if (m_index != null && m_inducedIndex != null) {
			Graphics2D g2 = (Graphics2D) g;
			paintBorder(g2);
			paintIndex(g2);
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

	private void paintIndex(Graphics2D g) {		
		Iterator<Sign> it = m_index.getElements();
		// Counts only listed signs, so skipped ones leave no gap. Rows start at y 20 and step 15
		// pixels, e.g. the third listed sign is at y 50.
		int i = 0;
		while (it.hasNext()) {
			Sign s = it.next();
			if (m_inducedIndex.contains(s)) {
				if (m_indexAssig.getAssig(s).signValue().isPositive()) {
					g.setColor(Color.green);
					g.drawString("+", 10, 20 + (i * 15));
				} else {
					g.setColor(Color.red);
					g.drawString("-", 10, 20 + (i * 15));
				}
				// The name is drawn in the colour just chosen for its sign, 10 pixels right of the
				// symbol.
				g.drawString(s.getName(), 20, 20 + (i * 15));
				i++;
			}
				
		}
	}	
	
}
