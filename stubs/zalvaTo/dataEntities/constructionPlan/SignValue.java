/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.constructionPlan;

/**
 * The value of a sign.
 */
public enum SignValue
{
    POSITIVE,
    NEGATIVE;

    public boolean isPositive()
    {
        return this == POSITIVE;
    }
}
