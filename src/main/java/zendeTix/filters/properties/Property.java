package zendeTix.filters.properties;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.PointXY;

/**
 * A script property: point R strictly left (or right) of the directed line P->Q.
 */
public class Property
{
    private boolean m_left;
    private GeometricElement m_p;
    private GeometricElement m_q;
    private GeometricElement m_r;

    public Property(boolean left, GeometricElement p, GeometricElement q, GeometricElement r)
    {
        m_left = left;
        m_p    = p;
        m_q    = q;
        m_r    = r;
    }

    /**
     * @param ga A geometry holding the three points.
     */
    public boolean isSatisfied(GeometryAssig ga)
    {
        PointXY p = ((PointAssig) ga.getAssig(m_p)).pointValue();
        PointXY q = ((PointAssig) ga.getAssig(m_q)).pointValue();
        PointXY r = ((PointAssig) ga.getAssig(m_r)).pointValue();
        // Cross product of P->Q and P->R: positive where R is left of P->Q.
        double cross = (q.getX() - p.getX()) * (r.getY() - p.getY()) - (q.getY() - p.getY()) * (r.getX() - p.getX());

        return m_left ? cross > 0 : cross < 0;
    }

    /**
     * The script text, e.g. "left A B C".
     */
    @Override
    public String toString()
    {
        return (m_left ? "left " : "right ") + m_p.getName() + " " + m_q.getName() + " " + m_r.getName();
    }
}
