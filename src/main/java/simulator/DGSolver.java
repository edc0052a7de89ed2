/*
 * Runs the whole pipeline on a background thread: it prepares, then trims, samples, routes and
 * filters. It then tells the simulator on the Swing event thread that filtering has finished.
 */
package simulator;

import zendeTix.ZendeTixTest;

import javax.swing.SwingUtilities;

public class DGSolver extends Thread {

	private ZendeTixTest m_dgt;
	private Simulator           m_sim;
	
	public DGSolver(Simulator sim, ZendeTixTest dgt) {
		m_sim = sim;
		m_dgt = dgt;
	}

	public void run() {
		m_dgt.preparePipeline();
		m_dgt.trimmer();
		m_dgt.sampler();
		m_dgt.router();
		m_dgt.filter();
		SwingUtilities.invokeLater(m_sim::filterFinishedEvent);
		this.stop();
	}
	
}
