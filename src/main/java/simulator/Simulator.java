package simulator;

import zendeTix.ZendeTixTest;
import zendeTix.dataEntities.graph.DGVType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Main window of the simulator. The stages run in a fixed order: open the project file, load it,
 * open a script, filter it, then run and stop. Each stage's menu items and automat event follow
 * that order.
 */
public class Simulator extends JFrame
{
    // Application basic info and strings.
    private static final String APP_NAME        = "DGP-Sim v0.1";
    private static final String OPEN_FILE_LABEL = "Open File...";
    private static final String QUIT_LABEL      = "Quit";
    private static final String OPEN_SCRIPT_LABEL = "Open Script ...";
    private static final String RUN_LABEL       = "Run";
    private static final String STOP_LABEL      = "Stop";

    // Simulator action listener, main window panels and menu.
    private SimulatorActionListener m_actionListener;
    private PropertiesPanel m_jpProperties;
    private DomainPanel     m_jpDomain;
    private GraphPanel      m_jpGraph;
    private SimPanel        m_jpSim;
    private IndexPanel      m_jpIndex;
    private ScriptPanel     m_scriptPanel;
    private JMenuItem       m_openFileMenuItem;
    private JMenuItem       m_quitMenuItem;
    private JMenuItem       m_openScriptMenuItem;
    private JMenuItem       m_runMenuItem;
    private JMenuItem       m_stopMenuItem;

    // The main application engine and threads.
    private ZendeTixTest m_dgTest;
    private Simulation          m_sim;
    private SimAutomat          m_automat;
    private Filtration          m_filtration;
    /**
     * Each open handler sets this flag for its whole run. The finish listeners spin until it is
     * reset, so a listener's menu and automat updates always land after the handler's own.
     */
    private volatile boolean    m_semaphoreWait; // Each thread must wait for this semaphore before perform anything.

    /**
     * To lazy compute results or not.
     */
    private boolean             m_isLazySimulation;

    // The main window file chooser.
    private JFileChooser        m_jFileChooser;

    /**
     * Main method.
     * @param args Ignored
     */
    public static void main(String[] args)
    {
        System.out.println("DGP-Sim, Dynamic Geometry Problems Simulator v0.1");

        // The frame is 1260 by 740 so that every fixed-bound panel fits. The right column ends at
        // x 1240, and the radio buttons end at y 665.
        Simulator theApp = new Simulator();

        theApp.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        theApp.setSize(1260, 740);
        theApp.setLocation(0, 0);
        theApp.setVisible(true);
    }

    /**
     * Build the frame window.
     */
    public Simulator()
    {
        super(APP_NAME);

        buildGUI();

        // Init major components
        m_dgTest  = new ZendeTixTest();
        // Stays null until Run, and is set back to null by Stop.
        m_sim     = null;
        m_automat = new SimAutomat();

        m_semaphoreWait = false;

        // At startup only Open File and Quit are usable. The later stages are enabled by the
        // finish listeners.
        m_openScriptMenuItem.setEnabled(false);
        m_runMenuItem.setEnabled(false);
        m_stopMenuItem.setEnabled(false);
    }

    /**
     * Inits all basic GUI components and event listeners.
     */
    private void buildGUI()
    {
    	// Sets the frame Layout
        setLayout(new BorderLayout());
        
        // Inits the action listener.
        m_actionListener = new SimulatorActionListener();

        // Inits the menu bar.
        JMenuBar jmbBar  = new JMenuBar();
        
        // Init the 'File' menu
        JMenu jmFile     = new JMenu("File");
        jmFile.setMnemonic(KeyEvent.VK_F);
        
        // This VK_O repeats the one used for Open Script. They sit in different menus, so each key
        // is unique within its own menu.
        m_openFileMenuItem = new JMenuItem(OPEN_FILE_LABEL, KeyEvent.VK_O);
        m_quitMenuItem     = new JMenuItem(QUIT_LABEL, KeyEvent.VK_Q);
        
        m_openFileMenuItem.addActionListener(m_actionListener);
        m_quitMenuItem.addActionListener(m_actionListener);
        
        jmFile.add(m_openFileMenuItem);
        jmFile.add(m_quitMenuItem);
        
        // Init the Simulation menu
        JMenu jmSimulation = new JMenu("Simulation");
        jmSimulation.setMnemonic(KeyEvent.VK_S);
        
        m_openScriptMenuItem = new JMenuItem(OPEN_SCRIPT_LABEL, KeyEvent.VK_O);
        m_runMenuItem        = new JMenuItem(RUN_LABEL, KeyEvent.VK_R);
        m_stopMenuItem       = new JMenuItem(STOP_LABEL, KeyEvent.VK_S);
        
        m_openScriptMenuItem.addActionListener(m_actionListener);
        m_runMenuItem.addActionListener(m_actionListener);
        m_stopMenuItem.addActionListener(m_actionListener);
        
        jmSimulation.add(m_openScriptMenuItem);
        jmSimulation.add(m_runMenuItem);
        jmSimulation.add(m_stopMenuItem);
        
        // Config the menu bar
        jmbBar.add(jmFile);
        jmbBar.add(jmSimulation);
        
        // Finally set the menu bar of the frame.
        setJMenuBar(jmbBar);

        // Init the application panels.
        Container   cont   = getContentPane();
        JPanel      jpMain = new JPanel();
        
        // The main panel has no layout manager. Every child needs explicit bounds from setBounds,
        // or it will not be shown.
        jpMain.setLayout(null);
        cont.add(jpMain);

        m_jpProperties = new PropertiesPanel();
        m_jpDomain     = new DomainPanel();
        m_jpGraph      = new GraphPanel();
        m_jpSim        = new SimPanel();
        m_scriptPanel  = new ScriptPanel();
        m_jpIndex      = new IndexPanel();

        m_jpProperties.setLayout(null);
        m_jpDomain.setLayout(null);
        m_jpGraph.setLayout(null);
        m_jpSim.setLayout(null);
        m_scriptPanel.setLayout(null);
        m_jpIndex.setLayout(null);

        // Add all panels to the frame window.
        jpMain.add(m_jpProperties).setBounds(10, 320, 300, 300);
        jpMain.add(m_jpGraph).setBounds(630, 320, 300, 300);
        jpMain.add(m_jpDomain).setBounds(320, 320, 300, 300);
        jpMain.add(m_jpSim).setBounds(940, 320, 300, 300);
        jpMain.add(m_scriptPanel).setBounds(10, 10, 610, 300);
        jpMain.add(m_jpIndex).setBounds(630, 10, 610, 300);

        // Set the uniform white background color.
        m_jpProperties.setBackground(Color.WHITE);
        m_jpDomain.setBackground(Color.WHITE);
        m_jpGraph.setBackground(Color.WHITE);
        m_jpSim.setBackground(Color.WHITE);
        m_scriptPanel.setBackground(Color.WHITE);
        m_jpIndex.setBackground(Color.WHITE);

        JRadioButton jEagerSimulation = new JRadioButton("Eager evaluation");
        jEagerSimulation.setActionCommand("eager");
        jEagerSimulation.setSelected(true);
        jEagerSimulation.addActionListener(m_actionListener);
        
        JRadioButton jLazySimulation = new JRadioButton("Lazy evaluation");
        jLazySimulation.setActionCommand("lazy");
        jLazySimulation.addActionListener(m_actionListener);

        // The group keeps eager and lazy mutually exclusive. Eager is preselected to match the
        // false value set below.
        ButtonGroup jbgEvalGroup = new ButtonGroup();
        jbgEvalGroup.add(jEagerSimulation);
        jbgEvalGroup.add(jLazySimulation);

        jpMain.add(jEagerSimulation).setBounds(10, 630, 200, 15);
        jpMain.add(jLazySimulation).setBounds(10, 650, 200, 15);

        m_isLazySimulation = false;

        // A single chooser is reused for both dialogs. Each dialog therefore reopens in the last
        // directory browsed, starting from the working directory.
        m_jFileChooser = new JFileChooser(".");
    }

    /**
     * When the 'Open File...' menu item is selected.
     */
    public void openProjectEvent()
    {
        String strInputFile;

        m_semaphoreWait = true;

        strInputFile = openFile();

        // A null path means the dialog was cancelled. create is only tried on a chosen path. If
        // either check fails, the panels, menus and automat are left as they were.
        if (strInputFile!=null && m_dgTest.create(strInputFile))
        {
            // Clean windows.
            m_jpProperties.clear();
            m_jpDomain.clear();
            m_jpSim.clear();
            m_jpGraph.clear();
            m_scriptPanel.clear();
            m_jpIndex.clear();

            // Draw blank windows
            m_jpProperties.draw();
            m_jpDomain.draw();
            m_jpSim.draw();
            m_jpGraph.draw();
            m_scriptPanel.draw();
            m_jpIndex.draw();

            // Init the loading process.
            new Load(this, m_dgTest).start();
            
            // GUI updating.
            m_openFileMenuItem.setEnabled(false);
            m_openScriptMenuItem.setEnabled(false);
            m_runMenuItem.setEnabled(false);
            m_stopMenuItem.setEnabled(false);

            // Change the state of the finite automata.
            m_automat.event(SimAutomat.OPENPROJECT_EVENT);

            //Debug.
            System.out.println(m_automat);
        }

        // The flag is reset on every path, including cancel and a failed create. If it stayed
        // true, a finish listener would spin forever.
        m_semaphoreWait = false;
    }

    /**
     * Load end listener.
     */
    public void loadFinishedEvent()
    {
        while (m_semaphoreWait == true);

        // Set new values.
        m_jpProperties.setProperties(m_dgTest.getProperties());
        m_jpDomain.setDomain(m_dgTest.getSolver().getDomain());
        m_jpDomain.setSimulationBounds(m_dgTest.getProperties().getMinValue(), m_dgTest.getProperties().getMaxValue());
        m_jpIndex.setIndex(m_dgTest.getSolver().getIndex());
        m_jpIndex.setInducedIndex(m_dgTest.getSolver().getInducedIndex());
        m_jpIndex.setIndexAssig(m_dgTest.getIndexAssig());

        // Draw the update information.
        m_jpProperties.draw();
        m_jpDomain.draw();
        m_jpSim.draw();
        m_jpGraph.draw();
        m_jpIndex.draw();

        // Update GUI
        m_openFileMenuItem.setEnabled(true);
        m_openScriptMenuItem.setEnabled(true);
        // Run stays off until filtration has built the behavior graph that runEvent reads.
        m_runMenuItem.setEnabled(false);
        m_stopMenuItem.setEnabled(false);

        // Change the state of the finite automata.
        m_automat.event(SimAutomat.LOADFINISHED_EVENT);

        //Debug.
        System.out.println(m_automat);
    }

    /**
     * When the 'Open Script...' menu item is selected.
     */
    public void openScriptEvent()
    {
        String strInputFile;

        m_semaphoreWait = true;

        strInputFile = openFile();

        if (strInputFile!=null)
        {
            // The script is parsed first, so both panels receive the problem that getDGProblem
            // returns after parsing.
            m_dgTest.createDGProblem(strInputFile);
            m_scriptPanel.clear();
            m_scriptPanel.setDGProblem(m_dgTest.getDGProblem());
            m_scriptPanel.draw();
            m_jpSim.setDGProblem(m_dgTest.getDGProblem());
            
            // Init the filtration and graph construction process
            new Filtration(this, m_dgTest).start();

            // GUI updating.
            m_openFileMenuItem.setEnabled(false);
            m_openScriptMenuItem.setEnabled(false);
            m_runMenuItem.setEnabled(false);
            m_stopMenuItem.setEnabled(false);

            // Change the state of the finite automata.
            m_automat.event(SimAutomat.OPENSCRIPT_EVENT);

            //Debug.
            System.out.println(m_automat);
        }

        // The flag is reset here too, so filterFinishedEvent can go ahead.
        m_semaphoreWait = false;
    }

    /**
     * Finished Filtration listener. Here all filtration results are updated.
     */
    public void filterFinishedEvent()
    {
        while (m_semaphoreWait == true);

        // The graphs are only read once filtration has finished.
        m_jpGraph.setGraphs(m_dgTest.getSolver().getRoutingGraph(), m_dgTest.getSolver().getBehaviorGraph());
        m_jpGraph.draw();
        
        m_openFileMenuItem.setEnabled(true);
        m_openScriptMenuItem.setEnabled(true);
        m_runMenuItem.setEnabled(true);
        m_stopMenuItem.setEnabled(false);

        // Change the state of the finite automata.
        m_automat.event(SimAutomat.FILTERFINISHED_EVENT);

        //Debug.
        System.out.println(m_automat);
    }

    /**
     * When the 'Run' menu item is selected.
     */
    public void runEvent()
    {
        // Each run builds a new Simulation. The previous one was finished and dropped by
        // stopEvent.
        m_sim = new Simulation("Simulation", m_jpDomain, m_jpSim, m_jpGraph, m_scriptPanel, m_jpIndex);
        m_sim.createSimulation(m_dgTest.getProblem(), m_dgTest.getConstructionPlan(), m_dgTest.getParametersAssig(),
                               m_dgTest.getGeometryAssig(), m_dgTest.getIndexAssig(), m_dgTest.getParameter(),
                               m_dgTest.getParameterAssig(), m_dgTest.getSolver().getBehaviorGraph(), DGVType.RIGHT,
                               m_dgTest.getProperties().getStep(), m_dgTest.getProperties().getParamType());
        m_sim.start();

        m_openFileMenuItem.setEnabled(false);
        m_openScriptMenuItem.setEnabled(false);
        m_runMenuItem.setEnabled(false);
        // Stop is enabled only while a simulation exists. This is what makes m_sim non-null when
        // stopEvent is reached from the menu.
        m_stopMenuItem.setEnabled(true);

        // Change the state of the finite automata.
        m_automat.event(SimAutomat.RUN_EVENT);

        //Debug.
        System.out.println(m_automat);
    }

    /**
     * When the 'Stop' menu item is selected.
     */
    public void stopEvent()
    {
        // Precondition: m_sim is non-null, because Stop is enabled only after runEvent.
        m_sim.finish();
        // Clearing the reference makes the next Run build a fresh simulation.
        m_sim = null;
        
        m_openFileMenuItem.setEnabled(true);
        m_openScriptMenuItem.setEnabled(true);
        m_runMenuItem.setEnabled(true);
        m_stopMenuItem.setEnabled(false);

        // Change the state of the finite automata.
        m_automat.event(SimAutomat.STOP_EVENT);

        //Debug.
        System.out.println(m_automat);
    }

    /**
     * Pop up the file browser and select a file. It returns the file path. If no file is selected it returns null.
     */
    private String openFile()
    {
        String         strInputFile = null;
        
        if (m_jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            strInputFile = m_jFileChooser.getCurrentDirectory().toString() + "/" + m_jFileChooser.getSelectedFile().getName();

        return strInputFile;
    }

    /**
     * Inner class. Main event listener of the application.
     */
    private class SimulatorActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String strCommand = e.getActionCommand();
            
            // Menu items use their text as the action command. Renaming a label constant therefore
            // changes both the menu text and the match here. The radio buttons set "eager" and
            // "lazy" explicitly.
            if      (strCommand.equals(OPEN_FILE_LABEL))
                openProjectEvent();
            else if (strCommand.equals(QUIT_LABEL))
                System.exit(0);
            else if (strCommand.equals(OPEN_SCRIPT_LABEL))
                openScriptEvent();
            else if (strCommand.equals(RUN_LABEL))
                runEvent();
            else if (strCommand.equals(STOP_LABEL))
                stopEvent();
            else if (strCommand.equals("eager"))
            {
                System.out.println("Eager");
                m_isLazySimulation = false;
            }
            else if (strCommand.equals("lazy"))
            {
                System.out.println("Lazy");
                m_isLazySimulation = true;
            }
        }
    }
}
