/*
 * Collects associated domains in the order they are added; nothing stops two entries with the same
 * assignment.
 */
package zendeTix.dataEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The associated domains of every induced index assignment.
 */
public class Domain
{
    private List<AssociatedDomain> m_associatedDomains = new ArrayList<AssociatedDomain>();

    public void add(AssociatedDomain associatedDomain)
    {
        m_associatedDomains.add(associatedDomain);
    }

    public Iterator<AssociatedDomain> getAssociatedDomains()
    {
        return m_associatedDomains.iterator();
    }

    public int getNumberOfAssociatedDomains()
    {
        // Counts every added entry, duplicates included, and is zero for a new domain.
        return m_associatedDomains.size();
    }
}
