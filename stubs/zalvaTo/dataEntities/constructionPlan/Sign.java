/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.constructionPlan;

/**
 * Chooses between the two solutions of a construction step. Compared by identity.
 */
public class Sign
{
    private final String m_name;

    public Sign(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }
}
