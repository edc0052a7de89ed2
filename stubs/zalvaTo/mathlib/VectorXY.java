/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.mathlib;

/**
 * A displacement in the plane.
 */
public class VectorXY extends TupleXY
{
    /**
     * The vector from one point to another (to - from).
     */
    public VectorXY(PointXY from, PointXY to)
    {
        super(to.getX() - from.getX(), to.getY() - from.getY());
    }

    public VectorXY(double x, double y)
    {
        super(x, y);
    }

    /**
     * The signed angle that turns this vector onto the other one.
     */
    public double angle(VectorXY other)
    {
        return Math.atan2(other.getY(), other.getX()) - Math.atan2(getY(), getX());
    }
}
