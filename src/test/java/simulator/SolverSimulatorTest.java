/*
 * Checks the solver stages on the fourbar example: loading the settings and the problem, building
 * the domain and the routing graph, parsing the filtering script and building the behavior graph,
 * and the failures of each load. The tests share loadExample and read the results through the
 * solver's getters, and the temporary folder gives each test new files for broken inputs.
 */
package simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import zendeTix.ZendeTixTest;
import zendeTix.dataEntities.AssociatedDomain;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.filters.properties.Property;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.PointXY;

public class SolverSimulatorTest {

    /**
     * JUnit applies a rule only through a public field. Each test gets a new folder, which is
     * deleted after the test.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * The example after File > Open File..., with the stages that Load runs.
     */
    static ZendeTixTest loadExample() {
        ZendeTixTest dgt = new ZendeTixTest();
        // A failed load returns false, so the test stops here instead of later on a null problem.
        assertTrue(dgt.create("examples/fourbar.properties"));
        dgt.preparePipeline();
        dgt.trimmer();
        dgt.sampler();
        // After router, the domain and the routing graph checked in
        // openFileBuildsDomainAndRoutingGraph are built.
        dgt.router();
        return dgt;
    }

    /**
     * Gives one + or - per sign in the assignment's iteration order, for example "+-" when the
     * first sign is positive and the second negative. An empty assignment gives "".
     */
    static String signs(IndexAssig assig) {
        String text = "";
        Iterator<SignAssig> it = assig.getAssigs();
        while (it.hasNext())
            text += it.next().signValue().isPositive() ? "+" : "-";
        return text;
    }

    /**
     * Uses toString, so each entry is a direction followed by an interval id, such as LEFT0.
     */
    static List<String> names(List<RoutingGraphVertex> vertices) {
        List<String> names = new ArrayList<String>();
        for (RoutingGraphVertex v : vertices)
            names.add(v.toString());
        return names;
    }

    @Test
    public void myFilterRefusesOnlyThreeLines() {
        // MyFilter is an inner class, so it is created through an enclosing instance. Three lines
        // are expected to be refused and two lines with a point accepted, with a null first
        // argument.
        SolverSimulator.MyFilter filter = new ZendeTixTest().new MyFilter();
        assertFalse(filter.isValid(null, Arrays.asList(new Line("l"), new Line("m"), new Line("n"))));
        assertTrue(filter.isValid(null, Arrays.asList(new Line("l"), new Line("m"), new Point("P"))));
    }

    @Test
    public void openFileBuildsDomainAndRoutingGraph() {
        ZendeTixTest dgt = loadExample();

        // The example's assignment has two signs, C first with value + and then one with value -.
        // The induced index also has two signs, and the parameter t starts at 3.5.
        assertEquals("+-", signs(dgt.getIndexAssig()));
        assertEquals("C", dgt.getIndexAssig().getIndex().getElements().next().getName());
        assertEquals(2, countOf(dgt.getInducedIndex().getElements()));
        assertSame(dgt.getParametersAssig().getParameterAssig("t"), dgt.getParameterAssig());
        assertEquals(3.5, dgt.getParameterAssig().parameterValue(), 0);

        // Each associated domain is expected to hold a single interval from 2.0 to 4.5, with ids
        // counting up from 0 in domain order, and to use the example's assignment as its super.
        List<String> assigs = new ArrayList<String>();
        Iterator<AssociatedDomain> itAD = dgt.getSolver().getDomain().getAssociatedDomains();
        int id = 0;
        while (itAD.hasNext()) {
            AssociatedDomain ad = itAD.next();
            assigs.add(signs(ad.getInducedIndexAssig()));
            assertSame(dgt.getIndexAssig(), ad.getInducedIndexAssig().getSuperIndexAssig());
            Iterator<Interval> itI = ad.getIntervals();
            Interval interval = itI.next();
            assertFalse(itI.hasNext());
            assertEquals(id++, interval.getId());
            assertEquals(2.0, interval.getBegin(), 1e-9);
            assertEquals(4.5, interval.getEnd(), 1e-9);
        }
        // Four induced assignments, one for each combination of the two induced signs, in this
        // order.
        assertEquals(Arrays.asList("+-", "--", "++", "-+"), assigs);

        // Each interval gives a RIGHT and a LEFT vertex, and every vertex links to all four
        // vertices of the other direction, in id order.
        RoutingGraph rg = dgt.getSolver().getRoutingGraph();
        assertEquals(Arrays.asList("RIGHT0", "LEFT0", "RIGHT1", "LEFT1", "RIGHT2", "LEFT2", "RIGHT3", "LEFT3"),
                names(rg.getVertices()));
        for (RoutingGraphVertex v : rg.getVertices()) {
            String to = v.toString().startsWith("RIGHT") ? "LEFT" : "RIGHT";
            assertEquals(Arrays.asList(to + "0", to + "1", to + "2", to + "3"), names(rg.getAdjacentsOf(v)));
        }
    }

    /**
     * Consumes the iterator, so it cannot be used again after counting.
     */
    private static int countOf(Iterator<?> it) {
        int n = 0;
        for (; it.hasNext(); it.next())
            n++;
        return n;
    }

    /**
     * Writes the problem text and a settings file that points at it. Paths get forward slashes
     * because a backslash is an escape character when Properties loads the file.
     */
    private String settingsFor(String problem) throws IOException {
        File dgp = m_folder.newFile();
        Files.write(dgp.toPath(), problem.getBytes());
        File settings = m_folder.newFile();
        Files.write(settings.toPath(), ("fileName=" + dgp.getPath().replace("\\", "/")
                + "\nsimulationPath=" + m_folder.getRoot().getPath().replace("\\", "/") + "/sim\nparamName=t\n").getBytes());
        return settings.getPath();
    }

    @Test
    public void openFileFailures() throws IOException {
        ZendeTixTest dgt = new ZendeTixTest();
        assertFalse(dgt.create(new File(m_folder.getRoot(), "missing.properties").getPath()));
        assertFalse(dgt.create(settingsFor("point A 0 0\npoint B 4 0\nsegment s A B 4\n")));
        // After this failed load, no problem is expected to be kept.
        assertNull(dgt.getProblem());
        // C is held by one distance only, so it cannot be placed.
        assertFalse(dgt.create(settingsFor("point A 0 0\npoint B 4 0\npoint C 1 1\ndistance a A B 4\ndistance b A C 2\n")));
        // Here the problem is read but cannot be placed, so no construction plan is expected to be
        // kept.
        assertNull(dgt.getConstructionPlan());
    }

    @Test
    public void openScriptBuildsBehaviorGraph() {
        ZendeTixTest dgt = loadExample();
        assertTrue(dgt.createDGProblem("examples/fourbar.script"));
        dgt.filter();

        List<String> properties = new ArrayList<String>();
        for (Iterator<Property> it = dgt.getDGProblem().properties(); it.hasNext(); )
            properties.add(it.next().toString());
        // Properties print back in script form and order, and the script also holds three
        // auxiliary elements.
        assertEquals(Arrays.asList("left A B C", "right B C D"), properties);
        assertEquals(3, countOf(dgt.getDGProblem().auxiliars()));

        // With the example script, each vertex keeps one edge, RIGHT vertices to LEFT0 and LEFT
        // vertices to RIGHT0, whose target satisfies both properties. Filtering leaves the driving
        // value at 3.5.
        BehaviorGraph bg = dgt.getSolver().getBehaviorGraph();
        assertEquals(8, bg.numVertices());
        for (RoutingGraphVertex v : bg.getVertices()) {
            String to = v.toString().startsWith("RIGHT") ? "LEFT0" : "RIGHT0";
            assertEquals(Arrays.asList(to), names(bg.getAdjacentsOf(v)));
            assertEquals(Arrays.asList(true, true), bg.getEdgeOf(v).getWeightingResults());
        }
        assertEquals(3.5, dgt.getParameterAssig().parameterValue(), 0);
    }

    @Test
    public void filterTakesTheFirstTargetWithMostProperties() throws IOException {
        ZendeTixTest dgt = loadExample();
        File script = m_folder.newFile();
        // Only the targets with C negative (LEFT1 --, LEFT3 -+) satisfy it.
        Files.write(script.toPath(), "property right A B C\n".getBytes());
        assertTrue(dgt.createDGProblem(script.getPath()));
        dgt.filter();

        // Of the two targets that satisfy the property, RIGHT0 keeps LEFT1 because it comes first
        // among its adjacents.
        BehaviorGraph bg = dgt.getSolver().getBehaviorGraph();
        RoutingGraphVertex right0 = bg.getByName("RIGHT0");
        assertEquals(Arrays.asList("LEFT1"), names(bg.getAdjacentsOf(right0)));
        assertEquals(Arrays.asList(true), bg.getEdgeOf(right0).getWeightingResults());
    }

    @Test
    public void openScriptFailures() throws IOException {
        ZendeTixTest dgt = loadExample();
        // Each broken line follows a valid property: a misspelled keyword, an unknown point E, a
        // circle naming z, and a line naming one point. A failure must leave both lists empty
        // rather than half filled.
        String[] scripts = {"propperty left A B C\n", "property left A B E\n", "auxiliar circle A z\n",
                "auxiliar line A\n"};
        for (String text : scripts) {
            File script = m_folder.newFile();
            Files.write(script.toPath(), ("# fourbar\n\nproperty right B C D\n" + text).getBytes());
            assertFalse(text, dgt.createDGProblem(script.getPath()));
            assertEquals(0, countOf(dgt.getDGProblem().properties()) + countOf(dgt.getDGProblem().auxiliars()));
        }
        // A missing file that comes after a valid script still fails and clears the earlier
        // result.
        assertTrue(dgt.createDGProblem("examples/fourbar.script"));
        assertFalse(dgt.createDGProblem(new File(m_folder.getRoot(), "missing.script").getPath()));
        assertEquals(0, countOf(dgt.getDGProblem().properties()) + countOf(dgt.getDGProblem().auxiliars()));
    }

    @Test
    public void propertyLeftAndRight() {
        // A and B lie on the x axis, C is straight above A, and D is between A and B.
        Point a = new Point("A"), b = new Point("B"), c = new Point("C"), d = new Point("D");
        GeometryAssig ga = new GeometryAssig();
        ga.add(new PointAssig(a, new PointXY(0, 0)));
        ga.add(new PointAssig(b, new PointXY(1, 0)));
        ga.add(new PointAssig(c, new PointXY(0, 1)));
        ga.add(new PointAssig(d, new PointXY(0.5, 0)));

        // For A->B and C, cross = (1 - 0)(1 - 0) - (0 - 0)(0 - 0) = 1, so C is left. For B->A it
        // is (-1)(1) - 0 = -1, so C is right.
        assertTrue(new Property(true, a, b, c).isSatisfied(ga));
        assertFalse(new Property(false, a, b, c).isSatisfied(ga));
        assertTrue(new Property(false, b, a, c).isSatisfied(ga));
        // On the line is neither left nor right.
        assertFalse(new Property(true, a, b, d).isSatisfied(ga));
        assertFalse(new Property(false, a, b, d).isSatisfied(ga));
    }
}
