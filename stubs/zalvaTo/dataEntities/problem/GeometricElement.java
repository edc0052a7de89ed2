/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.problem;

/**
 * A named geometric element of a problem.
 */
public class GeometricElement
{
    private final String m_name;

    public GeometricElement(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }
}
