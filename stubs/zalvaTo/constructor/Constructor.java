/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.constructor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan.Kind;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan.Step;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.PointXY;

/**
 * Places the points of a construction plan for given distance values and signs. The first step
 * that fails stops the construction.
 */
public class Constructor
{
    /** A squared half-chord down to this value counts as tangent. */
    private static final double TANGENT_TOLERANCE = -1e-9;

    private ConstructionPlan m_plan;
    private final Map<GeometricElement, PointXY> m_positions = new HashMap<>();
    private boolean m_complete;

    public Constructor()
    {
    }

    public void setConstructionPlan(ConstructionPlan plan)
    {
        m_plan = plan;
    }

    public void eval(ParametersAssig parameters, IndexAssig indexAssig)
    {
        m_positions.clear();
        m_complete = true;
        for (Step step : m_plan.getSteps())
        {
            PointXY position = place(step, parameters, indexAssig);
            if (position == null)
            {
                m_complete = false;
                return;
            }
            m_positions.put(step.getPoint(), position);
        }
    }

    /**
     * True when every step was placed in the last eval.
     */
    public boolean isComplete()
    {
        return m_complete;
    }

    /**
     * The placed positions of the given elements; unplaced ones are left out.
     */
    public GeometryAssig getGeometryAssig(List<GeometricElement> elements)
    {
        GeometryAssig geo = new GeometryAssig();
        for (GeometricElement e : elements)
        {
            PointXY position = m_positions.get(e);
            if (position != null)
            {
                geo.add(new PointAssig(e, position));
            }
        }
        return geo;
    }

    /**
     * The position the step gives, or null when it fails.
     */
    private PointXY place(Step step, ParametersAssig parameters, IndexAssig indexAssig)
    {
        if (step.getKind() == Kind.ORIGIN)
        {
            return new PointXY(0, 0);
        }
        if (step.getKind() == Kind.X_AXIS)
        {
            PointXY a = m_positions.get(step.getP());
            return new PointXY(a.getX() + value(parameters, step.getDistanceP()), a.getY());
        }

        SignAssig sign = indexAssig == null ? null : indexAssig.getAssig(step.getSign());
        if (sign == null)
        {
            return null;
        }
        PointXY p = m_positions.get(step.getP());
        PointXY q = m_positions.get(step.getQ());
        double r1 = value(parameters, step.getDistanceP());
        double r2 = value(parameters, step.getDistanceQ());

        double dx = q.getX() - p.getX();
        double dy = q.getY() - p.getY();
        double length = Math.sqrt(dx * dx + dy * dy);
        if (length == 0)
        {
            return null;
        }
        // Distance from P along P->Q to the chord, then the squared half-chord.
        double along = (r1 * r1 - r2 * r2 + length * length) / (2 * length);
        double h2 = r1 * r1 - along * along;
        if (h2 < TANGENT_TOLERANCE)
        {
            return null;
        }
        double h = h2 < 0 ? 0 : Math.sqrt(h2);
        if (!sign.signValue().isPositive())
        {
            h = -h;
        }
        // Unit vector along P->Q is (ux, uy); its left normal is (-uy, ux).
        double ux = dx / length;
        double uy = dy / length;
        return new PointXY(p.getX() + along * ux - h * uy, p.getY() + along * uy + h * ux);
    }

    private static double value(ParametersAssig parameters, Parameter parameter)
    {
        return parameters.getParameterAssig(parameter).parameterValue();
    }
}
