/*
 * Draws a solved geometry for the simulator: a light grid, auxiliary elements from the DGProblem,
 * then each point as a green dot with its name. setGeometryAssig fits the view by growing the
 * bounding box with the points and picking one scale that keeps the box inside the margins. It
 * also stores pixel offsets that put the box center at the panel center. Painting maps each model
 * coordinate as model value times scale plus offset. The DGProblem must be set before a non-null
 * geometry is painted, because the auxiliaries are read from it.
 */
package simulator;

import zendeTix.dataEntities.auxiliarElements.AuxiliarElement;
import zendeTix.filters.properties.DGProblem;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;

import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.mathlib.PointXY;

public class SimPanel extends SPanel {

    /**
     * Scale between pixels and model coordinates.
     */
    private final static double SCALE = 1.0;

    /**
     * Size of points.
     */
    private final static int OVAL_SIZE = 6;

    /**
     * Data.
     */
    private GeometryAssig m_geoAssig;
    private ParametersAssig m_parametersAssig;
    private DGProblem m_dgp;
    /**
     * Pixels per model unit; clear sets it to SCALE and setGeometryAssig recomputes it from the
     * box.
     */
    private double m_scale;
    /**
     * Only clear replaces the box; updateBBox adds to the current one, so the box holds the points
     * of every geometry set since the last clear.
     */
    private BBox m_box;
    /**
     * Pixel offsets added to scaled model coordinates; they are computed only in setGeometryAssig.
     */
    private int m_tX;
    private int m_tY;
    /**
     * Graphics of the latest paint, kept so the painting helpers and getGraphics2D can use it; it
     * is null before the first paint.
     */
    private Graphics2D m_g2d;

    /**
     * Constructor.
     */
    public SimPanel() {
        clear();
    }

    @Override
    public void paintComponent(final Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        m_g2d = (Graphics2D) g;

        if (m_geoAssig != null) {
            paintGeometry();
        }

        this.paintBorder(m_g2d);
    }

    /**
     * Paint border of the panel.
     */
    public void paintBorder(Graphics2D g) {
        g.setColor(Color.black);
        g.drawLine(0, 0, getWidth() - 1, 0);
        g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
        g.drawLine(0, 0, 0, getHeight() - 1);
        g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
    }

    /**
     * Paint the internal axis.
     */
    public void paintAxis() {
        int width, height, x, y;
        width = getWidth() / 2;
        height = getHeight() / 2;
        // x and y are the pixel position of model coordinate 0, found with the same formula as the
        // offsets, so one grid line passes through the origin.
        x = width - (int) (m_box.getCenterX() * m_scale);
        y = height - (int) (m_box.getCenterY() * m_scale);

        // The step starts at the scale in whole pixels, at least 1, and is multiplied by 5 until
        // it reaches 10. Scale 3 gives 3 then 15; scale 0.2 gives 0, raised to 1, then 5 and 25.
        int step = (int) (SCALE * m_scale);
        if (step < 1) {
            step = 1;
        }
        while (step < 10) {
            step = 5 * step;
        }

        //Draw grid lines
        m_g2d.setColor(new Color(240, 240, 240));
        // Lines are laid from the origin line outward in both directions, and columns at or left
        // of pixel 0 are skipped.
        for (int j = x; j < getWidth(); j += step) {
            if (j > 0) {
                m_g2d.drawLine(j, 0, j, getHeight());
            }
        }
        for (int j = x; j > 0; j -= step) {
            m_g2d.drawLine(j, 0, j, getHeight());
        }
        for (int j = y; j < getHeight(); j += step) {
            if (j > 0) {
                m_g2d.drawLine(0, j, getWidth(), j);
            }
        }
        for (int j = y; j > 0; j -= step) {
            m_g2d.drawLine(0, j, getWidth(), j);
        }


    }

    /**
     * Paint over the panel the geometry.
     */
    public void paintGeometry() {
        // The grid is drawn first, auxiliaries next and points last, so the points appear on top.
        paintAxis();
        paintAuxiliars();

        //draw the points
        Iterator<GeometricElementAssig> it = m_geoAssig.getAssigs();

        while (it.hasNext()) {
            GeometricElementAssig assig = it.next();

            if (assig instanceof PointAssig) {
                PointAssig pa = (PointAssig) assig;
                PointXY point = pa.pointValue();

                // Model y is not flipped, so larger y values appear lower on the panel.
                int x = (int) (point.getX() * m_scale);
                int y = (int) (point.getY() * m_scale);

                int px = x + m_tX;
                int py = y + m_tY;

                m_g2d.setColor(new Color(79, 198, 115));
                // The dot is centered on the point by shifting half its size; the name starts one
                // dot width to the right.
                m_g2d.fillOval(px - OVAL_SIZE / 2, py - OVAL_SIZE / 2, OVAL_SIZE, OVAL_SIZE);
                m_g2d.setColor(Color.black);
                m_g2d.drawOval(px - OVAL_SIZE / 2, py - OVAL_SIZE / 2, OVAL_SIZE, OVAL_SIZE);
                m_g2d.drawString(assig.getElement().getName(), px + OVAL_SIZE, py);
            }
        }
    }

    /**
     * Paint auxiliars geometries.
     */
    private void paintAuxiliars() {
        // Reads from m_dgp with no null check, so setDGProblem must come before painting a
        // geometry.
        Iterator<AuxiliarElement> it = m_dgp.auxiliars();

        while (it.hasNext()) {
            AuxiliarElement ae = it.next();
            ae.draw(m_g2d, m_geoAssig, m_parametersAssig, m_tX, m_tY, m_scale, this.getAuxiliarBoundingBox());
        }
    }

    /**
     * Clear Sim Panel.
     */
    public void clear() {
        m_geoAssig = null;
        m_parametersAssig = null;
        m_dgp = null;
        m_scale = SCALE;
        m_box = new BBox();
    }

    /**
     * Set geometry for draw.
     * @param ga
     */
    public void setGeometryAssig(final GeometryAssig ga) {
        // A null geometry resets the whole panel, including its DGProblem and parameters, not just
        // the geometry.
        if (ga == null) {
            clear();
        } else {
            m_geoAssig = ga;

            // The box is updated before the scale, and the scale before the offsets, because each
            // step reads the previous one.
            updateBBox();
            m_scale = getScaleFactor();

            int width, height;
            // Uses the panel size at the time of the call, so a later resize keeps the old offsets
            // until the next geometry arrives. In a 400 by 300 panel, box center (5, 2) at scale
            // 10 gives m_tX 150 and m_tY 130.
            width = getWidth() / 2;
            height = getHeight() / 2;

            m_tX = width - (int) (m_box.getCenterX() * m_scale);
            m_tY = height - (int) (m_box.getCenterY() * m_scale);
        }
    }

    /**
     * Set parameters assigment.
     * @param pa
     */
    public void setParametersAssig(final ParametersAssig pa) {
        m_parametersAssig = pa;
    }
    
    /**
     * Set the dgproblem.
     * @param dgp
     */
    public void setDGProblem(final DGProblem dgp) {
        m_dgp = dgp;
    }

    /**
     * Update bounding box.
     */
    private void updateBBox() {
        Iterator<GeometricElementAssig> it = m_geoAssig.getAssigs();

        while (it.hasNext()) {
            GeometricElementAssig assig = it.next();

            if (assig instanceof PointAssig) {
                PointAssig pa = (PointAssig) assig;
                // Only point assignments widen the box; other element kinds are ignored here and
                // in paintGeometry.
                m_box.addPoint(pa.pointValue());
            }
        }
    }

    /**
     * Get bounding box for auxiliars.
     * @return
     */
    private BoundingBox getAuxiliarBoundingBox() {
        // The margin is in pixels, so dividing by the scale converts it to model units: margin 20
        // at scale 4 widens each side of the box by 5.
        double scaledMargin = this.getMargin() / m_scale;
        return new BoundingBox(m_box.getLeft() - scaledMargin, m_box.getDown() - scaledMargin,
                m_box.getRight() + scaledMargin, m_box.getUp() + scaledMargin);
    }

    /**
     * Get scale factor between model and panel coordinates.
     * @return
     */
    private double getScaleFactor() {
        double width, height;

        // Fits the box inside the panel minus a margin on each side. It uses the x scale if the
        // box height at that scale still fits, and the y scale otherwise. With 400 by 200 pixels
        // available and a 10 by 10 box, scale_x is 40, but the scaled height of 400 exceeds 200,
        // so 20 is returned.
        width = getWidth() - getMargin() * 2;
        height = getHeight() - getMargin() * 2;
        double scale_x = width / m_box.getWidth();
        double scale_y = height / m_box.getHeight();

        if (scale_x * m_box.getHeight() <= height) {
            return scale_x;
        } else {
            return scale_y;
        }
    }

    /**
     * Get scale.
     * @return the m_scale
     */
    public double getScale() {
        return m_scale;
    }

    /**
     * Get bounding box.
     * @return the m_box
     */
    public BBox getBBox() {
        return m_box;
    }

    /**
     * Get offset X in pixel coordinates.
     * @return the m_tX
     */
    public int getTx() {
        return m_tX;
    }

    /**
     * Get offset Y in pixel coordinates.
     * @return the m_tY
     */
    public int getTy() {
        return m_tY;
    }

    /**
     * Get graphics.
     * @return the m_g2d
     */
    public Graphics2D getGraphics2D() {
        return m_g2d;
    }
}
