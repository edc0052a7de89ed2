/*
 * Checks the drawing panels' geometry: how the bounding box grows from its first point, which
 * scale the simulation panel picks, and how the domain panel drops a bound that lands on a pixel
 * column already holding one.
 */
package simulator;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.PointXY;

public class PanelsTest {

    @Test
    public void bboxGrowsFromItsFirstPoint() {
        BBox box = new BBox();
        box.addPoint(new PointXY(5, 5));
        box.addPoint(new PointXY(7, 6));
        box.addPoint(new PointXY(6, 8));
        // From (5,5), (7,6) and (6,8): left 5, right 7, down 5 and up 8, which gives width 7 - 5 =
        // 2 and center y (5 + 8) / 2 = 6.5.
        assertEquals(5, box.getLeft(), 0);
        assertEquals(7, box.getRight(), 0);
        assertEquals(5, box.getDown(), 0);
        assertEquals(8, box.getUp(), 0);
        assertEquals(2, box.getWidth(), 0);
        assertEquals(6.5, box.getCenterY(), 0);
    }

    /**
     * P at the origin and Q at (width, height) make a box of that size. With 400 x 200 usable, a
     * 10 x 10 box scales by min(400/10, 200/10) = 20 and a 10 x 1 box by min(40, 200) = 40.
     */
    private static double scaleFor(double width, double height) {
        SimPanel panel = new SimPanel();
        // 400 x 200 inside the margins.
        panel.setSize(480, 280);
        GeometryAssig ga = new GeometryAssig();
        ga.add(new PointAssig(new Point("P"), new PointXY(0, 0)));
        ga.add(new PointAssig(new Point("Q"), new PointXY(width, height)));
        panel.setGeometryAssig(ga);
        return panel.getScale();
    }

    @Test
    public void simPanelTakesTheSmallerFit() {
        assertEquals(20, scaleFor(10, 10), 0);
        assertEquals(40, scaleFor(10, 1), 0);
    }

    @Test
    public void domainPanelDropsABoundAtAUsedColumn() throws Exception {
        DomainPanel panel = new DomainPanel();
        panel.addBound(100, 2.0);
        panel.addBound(100, 2.01);
        panel.addBound(101, 2.01);

        // m_bounds is private, so the test reads it by reflection. The second bound is dropped
        // because column 100 already holds one, which leaves 2.
        Field bounds = DomainPanel.class.getDeclaredField("m_bounds");
        bounds.setAccessible(true);
        assertEquals(2, ((List<?>) bounds.get(panel)).size());
    }
}
