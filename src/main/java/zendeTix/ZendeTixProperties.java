/*
 * Reads a simulation's settings from the inherited Properties table by fixed key names. The string
 * getters return null for an absent key, while the typed getters parse the stored text again on
 * every call.
 */
package zendeTix;

import java.util.Properties;

/**
 * Settings file of a simulation.
 */
public class ZendeTixProperties extends Properties
{
    public String getFileName()
    {
        return getProperty("fileName");
    }

    public String getSimulationName()
    {
        return getProperty("simulationName");
    }

    public String getSimulationPath()
    {
        return getProperty("simulationPath");
    }

    public String getParamName()
    {
        return getProperty("paramName");
    }

    public ParamType getParamType()
    {
        // valueOf needs the exact constant name, DISTANCE or ANGLE. Any other text throws
        // IllegalArgumentException, and an absent key throws NullPointerException.
        return ParamType.valueOf(getProperty("paramType"));
    }

    public double getStep()
    {
        // An absent key makes parseDouble throw NullPointerException, and text that is not a
        // number throws NumberFormatException.
        return Double.parseDouble(getProperty("step"));
    }

    public double getMinValue()
    {
        return Double.parseDouble(getProperty("minValue"));
    }

    public double getMaxValue()
    {
        return Double.parseDouble(getProperty("maxValue"));
    }
}
