/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.constructionPlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Values for the signs of an index. Two assignments are equal when their indexes hold the same
 * signs in the same order and every sign has the same value (or none in both).
 */
public class IndexAssig
{
    private final Index m_index;
    private final Map<Sign, SignAssig> m_assigs = new HashMap<>();

    public IndexAssig(Index index)
    {
        m_index = index;
    }

    public Index getIndex()
    {
        return m_index;
    }

    public void setAssig(Sign sign, SignValue value)
    {
        m_assigs.put(sign, new SignAssig(sign, value));
    }

    /**
     * The value of the sign, or null if unassigned.
     */
    public SignAssig getAssig(Sign sign)
    {
        return m_assigs.get(sign);
    }

    /**
     * The assigned signs' values in index order.
     */
    public Iterator<SignAssig> getAssigs()
    {
        List<SignAssig> list = new ArrayList<>();
        Iterator<Sign> it = m_index.getElements();
        while (it.hasNext())
        {
            SignAssig a = m_assigs.get(it.next());
            if (a != null)
            {
                list.add(a);
            }
        }
        return list.iterator();
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof IndexAssig))
        {
            return false;
        }
        IndexAssig other = (IndexAssig) o;
        Iterator<Sign> it = m_index.getElements();
        Iterator<Sign> otherIt = other.m_index.getElements();
        while (it.hasNext() && otherIt.hasNext())
        {
            Sign s = it.next();
            if (s != otherIt.next() || valueOf(s) != other.valueOf(s))
            {
                return false;
            }
        }
        return !it.hasNext() && !otherIt.hasNext();
    }

    @Override
    public int hashCode()
    {
        int h = 1;
        Iterator<Sign> it = m_index.getElements();
        while (it.hasNext())
        {
            Sign s = it.next();
            h = 31 * h + Objects.hash(s, valueOf(s));
        }
        return h;
    }

    private SignValue valueOf(Sign s)
    {
        SignAssig a = m_assigs.get(s);
        return a == null ? null : a.signValue();
    }
}
