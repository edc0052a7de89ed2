/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.constructionPlan;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Parameter;

/**
 * The ordered steps that place the points of a problem, and the index of their signs.
 */
public class ConstructionPlan
{
    /**
     * Kinds of step.
     */
    public enum Kind
    {
        /** The point at the origin. */
        ORIGIN,
        /** The point on the +x axis at a distance from the point P. */
        X_AXIS,
        /** The point where circle(P, dP) meets circle(Q, dQ), chosen by a sign. */
        CIRCLES
    }

    /**
     * One step: it places a point from earlier points and distances. Unused parts are null.
     */
    public static class Step
    {
        private final Kind m_kind;
        private final GeometricElement m_point;
        private final GeometricElement m_p;
        private final GeometricElement m_q;
        private final Parameter m_distanceP;
        private final Parameter m_distanceQ;
        private final Sign m_sign;

        public Step(Kind kind, GeometricElement point, GeometricElement p, GeometricElement q,
                Parameter distanceP, Parameter distanceQ, Sign sign)
        {
            m_kind = kind;
            m_point = point;
            m_p = p;
            m_q = q;
            m_distanceP = distanceP;
            m_distanceQ = distanceQ;
            m_sign = sign;
        }

        public Kind getKind()
        {
            return m_kind;
        }

        /**
         * The point this step places.
         */
        public GeometricElement getPoint()
        {
            return m_point;
        }

        public GeometricElement getP()
        {
            return m_p;
        }

        public GeometricElement getQ()
        {
            return m_q;
        }

        public Parameter getDistanceP()
        {
            return m_distanceP;
        }

        public Parameter getDistanceQ()
        {
            return m_distanceQ;
        }

        public Sign getSign()
        {
            return m_sign;
        }
    }

    private final List<Step> m_steps = new ArrayList<>();
    private final Index m_index = new Index();

    public ConstructionPlan()
    {
    }

    /**
     * Appends a step; its sign, if any, joins the index.
     */
    public void addStep(Step step)
    {
        m_steps.add(step);
        if (step.getSign() != null)
        {
            m_index.add(step.getSign());
        }
    }

    public List<Step> getSteps()
    {
        return m_steps;
    }

    /**
     * The signs of the circle-circle steps, in step order.
     */
    public Index getIndex()
    {
        return m_index;
    }

    /**
     * True when the sign's step uses the parameter, or uses a point placed by a step that does.
     */
    public boolean dependsOn(Sign sign, Parameter parameter)
    {
        for (Step step : m_steps)
        {
            if (step.getSign() == sign)
            {
                return stepDependsOn(step, parameter);
            }
        }
        return false;
    }

    private boolean stepDependsOn(Step step, Parameter parameter)
    {
        if (step.getDistanceP() == parameter || step.getDistanceQ() == parameter)
        {
            return true;
        }
        return pointDependsOn(step.getP(), parameter) || pointDependsOn(step.getQ(), parameter);
    }

    private boolean pointDependsOn(GeometricElement point, Parameter parameter)
    {
        if (point == null)
        {
            return false;
        }
        for (Step step : m_steps)
        {
            if (step.getPoint() == point)
            {
                return stepDependsOn(step, parameter);
            }
        }
        return false;
    }
}
