/*
 * Runs only the filter step on a background thread. It then tells the simulator on the Swing event
 * thread that filtering has finished.
 */
package simulator;

import zendeTix.ZendeTixTest;

import javax.swing.SwingUtilities;

public class Filtration extends Thread {
	private ZendeTixTest m_dgt;
	private Simulator           m_sim;

	public Filtration(Simulator sim, ZendeTixTest dgt) {
		m_sim = sim;
		m_dgt = dgt;
	}

	public void run() {
		m_dgt.filter();
		SwingUtilities.invokeLater(m_sim::filterFinishedEvent);
		this.stop();
	}
}
