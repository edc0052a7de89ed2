/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.problem;

/**
 * A line of a problem (the file format makes none; kept for filter code).
 */
public class Line extends GeometricElement
{
    public Line(String name)
    {
        super(name);
    }
}
