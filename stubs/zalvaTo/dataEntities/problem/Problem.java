/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.problem;

import java.util.List;

/**
 * Geometric elements and the distances between them. The first two points are the references.
 */
public class Problem
{
    private final List<GeometricElement> m_geometry;
    private final List<Parameter> m_parameters;

    public Problem(List<GeometricElement> geometry, List<Parameter> parameters)
    {
        m_geometry = geometry;
        m_parameters = parameters;
    }

    public List<GeometricElement> getGeometry()
    {
        return m_geometry;
    }

    public List<Parameter> getParameters()
    {
        return m_parameters;
    }

    public GeometricElement getReferenceA()
    {
        return getPoint(0);
    }

    public GeometricElement getReferenceB()
    {
        return getPoint(1);
    }

    /**
     * The n-th point in file order, or null if there are fewer.
     */
    private GeometricElement getPoint(int n)
    {
        int count = 0;
        for (GeometricElement e : m_geometry)
        {
            if (e instanceof Point)
            {
                if (count == n)
                {
                    return e;
                }
                count++;
            }
        }
        return null;
    }
}
