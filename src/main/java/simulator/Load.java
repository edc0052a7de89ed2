/*
 * Runs the pipeline up to routing on a background thread, without the filter step. It then tells
 * the simulator on the Swing event thread that loading has finished.
 */
package simulator;

import zendeTix.ZendeTixTest;

import javax.swing.SwingUtilities;

public class Load extends Thread {

	private ZendeTixTest m_dgt;
	private Simulator           m_sim;
	
	public Load(Simulator sim, ZendeTixTest dgt) {
		m_sim = sim;
		m_dgt = dgt;
	}

	public void run() {
		m_dgt.preparePipeline();
		m_dgt.trimmer();
		m_dgt.sampler();
		m_dgt.router();
		SwingUtilities.invokeLater(m_sim::loadFinishedEvent);
		this.stop();
	}
	
}
