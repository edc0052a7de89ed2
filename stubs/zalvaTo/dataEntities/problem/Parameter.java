/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.problem;

/**
 * A named distance between two elements.
 */
public class Parameter
{
    private final String m_name;
    private final GeometricElement m_a;
    private final GeometricElement m_b;

    public Parameter(String name, GeometricElement a, GeometricElement b)
    {
        m_name = name;
        m_a = a;
        m_b = b;
    }

    public String getName()
    {
        return m_name;
    }

    public GeometricElement getA()
    {
        return m_a;
    }

    public GeometricElement getB()
    {
        return m_b;
    }
}
