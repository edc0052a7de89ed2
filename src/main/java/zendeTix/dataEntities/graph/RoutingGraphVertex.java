/*
 * Names a routing graph node by its direction and interval id, and keeps the interval and induced
 * assignment that the node stands for.
 */
package zendeTix.dataEntities.graph;

import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.Interval;

/**
 * An interval walked in one direction with one induced index assignment.
 */
public class RoutingGraphVertex
{
    private Interval m_interval;
    private DGVType m_type;
    private InducedIndexAssig m_inducedIndexAssig;

    public RoutingGraphVertex(Interval interval, DGVType type, InducedIndexAssig inducedIndexAssig)
    {
        m_interval          = interval;
        m_type              = type;
        m_inducedIndexAssig = inducedIndexAssig;
    }

    public Interval getInterval()
    {
        return m_interval;
    }

    public DGVType getType()
    {
        return m_type;
    }

    public InducedIndexAssig getInducedIndexAssig()
    {
        return m_inducedIndexAssig;
    }

    public int getIntervalId()
    {
        return m_interval.getId();
    }

    /**
     * The vertex name, e.g. RIGHT0.
     */
    @Override
    public String toString()
    {
        // Two vertices with the same direction and interval id, for example LEFT3, get the same
        // name whatever their assignments, so the behavior graph's lookup by name returns the
        // first of them in vertex order.
        return m_type.toString() + getIntervalId();
    }
}
