/*
 * Shows the loaded simulation's properties as fixed captions beside value labels, all placed at
 * absolute pixel positions. Value labels read "none" in pink until setProperties fills them and
 * turns them green. clear restores that empty state. Two evaluation radio buttons are grouped,
 * with eager preselected.
 */
package simulator;

import zendeTix.ZendeTixProperties;

import java.awt.Color;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class PropertiesPanel extends SPanel {

	private JLabel m_lFileName;
	private JLabel m_lName;
	private JLabel m_lDrvParam;
	private JLabel m_lDrvParamType;
	private JLabel m_lStep;
	private JLabel m_lMin;
	private JLabel m_lMax;

	public PropertiesPanel() {
		// With no layout manager, every child below needs explicit bounds; rows sit 15 pixels
		// apart starting at y 10.
		this.setLayout(null);

		JLabel lFileName = new JLabel("File:");
		JLabel lName = new JLabel("Mechanism name:");
		JLabel lDrvParam = new JLabel("Driving parameter:");
		JLabel lDrvParamType = new JLabel("Driving parameter type:");
		JLabel lStep = new JLabel("Step:");
		JLabel lMin = new JLabel("Min value:");
		JLabel lMax = new JLabel("Max value:");

		this.add(lFileName).setBounds(10, 10, 200, 15); 
		this.add(lName).setBounds(10, 25, 200, 15);
		this.add(lDrvParam).setBounds(10, 40, 200, 15);
		this.add(lDrvParamType).setBounds(10, 55, 200, 15);
		this.add(lStep).setBounds(10, 70, 200, 15);
		this.add(lMin).setBounds(10, 85, 200, 15);
		this.add(lMax).setBounds(10, 100, 200, 15);

		m_lFileName = new JLabel();
		m_lName = new JLabel();
		m_lDrvParam = new JLabel();
		m_lDrvParamType = new JLabel();
		m_lStep = new JLabel();
		m_lMin = new JLabel();
		m_lMax = new JLabel();

		// Runs only after all seven value labels exist, because it sets the text and colour of
		// each one.
		clear();

		// Each value label starts at an x just past its caption's text, so the x differs from row
		// to row.
		this.add(m_lFileName).setBounds(40, 10, 200, 15);
		this.add(m_lName).setBounds(130, 25, 200, 15);
		this.add(m_lDrvParam).setBounds(130, 40, 200, 15);
		this.add(m_lDrvParamType).setBounds(160, 55, 200, 15);
		this.add(m_lStep).setBounds(50, 70, 200, 15);
		this.add(m_lMin).setBounds(80, 85, 200, 15);
		this.add(m_lMax).setBounds(80, 100, 200, 15);

		JRadioButton jeager = new JRadioButton("Eager evaluation");
		jeager.setActionCommand("eager");
		jeager.setSelected(true);

		JRadioButton jlazy = new JRadioButton("Lazy evaluation");
		jlazy.setActionCommand("lazy");

		// The group lets only one of the two be selected; the action commands "eager" and "lazy"
		// tell them apart.
		ButtonGroup bg = new ButtonGroup();
		bg.add(jeager);
		bg.add(jlazy);
	}

	public void clear() {
		m_lFileName.setText("none");
		m_lName.setText("none");
		m_lDrvParam.setText("none");
		m_lDrvParamType.setText("none");
		m_lStep.setText("none");
		m_lMin.setText("none");
		m_lMax.setText("none");
		m_lFileName.setForeground(Color.PINK);
		m_lName.setForeground(Color.PINK);
		m_lDrvParam.setForeground(Color.PINK);
		m_lDrvParamType.setForeground(Color.PINK);
		m_lStep.setForeground(Color.PINK);
		m_lMin.setForeground(Color.PINK);
		m_lMax.setForeground(Color.PINK);
	}

	/**
	 * Changes only the file name text; its colour stays as it was last set.
	 */
	public void setFileName(String filename) {
		m_lFileName.setText(filename);
	}

	public void setProperties(ZendeTixProperties p) {
		m_lFileName.setText(p.getFileName());
		m_lName.setText(p.getSimulationName());
		m_lDrvParam.setText(p.getParamName());
		m_lDrvParamType.setText(p.getParamType().toString());
		// Numbers use Double.toString, so a step of 10 reads "10.0".
		m_lStep.setText(Double.toString(p.getStep()));
		m_lMin.setText(Double.toString(p.getMinValue()));
		m_lMax.setText(Double.toString(p.getMaxValue()));
		
		//Setting OK.
		m_lFileName.setForeground(Color.GREEN);
		m_lName.setForeground(Color.GREEN);
		m_lDrvParam.setForeground(Color.GREEN);
		m_lDrvParamType.setForeground(Color.GREEN);
		m_lStep.setForeground(Color.GREEN);
		m_lMin.setForeground(Color.GREEN);
		m_lMax.setForeground(Color.GREEN);
	}

}
