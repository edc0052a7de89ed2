/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities.problem;

/**
 * The current value of a parameter.
 */
public class ParameterAssig
{
    private final Parameter m_parameter;
    private double m_value;

    public ParameterAssig(Parameter parameter, double value)
    {
        m_parameter = parameter;
        m_value = value;
    }

    public Parameter getParameter()
    {
        return m_parameter;
    }

    public double parameterValue()
    {
        return m_value;
    }

    public void setValue(double v)
    {
        m_value = v;
    }
}
