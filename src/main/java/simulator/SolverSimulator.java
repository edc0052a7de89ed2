package simulator;

import zendeTix.ZendeTixProperties;
import zendeTix.SolverType;
import zendeTix.dataEntities.AssociatedDomain;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.auxiliarElements.AuxiliarElement;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;
import zendeTix.filters.properties.DGProblem;
import zendeTix.filters.properties.Property;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.Filter;
import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignValue;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.GeometricElement;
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
        try (FileInputStream settingsInputStream = new FileInputStream(strFileName))
        {
            // strFileName is the settings file. The geometric problem file is named inside it and
            // read below.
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

    /**
     * Takes the driving parameter named by the settings. Its assignment is the one inside the
     * parameters assignment, so moving it moves the construction.
     */
    public void preparePipeline()
    {
        m_parameterAssig = m_parametersAssig.getParameterAssig(m_settings.getParamName());
        m_parameter      = m_parameterAssig.getParameter();
    }

    /**
     * Removes index from the filtration results. All filtration results that may perform line movements must be removed.
     * The induced index keeps the signs whose steps depend on the driving parameter, in index order.
     */
    public void trimmer()
    {
        m_inducedIndex = new InducedIndex();

        Iterator<Sign> it = m_index.getElements();
        while (it.hasNext())
        {
            Sign s = it.next();
            if (m_constructionPlan.dependsOn(s, m_parameter))
                m_inducedIndex.add(s);
        }
    }

    /**
     * For all routes it obtains all valid behaviors.
     * One associated domain per combination of the induced signs, combination c flipping the
     * sketch's i-th induced sign where bit i of c is set. Each maximal run of valid samples is an
     * interval.
     */
    public void sampler()
    {
        Constructor constructor = new Constructor();
        constructor.setConstructionPlan(m_constructionPlan);
        double value = m_parameterAssig.parameterValue();
        double min   = m_settings.getMinValue();
        double max   = m_settings.getMaxValue();
        double step  = m_settings.getStep();
        int    id    = 0;

        List<Sign> induced = new ArrayList<Sign>();
        Iterator<Sign> it = m_inducedIndex.getElements();
        while (it.hasNext())
            induced.add(it.next());

        m_domain = new Domain();
        for (int c = 0; c < (1 << induced.size()); c++)
        {
            InducedIndexAssig inducedIndexAssig = new InducedIndexAssig(m_inducedIndex, m_indexAssig);
            for (int i = 0; i < induced.size(); i++)
            {
                SignValue v = m_indexAssig.getAssig(induced.get(i)).signValue();
                if ((c & (1 << i)) != 0)
                    v = v.isPositive() ? SignValue.NEGATIVE : SignValue.POSITIVE;
                inducedIndexAssig.setAssig(induced.get(i), v);
            }

            AssociatedDomain associatedDomain = new AssociatedDomain(inducedIndexAssig);
            int first = -1;
            int i;
            for (i = 0; min + i * step <= max; i++)
            {
                boolean valid = construct(constructor, inducedIndexAssig, min + i * step) != null;
                if (valid && first < 0)
                    first = i;
                else if (!valid && first >= 0)
                {
                    associatedDomain.add(new Interval(id++, min + first * step, min + (i - 1) * step));
                    first = -1;
                }
            }
            if (first >= 0)
                associatedDomain.add(new Interval(id++, min + first * step, min + (i - 1) * step));
            m_domain.add(associatedDomain);
        }

        m_parameterAssig.setValue(value);
    }

    /**
     * Process all valid behaviors.
     * Per interval a RIGHT and a LEFT vertex. A vertex goes to every vertex entered where it
     * leaves: RIGHT leaves at its end and LEFT at its begin; RIGHT is entered at its begin and
     * LEFT at its end.
     */
    public void router()
    {
        m_routingGraph = new RoutingGraph();

        Iterator<AssociatedDomain> itAD = m_domain.getAssociatedDomains();
        while (itAD.hasNext())
        {
            AssociatedDomain ad = itAD.next();
            Iterator<Interval> itI = ad.getIntervals();
            while (itI.hasNext())
            {
                Interval interval = itI.next();
                m_routingGraph.addVertex(new RoutingGraphVertex(interval, DGVType.RIGHT, ad.getInducedIndexAssig()));
                m_routingGraph.addVertex(new RoutingGraphVertex(interval, DGVType.LEFT, ad.getInducedIndexAssig()));
            }
        }

        for (RoutingGraphVertex v : m_routingGraph.getVertices())
        {
            double exit = v.getType() == DGVType.RIGHT ? v.getInterval().getEnd() : v.getInterval().getBegin();
            for (RoutingGraphVertex u : m_routingGraph.getVertices())
            {
                double entry = u.getType() == DGVType.RIGHT ? u.getInterval().getBegin() : u.getInterval().getEnd();
                if (entry == exit)
                    m_routingGraph.addEdge(v, u);
            }
        }
    }
    
    /**
     * Loads the filtering script file.
     * 
     * @param strScriptFile The file name with the script.
     * @return true if succeded.
     */
    public boolean loadFilterScript(String strScriptFile)
    {
        List<Property> properties = new ArrayList<Property>();
        List<AuxiliarElement> auxiliars = new ArrayList<AuxiliarElement>();
        int lineNumber = 0;

        m_dgp = new DGProblem(new ArrayList<Property>(), new ArrayList<AuxiliarElement>());
        try (BufferedReader reader = new BufferedReader(new FileReader(strScriptFile)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                lineNumber++;
                String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                String item = words.length > 1 ? words[0] + " " + words[1] : words[0];

                if (words[0].isEmpty())
                    continue;
                else if (words.length == 5 && (item.equals("property left") || item.equals("property right")))
                    properties.add(new Property(words[1].equals("left"), findElement(words[2]), findElement(words[3]), findElement(words[4])));
                else if (words.length == 4 && item.equals("auxiliar line"))
                    auxiliars.add(new AuxiliarElement(findElement(words[2]), findElement(words[3])));
                else if (words.length == 4 && item.equals("auxiliar circle"))
                    auxiliars.add(new AuxiliarElement(findElement(words[2]), findDistance(words[3])));
                else
                    throw new IOException("unknown item");
            }
        }
        catch (FileNotFoundException e)
        {
            System.err.println("Error: script file '" + strScriptFile + "' not found");
            return false;
        }
        catch (IOException e)
        {
            System.err.println("Error in script '" + strScriptFile + "' line " + lineNumber + ": " + e.getMessage());
            return false;
        }

        m_dgp = new DGProblem(properties, auxiliars);
        return true;
    }

    /**
     * Perform the geometric problem analysis and builds the behavior graph of the DG problem.
     * Each vertex keeps the routing edge whose target satisfies the most properties, the first on
     * a tie. A target is weighed at the midpoint of its interval.
     */
    public void filter()
    {
        Constructor constructor = new Constructor();
        constructor.setConstructionPlan(m_constructionPlan);
        double value = m_parameterAssig.parameterValue();
        Map<RoutingGraphVertex, List<Boolean>> results = new HashMap<RoutingGraphVertex, List<Boolean>>();

        m_behaviorGraph = new BehaviorGraph();
        for (RoutingGraphVertex v : m_routingGraph.getVertices())
        {
            m_behaviorGraph.addVertex(v);

            Interval interval = v.getInterval();
            GeometryAssig ga = construct(constructor, v.getInducedIndexAssig(), (interval.getBegin() + interval.getEnd()) / 2);
            List<Boolean> weightingResults = new ArrayList<Boolean>();
            Iterator<Property> it = m_dgp == null ? Collections.<Property>emptyIterator() : m_dgp.properties();
            while (it.hasNext())
                weightingResults.add(ga != null && it.next().isSatisfied(ga));
            results.put(v, weightingResults);
        }

        for (RoutingGraphVertex v : m_routingGraph.getVertices())
        {
            RoutingGraphVertex best = null;
            for (RoutingGraphVertex u : m_routingGraph.getAdjacentsOf(v))
            {
                if (best == null || Collections.frequency(results.get(u), true) > Collections.frequency(results.get(best), true))
                    best = u;
            }
            if (best != null)
                m_behaviorGraph.add(new WeightedEdge(v, best, results.get(best)));
        }

        m_parameterAssig.setValue(value);
    }

    /**
     * Builds the problem with the driving value v and the induced assignment over its super.
     * @return The geometry, or null if the construction is incomplete.
     */
    private GeometryAssig construct(Constructor constructor, InducedIndexAssig inducedIndexAssig, double v)
    {
        m_parameterAssig.setValue(v);
        try
        {
            constructor.eval(m_parametersAssig, inducedIndexAssig.getCompossedIndexAssig());
        }
        catch (AssigException e)
        {
            return null;
        }
        return constructor.isComplete() ? constructor.getGeometryAssig(m_problem.getGeometry()) : null;
    }

    /**
     * @return The problem's element of that name.
     * @throws IOException If there is none.
     */
    private GeometricElement findElement(String name) throws IOException
    {
        for (GeometricElement e : m_problem.getGeometry())
        {
            if (e.getName().equals(name))
                return e;
        }
        throw new IOException("unknown point '" + name + "'");
    }

    /**
     * @return The problem's distance of that name.
     * @throws IOException If there is none.
     */
    private Parameter findDistance(String name) throws IOException
    {
        ParameterAssig parameterAssig = m_parametersAssig.getParameterAssig(name);
        if (parameterAssig == null)
            throw new IOException("unknown distance '" + name + "'");
        return parameterAssig.getParameter();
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

    public DGProblem getDGProblem()
    {
        return m_dgp;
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
