/*
 * Holds the result of parsing a filtering script: the properties to check and the auxiliary
 * elements to draw, both in script order.
 */
package zendeTix.filters.properties;

import zendeTix.dataEntities.auxiliarElements.AuxiliarElement;

import java.util.Iterator;
import java.util.List;

/**
 * A parsed filtering script: its properties and auxiliary elements in script order.
 */
public class DGProblem
{
    private List<Property> m_properties;
    private List<AuxiliarElement> m_auxiliars;

    public DGProblem(List<Property> properties, List<AuxiliarElement> auxiliars)
    {
        // The lists are kept as given, so later changes the caller makes to them show through the
        // iterators.
        m_properties = properties;
        m_auxiliars  = auxiliars;
    }

    public Iterator<Property> properties()
    {
        return m_properties.iterator();
    }

    public Iterator<AuxiliarElement> auxiliars()
    {
        return m_auxiliars.iterator();
    }
}
