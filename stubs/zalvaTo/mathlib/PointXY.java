/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.mathlib;

/**
 * A position in the plane.
 */
public class PointXY extends TupleXY
{
    public PointXY(double x, double y)
    {
        super(x, y);
    }
}
