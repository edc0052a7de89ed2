/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities;

/**
 * Raised when an assignment cannot be made.
 */
public class AssigException extends Exception
{
    public AssigException(String message)
    {
        super(message);
    }
}
