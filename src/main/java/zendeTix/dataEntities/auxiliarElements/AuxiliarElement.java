package zendeTix.dataEntities.auxiliarElements;

import java.awt.Color;
import java.awt.Graphics2D;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.mathlib.PointXY;

/**
 * A drawing aid of the script: the line through two points, or the circle at a point with a
 * distance's current value as radius.
 */
public class AuxiliarElement
{
    private GeometricElement m_p;
    private GeometricElement m_q;
    private Parameter m_radius;

    /**
     * The line through p and q.
     */
    public AuxiliarElement(GeometricElement p, GeometricElement q)
    {
        m_p = p;
        m_q = q;
    }

    /**
     * The circle at p whose radius is the value of the distance.
     */
    public AuxiliarElement(GeometricElement p, Parameter radius)
    {
        m_p      = p;
        m_radius = radius;
    }

    /**
     * Draws in pixels, model coordinate * scale + offset. A line spans the bounding box.
     */
    public void draw(Graphics2D g, GeometryAssig ga, ParametersAssig pa, int tX, int tY, double scale, BoundingBox bb)
    {
        PointXY p = ((PointAssig) ga.getAssig(m_p)).pointValue();

        g.setColor(Color.LIGHT_GRAY);
        if (m_radius != null)
        {
            int r = (int) (pa.getParameterAssig(m_radius).parameterValue() * scale);
            g.drawOval((int) (p.getX() * scale) + tX - r, (int) (p.getY() * scale) + tY - r, 2 * r, 2 * r);
            return;
        }

        PointXY q = ((PointAssig) ga.getAssig(m_q)).pointValue();
        double dx = q.getX() - p.getX();
        double dy = q.getY() - p.getY();
        double x0, y0, x1, y1;

        // The line is cut at the box sides it crosses along its main direction.
        if (Math.abs(dx) >= Math.abs(dy))
        {
            if (dx == 0)
                return;
            x0 = bb.getLeft();
            x1 = bb.getRight();
            y0 = p.getY() + (x0 - p.getX()) * dy / dx;
            y1 = p.getY() + (x1 - p.getX()) * dy / dx;
        }
        else
        {
            y0 = bb.getDown();
            y1 = bb.getUp();
            x0 = p.getX() + (y0 - p.getY()) * dx / dy;
            x1 = p.getX() + (y1 - p.getY()) * dx / dy;
        }
        g.drawLine((int) (x0 * scale) + tX, (int) (y0 * scale) + tY, (int) (x1 * scale) + tX, (int) (y1 * scale) + tY);
    }
}
