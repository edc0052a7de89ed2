package simulator;

import zendeTix.ZendeTixProperties;
import zendeTix.SolverType;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.filters.properties.DGProblem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.Filter;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zalvaTo.xUI.io.ProblemBuilder;

/**
 * Loads a settings file, builds the problem from the file that the settings name, analyzes it into
 * a construction plan and selects the initial index.
 */
public class SolverSimulator
{
    private BehaviorGraph m_behaviorGraph;
    private ConstructionPlan m_constructionPlan;
    private DGProblem m_dgp;
    private DGSolver m_dgsolver; //systematic solver
    private Domain m_domain;
    private ZendeTixProperties m_settings;
    private GeometryAssig m_geometryAssig;
    private Index m_index;
    private IndexAssig m_indexAssig;
    private InducedIndex m_inducedIndex;
    private Parameter m_parameter;
    private ParameterAssig m_parameterAssig;
    private ParametersAssig m_parametersAssig;
    private RoutingGraph m_routingGraph;
    private SolverType m_solverType;
    private Problem m_problem;

    public SolverSimulator()
    {
        reset();
    }

    /**
     * Reset all geometric reasoning data.
     */
    public void reset()
    {
        m_settings         = null;
        m_problem          = null;
        m_geometryAssig    = null;
        m_parametersAssig  = null;
        m_constructionPlan = null;
        m_indexAssig       = null;
        m_index            = null;
        // reset also puts the solver type back to EAGER, which undoes any earlier selectSolver
        // call.
        m_solverType       = SolverType.EAGER;
    }

    /**
     * Creates a new geometric reasoning context from the given DGP problem file.
     * @param strFileName
     * @return True if the DGP problem is properly loaded and analyzed.
     */
    public boolean loadProblem(String strFileName)
    {
        ProblemBuilder problemBuilder;

        // Clearing first means that any failure below returns false with the problem, plan and
        // index null, not left over from an earlier load.
        reset();

        // Re-create all geometric data struct.
        m_settings = new ZendeTixProperties();

        // Load the settings file.
        try
        {
            // strFileName is the settings file. The geometric problem file is named inside it and
            // read below.
            FileInputStream settingsInputStream = new FileInputStream(strFileName);
            m_settings.load(settingsInputStream);
        }
        catch(FileNotFoundException e)
        {
            System.err.println("Error: file not found");
            return false;
        }
        catch(IOException e)
        {
            System.err.println("Error: file cant be readed");
            System.err.println(e.getMessage());
            return false;
        }

        // Parse the input file and create the problem.
        problemBuilder = new ProblemBuilder();
        try
        {
            // Any exception from the builder counts as a load failure.
            problemBuilder.build(new File(m_settings.getFileName()));
        }
        catch (Exception e)
        {
            System.err.println("Error reading '"+m_settings.getFileName()+"' input file.");
            e.printStackTrace();
            return false;
        }

        // Get the problem.
        m_problem         = problemBuilder.getProblem();
        m_geometryAssig   = problemBuilder.getGeometryAssig();
        m_parametersAssig = problemBuilder.getParametersAssig();

        // Analyze the problem
        Analyzer analyzer = new Analyzer(new BruteForceTreeDecompositor(new MyFilter()));
        analyzer.eval(m_problem);
        // An incomplete analysis ends the load before a plan is stored, so the plan stays null.
        if (analyzer.isComplete() == false)
        {
            System.err.println("Error Analyzating the geometric problem. Incomplete geometric problem.");
            return false;
        }
        m_constructionPlan = analyzer.getConstructionPlan();

        // Select the initial indexes.
        SelectorFromSketch selector = new SelectorFromSketch();
        selector.setConstructionPlan(m_constructionPlan);
        // The initial index is chosen from the sketch's geometry assignment.
        selector.eval(new SelectorFromSketchInput(m_geometryAssig));
        m_indexAssig = selector.getIndexAssig();
        m_index      = m_indexAssig.getIndex();

		// Create the simulation directory.
		File simDir = new File(m_settings.getSimulationPath());
		// mkdir creates only the last path element. If it already exists or cannot be made,
		// loading still returns true.
		simDir.mkdir();
        
        return true;
    }

    public void preparePipeline()
    {

    }

    /**
     * Removes index from the filtration results. All filtration results that may perform line movements must be removed.
     */
    public void trimmer()
    {

    }

    /**
     * For all routes it obtains all valid behaviors.
     */
    public void sampler()
    {

    }

    /**
     * Process all valid behaviors.
     */
    public void router()
    {

    }
    
    /**
     * Loads the filtering script file.
     * 
     * @param strScriptFile The file name with the script.
     * @return true if succeded.
     */
    public boolean loadFilterScript(String strScriptFile)
    {
        return false;
    }

    /**
     * Perform the geometric problem analysis and builds the behavior graph of the DG problem. Nothing is done by default.
     */
    public void filter()
    {

    }

    /**
     * Pre configure the dgsolver with the selected solver type. By default the EAGER solver is configured.
     */
    public void selectSolver(SolverType solverType)
    {
        // This only stores the type. reset restores EAGER.
        m_solverType = solverType;
    }

    /******************************************************************************************************************
     * gets & sets
     ******************************************************************************************************************/
    public BehaviorGraph getBehaviorGraph()
    {
        return m_behaviorGraph;
    }

    public ConstructionPlan getConstructionPlan()
    {
        return m_constructionPlan;
    }

    public Domain getDomain()
    {
        return m_domain;
    }

    public GeometryAssig getGeometryAssig()
    {
        return m_geometryAssig;
    }

    public Index getIndex()
    {
        return m_index;
    }

    public IndexAssig getIndexAssig()
    {
        return m_indexAssig;
    }

    public InducedIndex getInducedIndex()
    {
        return m_inducedIndex;
    }

    public Parameter getParameter()
    {
        return m_parameter;
    }

    public ParameterAssig getParameterAssig()
    {
        return m_parameterAssig;
    }

    public ParametersAssig getParametersAssig()
    {
        return m_parametersAssig;
    }

    public Problem getProblem()
    {
        return m_problem;
    }

    public ZendeTixProperties getProperties()
    {
        return m_settings;
    }

    public RoutingGraph getRoutingGraph()
    {
        return m_routingGraph;
    }

    /******************************************************************************************************************
     * inner classes
     ******************************************************************************************************************/
    
    public class MyFilter implements Filter
    {

        /*
         * Check if the geometric object type and the directed graph are allright.
         * @see zalvaTo.analyzer.Filter#isValid(zalvaTo.dataEntities.graph.Graph, java.util.List)
         */
        public boolean isValid(Graph graph, List list)
        {
            // Requires at least three list entries. Fewer makes get throw
            // IndexOutOfBoundsException.
            for (int i = 0; i<3; i++)
            {
                // The result is valid as soon as one of the first three entries is not a Line, so
                // false comes only from three Lines. For example, Line, Line, Point gives true.
                if (!(list.get(i) instanceof Line))
                    return true;
            }
            return false;
        }
    }
}
