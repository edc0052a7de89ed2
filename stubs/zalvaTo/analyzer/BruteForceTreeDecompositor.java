/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan.Kind;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan.Step;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.Problem;

/**
 * Builds a construction plan by placing the two references and then, pass after pass, every point
 * joined by distances to two placed points.
 */
public class BruteForceTreeDecompositor
{
    private final Filter m_filter;

    public BruteForceTreeDecompositor(Filter filter)
    {
        m_filter = filter;
    }

    public ConstructionPlan decompose(Problem problem)
    {
        ConstructionPlan plan = new ConstructionPlan();
        Graph graph = new Graph(problem);
        List<GeometricElement> placed = new ArrayList<>();

        GeometricElement a = problem.getReferenceA();
        if (a == null)
        {
            return plan;
        }
        plan.addStep(new Step(Kind.ORIGIN, a, null, null, null, null, null));
        placed.add(a);

        GeometricElement b = problem.getReferenceB();
        Parameter ab = b == null ? null : graph.getEdge(a, b);
        if (ab == null)
        {
            return plan;
        }
        plan.addStep(new Step(Kind.X_AXIS, b, a, null, ab, null, null));
        placed.add(b);

        boolean added = true;
        while (added)
        {
            added = false;
            for (GeometricElement x : problem.getGeometry())
            {
                if (x instanceof Point && !placed.contains(x) && placeByCircles(plan, graph, placed, x))
                {
                    placed.add(x);
                    added = true;
                }
            }
        }
        return plan;
    }

    /**
     * Adds a circle-circle step for x from the first valid pair of placed points; false if none.
     */
    private boolean placeByCircles(ConstructionPlan plan, Graph graph, List<GeometricElement> placed,
            GeometricElement x)
    {
        for (int i = 0; i < placed.size(); i++)
        {
            GeometricElement p = placed.get(i);
            Parameter dp = graph.getEdge(p, x);
            if (dp == null)
            {
                continue;
            }
            for (int j = i + 1; j < placed.size(); j++)
            {
                GeometricElement q = placed.get(j);
                Parameter dq = graph.getEdge(q, x);
                if (dq == null)
                {
                    continue;
                }
                List<GeometricElement> list = new ArrayList<>();
                list.add(p);
                list.add(q);
                list.add(x);
                if (m_filter.isValid(graph, list))
                {
                    plan.addStep(new Step(Kind.CIRCLES, x, p, q, dp, dq, new Sign(x.getName())));
                    return true;
                }
            }
        }
        return false;
    }
}
