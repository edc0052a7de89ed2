package zendeTix.dataEntities.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * The routing graph's vertices with one chosen weighted edge each.
 */
public class BehaviorGraph extends RoutingGraph
{
    private Map<RoutingGraphVertex, WeightedEdge> m_edges = new HashMap<RoutingGraphVertex, WeightedEdge>();

    public void add(WeightedEdge edge)
    {
        addEdge(edge.m_from, edge.m_to);
        m_edges.put(edge.m_from, edge);
    }

    public int numVertices()
    {
        return getVertices().size();
    }

    public WeightedEdge getEdgeOf(RoutingGraphVertex v)
    {
        return m_edges.get(v);
    }

    /**
     * @return The vertex named so (e.g. LEFT0), or null if none.
     */
    public RoutingGraphVertex getByName(String name)
    {
        for (RoutingGraphVertex v : getVertices())
        {
            if (v.toString().equals(name))
                return v;
        }
        return null;
    }
}
