/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.constructionPlan;

/**
 * A value given to a sign.
 */
public class SignAssig
{
    private final Sign m_sign;
    private final SignValue m_value;

    public SignAssig(Sign sign, SignValue value)
    {
        m_sign = sign;
        m_value = value;
    }

    public SignValue signValue()
    {
        return m_value;
    }
}
