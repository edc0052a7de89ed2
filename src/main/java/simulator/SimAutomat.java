/*
 * Defines a state machine on top of Automat for the simulator's workflow, numbering six states and
 * six events from 0 to 5. The constructor passes 6 and 6 to the superclass, registers nine
 * transitions and starts in IDLE_STATE. toString reports the current state by name.
 */
package simulator;

import zalvaTo.dataEntities.Automat;

public class SimAutomat extends Automat {

    /**
     * State values.
     */
    public static final int IDLE_STATE = 0;
    public static final int LOADING_STATE = 1;
    public static final int READYTOFILTER_STATE = 2;
    public static final int FILTERING_STATE = 3;
    public static final int READYTORUN_STATE = 4;
    public static final int RUNNING_STATE = 5;

    /**
     * Events value.
     */
    public static final int OPENPROJECT_EVENT = 0;
    public static final int LOADFINISHED_EVENT = 1;
    public static final int OPENSCRIPT_EVENT = 2;
    public static final int FILTERFINISHED_EVENT = 3;
    public static final int RUN_EVENT = 4;
    public static final int STOP_EVENT = 5;

    /**
     * Constructor.
     */
    public SimAutomat() {
        // The two sizes match the counts of state and event constants below.
        super(6,6);

        // Each setTransition call passes two state constants followed by an event constant.
        // OPENPROJECT_EVENT is listed from IDLE and from both ready states, but never from
        // LOADING, FILTERING or RUNNING.
        setTransition(IDLE_STATE, LOADING_STATE, OPENPROJECT_EVENT);
        setTransition(READYTOFILTER_STATE, LOADING_STATE, OPENPROJECT_EVENT);
        setTransition(READYTORUN_STATE, LOADING_STATE, OPENPROJECT_EVENT);

        setTransition(LOADING_STATE, READYTOFILTER_STATE, LOADFINISHED_EVENT);

        // A script can be opened again from READYTORUN, not only from READYTOFILTER.
        setTransition(READYTOFILTER_STATE, FILTERING_STATE, OPENSCRIPT_EVENT);
        setTransition(READYTORUN_STATE, FILTERING_STATE, OPENSCRIPT_EVENT);

        setTransition(FILTERING_STATE, READYTORUN_STATE, FILTERFINISHED_EVENT);

        // RUN_EVENT and STOP_EVENT are the only pair listed between READYTORUN and RUNNING, one
        // for each direction.
        setTransition(READYTORUN_STATE, RUNNING_STATE, RUN_EVENT);
        setTransition(RUNNING_STATE, READYTORUN_STATE, STOP_EVENT);

        setState(IDLE_STATE);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("Actual state: ");
        // A state outside 0 to 5 matches no case and leaves only the prefix.
        switch (getState()) {
            case IDLE_STATE:
                sb.append("IDLE");
                break;
            case LOADING_STATE:
                sb.append("LOADING");
                break;
            case READYTOFILTER_STATE:
                sb.append("READYTOFILTER");
                break;
            case FILTERING_STATE:
                sb.append("FILTERING");
                break;
            case READYTORUN_STATE:
                sb.append("READYTORUN");
                break;
            case RUNNING_STATE:
                sb.append("RUNNING");
                break;
        }

        return sb.toString();
    }
}
