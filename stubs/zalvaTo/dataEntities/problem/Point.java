/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.problem;

/**
 * A point of a problem.
 */
public class Point extends GeometricElement
{
    public Point(String name)
    {
        super(name);
    }
}
