package zendeTix;

import simulator.SolverSimulator;

/**
 * The engine that the simulator drives: a solver simulator under the names the simulator calls.
 */
public class ZendeTixTest extends SolverSimulator
{
    /**
     * Loads the settings file and the problem that it names.
     * @return True if the problem is loaded and analyzed.
     */
    public boolean create(String strSettingsFile)
    {
        return loadProblem(strSettingsFile);
    }

    /**
     * Loads the filtering script.
     * @return True if the script is parsed.
     */
    public boolean createDGProblem(String strScriptFile)
    {
        return loadFilterScript(strScriptFile);
    }

    public SolverSimulator getSolver()
    {
        return this;
    }
}
