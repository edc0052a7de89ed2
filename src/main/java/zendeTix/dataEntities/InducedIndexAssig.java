package zendeTix.dataEntities;

import java.util.Iterator;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;

/**
 * Values of the induced signs, over a super assignment that holds the other signs.
 */
public class InducedIndexAssig extends IndexAssig
{
    private IndexAssig m_superIndexAssig;

    public InducedIndexAssig(InducedIndex inducedIndex, IndexAssig superIndexAssig)
    {
        super(inducedIndex);
        m_superIndexAssig = superIndexAssig;
    }

    public IndexAssig getSuperIndexAssig()
    {
        return m_superIndexAssig;
    }

    /**
     * The super assignment's values with this one's on top, over the super's index.
     * @throws AssigException If one of the induced signs is not in the super's index.
     */
    public IndexAssig getCompossedIndexAssig() throws AssigException
    {
        IndexAssig compossed = new IndexAssig(m_superIndexAssig.getIndex());

        Iterator<Sign> it = m_superIndexAssig.getIndex().getElements();
        while (it.hasNext())
        {
            Sign s = it.next();
            if (m_superIndexAssig.getAssig(s) != null)
                compossed.setAssig(s, m_superIndexAssig.getAssig(s).signValue());
        }

        it = getIndex().getElements();
        while (it.hasNext())
        {
            Sign s = it.next();
            if (!compossed.getIndex().contains(s))
                throw new AssigException("Sign '" + s.getName() + "' is not in the super index.");
            if (getAssig(s) != null)
                compossed.setAssig(s, getAssig(s).signValue());
        }

        return compossed;
    }
}
