/*
 * Runs an interactive walk through a behavior graph on its own thread, moving one driving
 * parameter back and forth within the interval of the current vertex. createSimulation must be
 * called before start: it stores the problem data, builds a Constructor from the plan and picks
 * the entry vertex. Each loop iteration evaluates the geometry for the current vertex and advances
 * the driving value by the step. When the value would leave the interval, it asks on standard
 * input for the next vertex, or replays the recorded sequence. The new state is then pushed to the
 * five panels, and finish ends the loop.
 */
package simulator;

import zendeTix.ParamType;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCUtils;

public class Simulation extends Thread {

    /**
     * Default delay between iterations in milliseconds.
     */
    private static final long DELAY = 10;
    /**
     * Panels component.
     */
    private DomainPanel m_jpDomain;
    private SimPanel m_jpSim;
    private GraphPanel m_jpGraph;
    private ScriptPanel m_jpScript;
    private IndexPanel m_jpIndex;
    /**
     * Simulation parameters.
     */
    private volatile boolean m_stop;
    /**
     * Pause in milliseconds after each iteration; only the constructor sets it, to DELAY.
     */
    private long m_delay;
    private BehaviorGraph m_behaviorGraph;
    private RoutingGraphVertex m_node;
    private ConstructionPlan m_constructionPlan;
    private Parameter m_drvParam;
    private ParameterAssig m_drvParamAssig;
    private ParametersAssig m_parametersAssig;
    private ParamType m_paramType;
    private GeometryAssig m_anchor;
    private Constructor m_constructor;
    private Problem m_problem;
    private IndexAssig m_indexAssig;
    /**
     * Amount the driving value moves per iteration, toward the interval end on RIGHT vertices and
     * toward its begin otherwise.
     */
    private double m_step;

    /**
     * Constructor.
     * @param name
     * @param jpDomain
     * @param jpSim
     * @param jpGraph
     * @param jpScript
     * @param jpIndex
     */
    public Simulation(final String name, final DomainPanel jpDomain,
            final SimPanel jpSim, final GraphPanel jpGraph,
            final ScriptPanel jpScript, final IndexPanel jpIndex) {
        super(name);
        m_jpDomain = jpDomain;
        m_jpSim = jpSim;
        m_jpGraph = jpGraph;
        m_jpScript = jpScript;
        m_jpIndex = jpIndex;
        m_stop = false;
        m_delay = DELAY;
    }

    public void createSimulation(Problem problem, ConstructionPlan constructionPlan,
            ParametersAssig paramAssig, GeometryAssig anchor,
            IndexAssig indexAssig, Parameter drvParam,
            ParameterAssig drvParamAssig, BehaviorGraph behaviorGraph,
            DGVType dgvType, double step, ParamType ptype) {
        m_problem = problem;
        m_constructionPlan = constructionPlan;
        m_constructor = new Constructor();
        m_constructor.setConstructionPlan(m_constructionPlan);
        m_parametersAssig = paramAssig;
        m_anchor = anchor;
        m_indexAssig = indexAssig;
        m_drvParam = drvParam;
        m_drvParamAssig = drvParamAssig;
        m_behaviorGraph = behaviorGraph;
        double v = m_drvParamAssig.parameterValue();
        // The entry vertex is chosen from the driving parameter's current value. It is null when
        // no vertex matches, and run reads it straight away.
        m_node = this.findEntryPoint(m_indexAssig, v, dgvType);
        m_step = step;
        m_paramType = ptype;
    }

    @Override
    public void run() {
        Interval interval = m_node.getInterval();
        double value = m_drvParamAssig.parameterValue();

        double min = value;
        double max = value;
        WeightedEdge lastTransition = null;
        // nextLine blocks this thread, so a finish call made during a prompt takes effect only
        // after a line is entered.
        Scanner scanner = new Scanner(System.in);
        // currentSeq records the vertices entered by hand. Once a blank line ends the recording,
        // loop is set and later transitions cycle through it with seqIdx.
        ArrayList<RoutingGraphVertex> currentSeq = new ArrayList<RoutingGraphVertex>();
        int seqCount = 0;
        int seqIdx = 0;
        boolean loop = false;

        System.out.println("Interactive selection activated:");
        System.out.println("  -Finish the transition sequence using a blank name (press Enter).");

        while (!m_stop) {
            IndexAssig indexAssig = getIndexAssig(m_node);
            // The geometry is evaluated with the value written in the previous iteration, before
            // this iteration's step is applied.
            GeometryAssig geoSolved = evalProblem(m_problem, m_parametersAssig, indexAssig);

            double drvValue = 0;
            double vValue = 0;
            // drvValue is the stepped value and vValue its mirror about the interval bound being
            // approached. With end 1.0, value 0.95 and step 0.1 on a RIGHT vertex, drvValue is
            // 1.05 and vValue 0.95.
            if (m_node.getType() == DGVType.RIGHT) {
                drvValue = value + m_step;
                vValue = 2 * interval.getEnd() - drvValue;
            } else {
                drvValue = value - m_step;
                vValue = 2 * interval.getBegin() - drvValue;
            }
            if (interval.inside(drvValue)) {
                value = drvValue;
            } else {
                // The edge is looked up for the vertex being left, before m_node changes.
                lastTransition = m_behaviorGraph.getEdgeOf(m_node);
                // actualNode keeps the vertex being left for the log line and the type comparison
                // below.
                RoutingGraphVertex actualNode = m_node;
                boolean waitingInput;
                // In replay mode no input is read: the next recorded vertex is taken and the index
                // wraps at seqCount.
                if (loop == true) {
                    m_node = currentSeq.get(seqIdx);
                    seqIdx = (seqIdx + 1) % seqCount;
                } else {
                    waitingInput = true;
                    while (waitingInput) {
                        this.printCandidates(m_node);

                        System.out.println("Enter next node: ");
                        String name = scanner.nextLine();

                        // A blank line ends recording once a node is recorded. The null node
                        // switches to replay mode below. Before that, it repeats the prompt like
                        // an unknown name.
                        if (name.equals("") && seqCount > 0) {
                            System.out.println("End Of Sequence");
                            m_node = null;
                            waitingInput = false;
                        } else {
                            m_node = m_behaviorGraph.getByName(name);
                            if (m_node != null) {
                                currentSeq.add(m_node);
                                seqCount++;
                                waitingInput = false;
                            } else {
                                System.out.println("Warning: Node name does not exists.");
                                waitingInput = true;
                            }
                        }
                    }

                    printCurrentSeq(currentSeq);
                }
                if (m_node == null) {
                    loop = true;
                    seqIdx = 0;
                    // Replay starts at the first recorded node, entered below like any other, and
                    // the index moves on. With three nodes, later transitions take 1, 2, 0, 1 and
                    // so on.
                    m_node = currentSeq.get(seqIdx);
                    seqIdx = (seqIdx + 1) % seqCount;
                }
                System.out.println("  -Current sequence idx: " + seqIdx
                        + " / " + "Sequence lenght: " + seqCount
                        + "  " + actualNode.toString() + " -> " + m_node.toString());
                // The value for the new vertex depends on the parameter type. For DISTANCE, the
                // stepped value is kept if the new interval holds it, and the mirrored value is
                // used otherwise. For other types, a new vertex of the same type gets the stepped
                // value shifted by pi, and a change of type gets the mirrored value.
                interval = m_node.getInterval();
                if (m_paramType == ParamType.DISTANCE) {
                    if (interval.inside(drvValue)) {
                        value = drvValue;
                    } else {
                        value = vValue;
                    }
                } else {
                    if (actualNode.getType() == m_node.getType()) {
                        value = modPI(drvValue);
                    } else {
                        value = vValue;
                    }
                }

            }

            // The driving parameter is written back here, so the next iteration's evaluation uses
            // the new value.
            m_drvParamAssig.setValue(value);


            //update regions
            m_jpDomain.setDrvParamValue(value);
            // m_node is already the vertex after any transition, so the domain panel shows the new
            // interval and name.
            m_jpDomain.setInterval(interval, m_node.toString());
            m_jpDomain.draw();

//update geometry
            m_jpSim.setGeometryAssig(geoSolved);
            // This follows setGeometryAssig because a null geometry clears the panel's parameters,
            // and setting them afterwards restores them. lastTransition stays set after the first
            // transition, so the script panel keeps coloring from the most recent edge.
            m_jpSim.setParametersAssig(m_parametersAssig);
            m_jpSim.draw();

//update behavior graph
            m_jpGraph.setActualVertex(m_node);
            m_jpGraph.draw();

//update properties
            m_jpScript.setWeightedEdge(lastTransition);
            m_jpScript.draw();

//update index assig
            m_jpIndex.setIndexAssig(indexAssig);
            m_jpIndex.draw();

//wait for the next iteration
            try {
                // An interrupt only cuts the pause short; the loop keeps running until finish sets
                // m_stop.
                this.sleep(m_delay);
            } catch (InterruptedException e) {
            }
        }
        this.stop();

    }

    public void finish() {
        // m_stop is volatile so the running thread sees the change. The loop ends after finishing
        // its current iteration.
        m_stop = true;
    }

    private void printCandidates(RoutingGraphVertex node) {
        // Prints the vertices adjacent to node as a comma-separated list in braces, before each
        // prompt.
        System.out.print("  -Adjacent Nodes: {");
        Iterator<RoutingGraphVertex> itRGN
                = m_behaviorGraph.getAdjacentsOf(node).iterator();
        while (itRGN.hasNext()) {
            RoutingGraphVertex next = itRGN.next();
            System.out.print(next.toString());
            if (itRGN.hasNext()) {
                System.out.print(", ");
            } else {
                System.out.println("}");
            }
        }

    }

    private void printCurrentSeq(List<RoutingGraphVertex> currentSeq) {

        // Prints the recorded vertices in the order they were entered, in the same brace format.
        System.out.print("  -Current sequence: {");
        Iterator<RoutingGraphVertex> itCS = currentSeq.iterator();
        while (itCS.hasNext()) {
            RoutingGraphVertex next = itCS.next();
            System.out.print(next.toString());
            if (itCS.hasNext()) {
                System.out.print(", ");
            } else {
                System.out.println("}");
            }
        }
    }

    /**
     * Shifts the stepped value by pi and clamps it to the new vertex's interval. On RIGHT vertices
     * it subtracts pi and raises the result to the begin; otherwise it adds pi and lowers the
     * result to the end. It reads m_node, so it must run after the new vertex is chosen. With
     * drvValue 3.3 on a RIGHT vertex whose interval begins at 0, the result is about 0.158.
     */
    private double modPI(double drvValue) {
        double modValue;
        if (m_node.getType() == DGVType.RIGHT) {
            modValue = drvValue - Math.PI;
            if (modValue < m_node.getInterval().getBegin()) {
                modValue = m_node.getInterval().getBegin();
            }
        } else {
            modValue = drvValue + Math.PI;
            if (modValue > m_node.getInterval().getEnd()) {
                modValue = m_node.getInterval().getEnd();
            }
        }
        return modValue;
    }

    /**
     * Find entry point.
     * @param indexAssig
     * @param v
     * @param dgvType
     * @return
     */
    private RoutingGraphVertex findEntryPoint(IndexAssig indexAssig,
            double v, DGVType dgvType) {
        // Scans vertices in iteration order and returns the first one that meets three conditions.
        // Its induced index assignment's super assignment must equal indexAssig, its interval must
        // contain v with both ends included, and its type must be dgvType. If no vertex qualifies,
        // null is returned.
        Iterator<RoutingGraphVertex> itRGV = m_behaviorGraph.getVertices().
                iterator();
        RoutingGraphVertex node = null;
        boolean bFound = false;
        IndexAssig superAssig = null;
        Interval interval = null;

        while (itRGV.hasNext() && !bFound) {
            node = itRGV.next();
            superAssig = node.getInducedIndexAssig().getSuperIndexAssig();
            interval = node.getInterval();

            bFound = indexAssig.equals(superAssig) && interval.getBegin() <= v
                    && v <= interval.getEnd() && node.getType() == dgvType;
        }

        if (bFound) {
            return node;
        } else {
            return null;
        }
    }

    /**
     * Eval instance of problem.
     * @param problem
     * @param parameterAssig
     * @param indexAssig
     * @return
     */
    private GeometryAssig evalProblem(Problem problem, ParametersAssig parameterAssig,
            IndexAssig indexAssig) {
        //evaluate node
        m_constructor.eval(parameterAssig, indexAssig);

        //get geometry
        GeometryAssig geoAssig = null;

        // Only a complete evaluation yields geometry; otherwise null is returned.
        if (m_constructor.isComplete()) {

            //get geometry solved
            try {
                geoAssig = m_constructor.getGeometryAssig(problem.getGeometry());

                //transform geometry
                GeometricElement geo0 = problem.getReferenceA();
                GeometricElement geo1 = problem.getReferenceB();

                // The solved geometry is transformed by a matrix built from the anchor, the solved
                // geometry and the problem's two reference elements. Any exception here yields
                // null, which makes SimPanel clear itself.
                geoAssig = SCUtils.transform(geoAssig,
                        SCUtils.getTransformMatrix(m_anchor, geoAssig, geo0, geo1));

            } catch (Exception ex) {
                geoAssig = null;
            }

        }

        return geoAssig;
    }

    private IndexAssig getIndexAssig(RoutingGraphVertex node) {
        IndexAssig indexAssig = null;

        try {
            // A failed composition gives null, which is still passed to the evaluation and to the
            // index panel.
            indexAssig = node.getInducedIndexAssig().getCompossedIndexAssig();
        } catch (AssigException e) {
            indexAssig = null;
        }

        return indexAssig;

    }
}
