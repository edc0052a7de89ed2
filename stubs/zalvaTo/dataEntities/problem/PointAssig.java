/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.PointXY;

/**
 * A position given to a point.
 */
public class PointAssig extends GeometricElementAssig
{
    private final PointXY m_value;

    public PointAssig(GeometricElement element, PointXY value)
    {
        super(element);
        m_value = value;
    }

    public PointXY pointValue()
    {
        return m_value;
    }
}
