/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.problem;

/**
 * A value given to a geometric element.
 */
public class GeometricElementAssig
{
    private final GeometricElement m_element;

    public GeometricElementAssig(GeometricElement element)
    {
        m_element = element;
    }

    public GeometricElement getElement()
    {
        return m_element;
    }
}
