/*
 * Runs a Simulation thread the way the simulator does, feeding node names through a replaced
 * System.in and capturing System.out, then checks the driving values the domain panel receives.
 * Each test waits for a number of values, stops the thread, and compares values at fixed
 * positions.
 */
package simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zendeTix.ZendeTixTest;
import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SimulationTest {

    private final InputStream m_in = System.in;
    private final PrintStream m_out = System.out;
    /**
     * Synchronized because the simulation thread appends values while the test thread polls the
     * size.
     */
    private final List<Double> m_values = Collections.synchronizedList(new ArrayList<Double>());

    /**
     * Puts the console streams back, so a replaced input or output does not reach later tests.
     */
    @After
    public void restoreConsole() {
        System.setIn(m_in);
        System.setOut(m_out);
    }

    /**
     * Starts a Simulation as Simulator.runEvent does, with the given console input. The domain
     * panel records every driving value it is given.
     */
    private Simulation run(ZendeTixTest dgt, BehaviorGraph behaviorGraph, String input) {
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        // The anonymous subclass records each value and then passes it on, so the panel still
        // behaves as usual.
        DomainPanel domain = new DomainPanel() {
            public void setDrvParamValue(double drvParamValue) {
                m_values.add(drvParamValue);
                super.setDrvParamValue(drvParamValue);
            }
        };
        SimPanel sim = new SimPanel();
        sim.setSize(300, 300);
        sim.setDGProblem(dgt.getDGProblem());
        Simulation simulation = new Simulation("Simulation", domain, sim, new GraphPanel(), new ScriptPanel(), new IndexPanel());
        // The run starts in the RIGHT direction and takes the step and parameter type from the
        // settings.
        simulation.createSimulation(dgt.getProblem(), dgt.getConstructionPlan(), dgt.getParametersAssig(),
                dgt.getGeometryAssig(), dgt.getIndexAssig(), dgt.getParameter(), dgt.getParameterAssig(),
                behaviorGraph, DGVType.RIGHT, dgt.getProperties().getStep(), dgt.getProperties().getParamType());
        simulation.start();
        return simulation;
    }

    /**
     * Polls up to 1000 times at 10 ms, about 10 seconds, then asks the thread to finish and waits
     * up to 5 seconds for it. If the count is never reached, a later get on the list throws
     * IndexOutOfBoundsException.
     */
    private void waitFor(int count, Simulation simulation) throws InterruptedException {
        for (int i = 0; i < 1000 && m_values.size() < count; i++)
            Thread.sleep(10);
        simulation.finish();
        simulation.join(5000);
    }

    @Test
    public void runGoesToTheIntervalEndAndTurnsBack() throws InterruptedException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        ZendeTixTest dgt = SolverSimulatorTest.loadExample();
        assertTrue(dgt.createDGProblem("examples/fourbar.script"));
        dgt.filter();

        // LEFT9 is not a node of the graph, so it is expected to bring a warning; LEFT0 is then
        // taken.
        Simulation simulation = run(dgt, dgt.getSolver().getBehaviorGraph(), "LEFT9\nLEFT0\n");
        waitFor(25, simulation);

        // 3.55 ... 4.5 up through RIGHT0, then LEFT0 reflects 4.55 to 4.45 and goes down.
        assertEquals(3.55, m_values.get(0), 1e-9);
        // With a step of 0.05 from 3.55, index 19 is 3.55 + 19 * 0.05 = 4.5, the end of the
        // interval.
        assertEquals(4.5, m_values.get(19), 1e-9);
        assertEquals(4.45, m_values.get(20), 1e-9);
        assertEquals(4.4, m_values.get(21), 1e-9);
        String console = out.toString();
        // The console is expected to list LEFT0 as the only adjacent node, to warn about the
        // unknown name, and to print the edge taken.
        assertTrue(console, console.contains("  -Adjacent Nodes: {LEFT0}"));
        assertTrue(console, console.contains("Warning: Node name does not exists."));
        assertTrue(console, console.contains("RIGHT0 -> LEFT0"));
    }

    @Test
    public void transitionKeepsTheSteppedValueInsideTheNewInterval() throws InterruptedException {
        ZendeTixTest dgt = SolverSimulatorTest.loadExample();
        InducedIndexAssig assig = dgt.getDomain().getAssociatedDomains().next().getInducedIndexAssig();
        // Two intervals meet at 3.5, with one edge from the lower interval to the upper one.
        RoutingGraphVertex lower = new RoutingGraphVertex(new Interval(0, 2.0, 3.5), DGVType.RIGHT, assig);
        RoutingGraphVertex upper = new RoutingGraphVertex(new Interval(1, 3.5, 4.5), DGVType.RIGHT, assig);
        BehaviorGraph bg = new BehaviorGraph();
        bg.addVertex(lower);
        bg.addVertex(upper);
        bg.add(new WeightedEdge(lower, upper, new ArrayList<Boolean>()));

        Simulation simulation = run(dgt, bg, "RIGHT1\n");
        waitFor(2, simulation);

        // After 3.55 comes 3.6, one step further on, so the value stays inside the interval it has
        // entered.
        assertEquals(3.55, m_values.get(0), 1e-9);
        assertEquals(3.6, m_values.get(1), 1e-9);
    }

    @Test
    public void blankNameEndsOnlyARecordedSequenceAndReplayEntersItsFirstNode() throws InterruptedException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        ZendeTixTest dgt = SolverSimulatorTest.loadExample();
        InducedIndexAssig assig = dgt.getDomain().getAssociatedDomains().next().getInducedIndexAssig();
        BehaviorGraph bg = new BehaviorGraph();
        bg.addVertex(new RoutingGraphVertex(new Interval(0, 2.0, 3.5), DGVType.RIGHT, assig));
        bg.addVertex(new RoutingGraphVertex(new Interval(1, 3.5, 4.5), DGVType.RIGHT, assig));
        // No edges are added here; each move comes from a name typed on the console.
        bg.addVertex(new RoutingGraphVertex(new Interval(2, 2.0, 4.5), DGVType.LEFT, assig));

        // A blank name before any node is recorded asks again. RIGHT1 goes up to 4.5, LEFT2 down
        // to 2 and RIGHT0 up to 3.5 (value 99); then the replay enters RIGHT1 and goes on up.
        Simulation simulation = run(dgt, bg, "\nRIGHT1\nLEFT2\nRIGHT0\n\n");
        waitFor(102, simulation);

        assertEquals(3.55, m_values.get(0), 1e-9);
        // Index 19 is 4.5. LEFT2 then steps down from 4.45 and reaches 2.0 at index 69, and RIGHT0
        // steps up from 2.05 and reaches 3.5 at index 99; the replay's RIGHT1 then gives 3.55 and
        // 3.6.
        assertEquals(3.5, m_values.get(99), 1e-9);
        assertEquals(3.55, m_values.get(100), 1e-9);
        assertEquals(3.6, m_values.get(101), 1e-9);
        String console = out.toString();
        // The console line shows the replay at index 1 of the three recorded nodes, together with
        // the edge it takes.
        assertTrue(console, console.contains("idx: 1 / Sequence lenght: 3  RIGHT0 -> RIGHT1"));
    }
}
