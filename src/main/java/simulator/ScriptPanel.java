/*
 * Lists the properties of a DGProblem as text rows on a white panel. Callers hand in the problem
 * and, after a transition, its weighted edge. paintComponent paints plain black text while no edge
 * is set. Once an edge is set, it paints each property green or red, reading that property's
 * result from the edge by position. clear resets both fields, so only the background is painted
 * until a problem is set again.
 */
package simulator;

import zendeTix.dataEntities.graph.WeightedEdge;
import zendeTix.filters.properties.DGProblem;
import zendeTix.filters.properties.Property;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.List;

public class ScriptPanel extends SPanel {

    private DGProblem m_dgp;
    private WeightedEdge m_lastTransition;

    /**
     * Constructor.
     */
    public ScriptPanel() {
        setLayout(null);
        clear();
    }

    /**
     * Clear Script Panel.
     */
    public void clear() {
        m_dgp = null;
        m_lastTransition = null;
    }

    /**
     * Set the dgproblem.
     * @param dgp
     */
    public void setDGProblem(final DGProblem dgp) {
        m_dgp = dgp;
    }

    /**
     * Set the last transition (asociated weighted edge).
     * @param we
     */
    public void setWeightedEdge(final WeightedEdge we) {
        m_lastTransition = we;
    }

    @Override
    public void paintComponent(final Graphics g) {
        super.paintComponent(g);

        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());

        // Without a problem only the white background shows, even if an edge has been set.
        if (m_dgp != null) {
            Graphics2D g2d = (Graphics2D) g;

            // An edge turns on coloring and stays in effect until clear or another setWeightedEdge
            // call replaces it.
            if (m_lastTransition != null) {
                paintColoredProperties(g2d);
            } else {
                paintProperties(g2d);
            }
        }
    }

    /**
     * Paint properties in black.
     * @param g2d
     */
    public void paintProperties(final Graphics2D g2d) {
        g2d.setColor(Color.black);
        Iterator<Property> it = m_dgp.properties();

        int i = 0;
        while (it.hasNext()) {
            String sProperty = it.next().toString();
            // Rows start at y 20 and step 15 pixels, so the third property (i = 2) is drawn at x
            // 10, y 50.
            g2d.drawString(sProperty, 10, 20 + i * 15);
            i++;
        }
    }

    /**
     * Paint properties in green if satisfied and in red if dissatisfied.
     * @param g2d
     */
    public void paintColoredProperties(final Graphics2D g2d) {
        // Results are matched to properties by position: entry i colors property i, so the list
        // needs at least as many entries as the problem has properties.
        List<Boolean> weightingResults = m_lastTransition.getWeightingResults();
        Iterator<Property> properties = m_dgp.properties();

        int i = 0;
        while (properties.hasNext()) {
            Property property = properties.next();

            boolean bStatus = weightingResults.get(i);
            if (bStatus) {
                g2d.setColor(Color.green);
            } else {
                g2d.setColor(Color.red);
            }

            String sProperty = property.toString();
            // Uses the same row layout as paintProperties, so switching between the two modes
            // keeps every property on its row.
            g2d.drawString(sProperty, 10, 20 + i * 15);
            i++;
        }
    }
}
