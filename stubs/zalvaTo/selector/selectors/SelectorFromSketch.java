/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.selector.selectors;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan.Kind;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan.Step;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.SignValue;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.PointXY;

/**
 * Gives each sign of a plan the value that reproduces the sketch: POSITIVE where the sketch's
 * point lies left of P->Q, else NEGATIVE.
 */
public class SelectorFromSketch
{
    private ConstructionPlan m_plan;
    private IndexAssig m_indexAssig;

    public SelectorFromSketch()
    {
    }

    public void setConstructionPlan(ConstructionPlan plan)
    {
        m_plan = plan;
    }

    public void eval(SelectorFromSketchInput input)
    {
        GeometryAssig sketch = input.getSketch();
        m_indexAssig = new IndexAssig(m_plan.getIndex());
        for (Step step : m_plan.getSteps())
        {
            if (step.getKind() == Kind.CIRCLES)
            {
                PointXY p = position(sketch, step.getP());
                PointXY q = position(sketch, step.getQ());
                PointXY x = position(sketch, step.getPoint());
                double cross = (q.getX() - p.getX()) * (x.getY() - p.getY())
                        - (q.getY() - p.getY()) * (x.getX() - p.getX());
                m_indexAssig.setAssig(step.getSign(), cross > 0 ? SignValue.POSITIVE : SignValue.NEGATIVE);
            }
        }
    }

    public IndexAssig getIndexAssig()
    {
        return m_indexAssig;
    }

    private static PointXY position(GeometryAssig sketch, GeometricElement e)
    {
        return ((PointAssig) sketch.getAssig(e)).pointValue();
    }
}
