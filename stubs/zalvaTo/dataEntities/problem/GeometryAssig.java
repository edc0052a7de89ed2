/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values of geometric elements, kept in the order they were added.
 */
public class GeometryAssig
{
    private final Map<GeometricElement, GeometricElementAssig> m_assigs = new LinkedHashMap<>();

    public GeometryAssig()
    {
    }

    public void add(GeometricElementAssig assig)
    {
        m_assigs.put(assig.getElement(), assig);
    }

    /**
     * The value of the element, or null if it has none.
     */
    public GeometricElementAssig getAssig(GeometricElement element)
    {
        return m_assigs.get(element);
    }

    public Iterator<GeometricElementAssig> getAssigs()
    {
        return m_assigs.values().iterator();
    }
}
