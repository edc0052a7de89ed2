/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.graph;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Problem;

/**
 * The constraint graph of a problem: elements are vertices and distances are edges.
 */
public class Graph
{
    private final Problem m_problem;

    public Graph(Problem problem)
    {
        m_problem = problem;
    }

    /**
     * The distance joining the two elements in either order, or null.
     */
    public Parameter getEdge(GeometricElement a, GeometricElement b)
    {
        for (Parameter p : m_problem.getParameters())
        {
            if ((p.getA() == a && p.getB() == b) || (p.getA() == b && p.getB() == a))
            {
                return p;
            }
        }
        return null;
    }
}
