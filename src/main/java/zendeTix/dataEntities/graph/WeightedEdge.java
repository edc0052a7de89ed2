package zendeTix.dataEntities.graph;

import java.util.List;

/**
 * A behavior edge with the property results of its target, in script order.
 */
public class WeightedEdge
{
    RoutingGraphVertex m_from;
    RoutingGraphVertex m_to;
    private List<Boolean> m_weightingResults;

    public WeightedEdge(RoutingGraphVertex from, RoutingGraphVertex to, List<Boolean> weightingResults)
    {
        m_from             = from;
        m_to               = to;
        m_weightingResults = weightingResults;
    }

    public List<Boolean> getWeightingResults()
    {
        return m_weightingResults;
    }
}
