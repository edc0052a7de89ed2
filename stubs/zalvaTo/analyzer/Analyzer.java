/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.analyzer;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan.Step;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.Problem;

/**
 * Runs the decompositor on a problem and tells whether the plan places every point.
 */
public class Analyzer
{
    private final BruteForceTreeDecompositor m_decompositor;
    private ConstructionPlan m_plan;
    private boolean m_complete;

    public Analyzer(BruteForceTreeDecompositor decompositor)
    {
        m_decompositor = decompositor;
    }

    public void eval(Problem problem)
    {
        m_plan = m_decompositor.decompose(problem);
        m_complete = true;
        for (GeometricElement e : problem.getGeometry())
        {
            if (e instanceof Point && !isPlaced(e))
            {
                m_complete = false;
            }
        }
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public ConstructionPlan getConstructionPlan()
    {
        return m_plan;
    }

    private boolean isPlaced(GeometricElement e)
    {
        for (Step step : m_plan.getSteps())
        {
            if (step.getPoint() == e)
            {
                return true;
            }
        }
        return false;
    }
}
