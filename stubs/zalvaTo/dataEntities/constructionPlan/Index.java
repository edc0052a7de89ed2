/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.constructionPlan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered set of signs.
 */
public class Index
{
    private final List<Sign> m_signs = new ArrayList<>();

    public Index()
    {
    }

    public void add(Sign s)
    {
        m_signs.add(s);
    }

    public boolean contains(Sign s)
    {
        return m_signs.contains(s);
    }

    public Iterator<Sign> getElements()
    {
        return m_signs.iterator();
    }
}
