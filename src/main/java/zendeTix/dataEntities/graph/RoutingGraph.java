package zendeTix.dataEntities.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Directed graph of the possible moves between interval ends.
 */
public class RoutingGraph
{
    private List<RoutingGraphVertex> m_vertices = new ArrayList<RoutingGraphVertex>();
    private Map<RoutingGraphVertex, List<RoutingGraphVertex>> m_adjacents = new HashMap<RoutingGraphVertex, List<RoutingGraphVertex>>();

    public void addVertex(RoutingGraphVertex v)
    {
        m_vertices.add(v);
        m_adjacents.put(v, new ArrayList<RoutingGraphVertex>());
    }

    public void addEdge(RoutingGraphVertex from, RoutingGraphVertex to)
    {
        m_adjacents.get(from).add(to);
    }

    public List<RoutingGraphVertex> getVertices()
    {
        return m_vertices;
    }

    /**
     * @return The vertices v goes to; empty for a vertex not in the graph.
     */
    public List<RoutingGraphVertex> getAdjacentsOf(RoutingGraphVertex v)
    {
        return m_adjacents.getOrDefault(v, Collections.<RoutingGraphVertex>emptyList());
    }
}
