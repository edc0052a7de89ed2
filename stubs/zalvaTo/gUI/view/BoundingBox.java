/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.gUI.view;

/**
 * An axis-aligned box given by its four edges.
 */
public class BoundingBox
{
    private final double m_left;
    private final double m_down;
    private final double m_right;
    private final double m_up;

    public BoundingBox(double left, double down, double right, double up)
    {
        m_left = left;
        m_down = down;
        m_right = right;
        m_up = up;
    }

    public double getLeft()
    {
        return m_left;
    }

    public double getDown()
    {
        return m_down;
    }

    public double getRight()
    {
        return m_right;
    }

    public double getUp()
    {
        return m_up;
    }
}
