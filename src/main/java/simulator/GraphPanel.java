/*
 * Draws the routing graph and the behavior graph on one circle, with routing edges in light grey
 * under behavior edges in black. Each edge ends in a two-stroke arrowhead. Each graph places a
 * vertex by its index in its own vertex list, at angle index times a step set from the behavior
 * graph's vertex count. Vertex dots and labels follow the routing graph's list, and the current
 * vertex gets a green fill and an extra ring. Centre and radius are computed in clear from the
 * panel size at that moment.
 */
package simulator;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.dataEntities.graph.RoutingGraphVertex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.List;

import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.TupleXY;
import zalvaTo.mathlib.VectorXY;

public class GraphPanel extends SPanel {
	/**
	 * Replaces SPanel's default margin; the radius is half the width minus this margin on each
	 * side.
	 */
	private final static int GRAPH_MARGIN = 50;

	private final static int OVAL_SIZE    = 8;
	private final static double ARROW_SIZE  = 15d;
	private final static double ARROW_ANGLE = 0.3d;
	/**
	 * Labels sit this many pixels outside the circle radius.
	 */
	private final static double LABEL_OFFSET = 30d;
	
	private double m_Cx;
	private double m_Cy;
	private double m_r;
	private int    m_N;
	/**
	 * Angle between neighbouring vertex positions in radians; e.g. 8 vertices give 2π / 8 = π / 4.
	 */
	private double m_alpha;
	
	private RoutingGraph m_routingGraph;
	private BehaviorGraph m_behaviorGraph;
	private RoutingGraphVertex m_actualVertex;

	public GraphPanel() {
		this.setMargin(GRAPH_MARGIN);
		clear();
	}

	public void clear() {
		// Reads the current size. When called from the constructor, before any layout, the size is
		// 0, which gives centre (0, 0) and radius (0 - 100) / 2 = -50.
		m_Cx = this.getWidth() / 2;
		m_Cy = this.getHeight() / 2;
		m_r = (this.getWidth() - this.getMargin() * 2) / 2;
		m_routingGraph = null;
		m_behaviorGraph = null;
		m_actualVertex = null;
		m_N = 0;
		m_alpha = 0;
	}

	public void setGraphs(RoutingGraph routingGraph, BehaviorGraph behaviorGraph) {
		m_routingGraph = routingGraph;
		m_behaviorGraph = behaviorGraph;
		// The step comes from the behavior graph; an empty one gives a count of 0 and an infinite
		// step.
		m_N = m_behaviorGraph.numVertices();
		m_alpha = 2 * PI / m_N;
	}
	
	public void setActualVertex(RoutingGraphVertex actualVertex) {
		m_actualVertex = actualVertex;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.white);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		Graphics2D g2 = (Graphics2D) g;		
		
		// Only the behavior graph is checked, but paintGraphs also reads the routing graph, so
		// setGraphs is expected to have set both.
		if (m_behaviorGraph != null) {
			paintGraphs(g2);
		}
	}

	private void paintGraphs(Graphics2D g) {
		// Routing edges go first so that the black behavior edges drawn next appear on top.
		g.setColor(new Color(230, 230, 230));
		paintGraphEdges(g, m_routingGraph);
		
		g.setColor(Color.black);
		paintGraphEdges(g, m_behaviorGraph);
		
		int i = 0;		
		Iterator<RoutingGraphVertex> vertices = m_routingGraph.getVertices().iterator();
		while (vertices.hasNext()) {
			RoutingGraphVertex vertex = vertices.next();
			paintPoint(g, i, vertex);
			i++;
		}
	}
	
	private void paintGraphEdges(Graphics2D g, RoutingGraph G) {
		List<RoutingGraphVertex> vertices = G.getVertices();
		Iterator<RoutingGraphVertex> vIt = vertices.iterator();
		
		while (vIt.hasNext()) {
			RoutingGraphVertex v = vIt.next();
			
			Iterator<RoutingGraphVertex> adjacents = G.getAdjacentsOf(v).iterator();
			while (adjacents.hasNext()) {
				RoutingGraphVertex u = adjacents.next();				
				// lastIndexOf matches by equals, so if a vertex occurs twice in the list, its last
				// position is used.
				int i = vertices.lastIndexOf(v);
				int j = vertices.lastIndexOf(u);				
				paintEdge(g, getPointInCircle(i, m_r), getPointInCircle(j, m_r));
			}			
		}
	}

	private void paintEdge(Graphics2D g, PointXY base, PointXY tip) {
		g.drawLine((int) base.getX(), (int) base.getY(), (int) tip.getX(), (int) tip.getY());
		paintArrow(g, base, tip);
	}	
	
	private void paintArrow(Graphics2D g, PointXY base, PointXY tip) {
		VectorXY v = new VectorXY(base, tip);
		VectorXY u = new VectorXY(1, 0);
		// Both arrowhead strokes run ARROW_SIZE pixels from the tip, at this angle plus or minus
		// ARROW_ANGLE (0.3 radians).
		double angle = PI - v.angle(u); 		

		int x0 = (int) tip.getX();
		int y0 = (int) tip.getY();
		int x1 = (int) (ARROW_SIZE * cos(angle - ARROW_ANGLE) + tip.getX()); 
		int y1 = (int) (ARROW_SIZE * sin(angle - ARROW_ANGLE) + tip.getY());
		int x2 = (int) (ARROW_SIZE * cos(angle + ARROW_ANGLE) + tip.getX());
		int y2 = (int) (ARROW_SIZE * sin(angle + ARROW_ANGLE) + tip.getY());

		g.drawLine(x0, y0, x1, y1);
		g.drawLine(x0, y0, x2, y2);
	}
	
	private void paintPoint(Graphics2D g, int i, RoutingGraphVertex vertex) {
		Color c = null;
		
		// Identity comparison with the vertex passed to setActualVertex.
		if (m_actualVertex == vertex)
			c = new Color(79, 198, 115);			
		else
			c = new Color(63, 121, 186);
		
		PointXY p = getPointInCircle(i, m_r);
		
		int x = (int) p.getX();
		int y = (int) p.getY();
		
		g.setColor(c);
		g.fillOval(x - OVAL_SIZE/2, y - OVAL_SIZE/2, OVAL_SIZE, OVAL_SIZE);
		g.setColor(Color.black);
		g.drawOval(x - OVAL_SIZE/2, y - OVAL_SIZE/2, OVAL_SIZE, OVAL_SIZE);
		if (m_actualVertex == vertex)
			g.drawOval(x - OVAL_SIZE, y - OVAL_SIZE, OVAL_SIZE * 2, OVAL_SIZE * 2);		
		
		// The label is the type text followed by the interval id, drawn LABEL_OFFSET beyond the
		// circle and 20 pixels to the left.
		String label = vertex.getType().toString() + vertex.getIntervalId();
		TupleXY tj = getPointInCircle(i, m_r + LABEL_OFFSET);
		g.drawString(label, (int) tj.getX() - 20, (int) (tj.getY()));
	}
	
	private PointXY getPointInCircle(int vertexIndex, double r) {
		// Polar placement; e.g. centre (200, 200), r 100, step π / 2 and index 1 give (200, 300),
		// below the centre because screen y grows downward.
		double x = m_Cx + r * cos(m_alpha * vertexIndex);
		double y = m_Cy + r * sin(m_alpha * vertexIndex);
		
		return new PointXY(x, y);		
	}
	
}
