/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.problem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameter values, kept in the order they were added. Lookups return the stored objects.
 */
public class ParametersAssig
{
    private final Map<Parameter, ParameterAssig> m_assigs = new LinkedHashMap<>();

    public ParametersAssig()
    {
    }

    public void add(ParameterAssig a)
    {
        m_assigs.put(a.getParameter(), a);
    }

    public ParameterAssig getParameterAssig(Parameter p)
    {
        return m_assigs.get(p);
    }

    /**
     * The value of the parameter with this name, or null if none.
     */
    public ParameterAssig getParameterAssig(String name)
    {
        for (ParameterAssig a : m_assigs.values())
        {
            if (a.getParameter().getName().equals(name))
            {
                return a;
            }
        }
        return null;
    }
}
