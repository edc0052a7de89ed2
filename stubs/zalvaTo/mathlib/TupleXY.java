/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.mathlib;

/**
 * A pair of coordinates.
 */
public class TupleXY
{
    private final double m_x;
    private final double m_y;

    public TupleXY(double x, double y)
    {
        m_x = x;
        m_y = y;
    }

    public double getX()
    {
        return m_x;
    }

    public double getY()
    {
        return m_y;
    }
}
