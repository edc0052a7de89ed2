/*
 * Pairs one induced index assignment with the intervals of the driving value where that assignment
 * holds, kept in the order they are added.
 */
package zendeTix.dataEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The intervals where the construction is valid with one induced index assignment.
 */
public class AssociatedDomain
{
    private InducedIndexAssig m_inducedIndexAssig;
    private List<Interval> m_intervals;

    public AssociatedDomain(InducedIndexAssig inducedIndexAssig)
    {
        m_inducedIndexAssig = inducedIndexAssig;
        m_intervals         = new ArrayList<Interval>();
    }

    public InducedIndexAssig getInducedIndexAssig()
    {
        return m_inducedIndexAssig;
    }

    public Iterator<Interval> getIntervals()
    {
        // The iterator reads the live list, so adding an interval while an iteration is under way
        // makes the next call to next fail fast.
        return m_intervals.iterator();
    }

    public void add(Interval interval)
    {
        m_intervals.add(interval);
    }
}
