/*
 * Drives the simulator's state machine through its life cycle of opening a project, loading,
 * opening a script, filtering, running and stopping. It also checks that an event with no
 * transition from the current state leaves the state unchanged, and that toString names each
 * state.
 */
package simulator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SimAutomatTest {

    @Test
    public void eventsFollowTheLifeCycle() {
        SimAutomat automat = new SimAutomat();
        assertEquals("Actual state: IDLE", automat.toString());

        // Each row is an event and the state expected after it. Opening a project or a script
        // again from a ready state starts that stage over, STOP returns from RUNNING to
        // READYTORUN, and a project can still be opened after a run.
        int[][] steps = {
            {SimAutomat.OPENPROJECT_EVENT, SimAutomat.LOADING_STATE},
            {SimAutomat.LOADFINISHED_EVENT, SimAutomat.READYTOFILTER_STATE},
            {SimAutomat.OPENPROJECT_EVENT, SimAutomat.LOADING_STATE},
            {SimAutomat.LOADFINISHED_EVENT, SimAutomat.READYTOFILTER_STATE},
            {SimAutomat.OPENSCRIPT_EVENT, SimAutomat.FILTERING_STATE},
            {SimAutomat.FILTERFINISHED_EVENT, SimAutomat.READYTORUN_STATE},
            {SimAutomat.OPENSCRIPT_EVENT, SimAutomat.FILTERING_STATE},
            {SimAutomat.FILTERFINISHED_EVENT, SimAutomat.READYTORUN_STATE},
            {SimAutomat.RUN_EVENT, SimAutomat.RUNNING_STATE},
            {SimAutomat.STOP_EVENT, SimAutomat.READYTORUN_STATE},
            {SimAutomat.OPENPROJECT_EVENT, SimAutomat.LOADING_STATE},
        };
        for (int[] step : steps) {
            automat.event(step[0]);
            assertEquals(step[1], automat.getState());
        }
    }

    @Test
    public void eventWithoutTransitionKeepsTheState() {
        SimAutomat automat = new SimAutomat();
        // RUN has no transition from IDLE.
        automat.event(SimAutomat.RUN_EVENT);
        assertEquals(SimAutomat.IDLE_STATE, automat.getState());

        automat.event(SimAutomat.OPENPROJECT_EVENT);
        // In LOADING, a second open project, an open script and a stop each leave the state at
        // LOADING.
        automat.event(SimAutomat.OPENPROJECT_EVENT);
        automat.event(SimAutomat.OPENSCRIPT_EVENT);
        automat.event(SimAutomat.STOP_EVENT);
        assertEquals(SimAutomat.LOADING_STATE, automat.getState());
    }

    @Test
    public void toStringNamesEachState() {
        String[] names = {"IDLE", "LOADING", "READYTOFILTER", "FILTERING", "READYTORUN", "RUNNING"};
        SimAutomat automat = new SimAutomat();
        // The loop relies on the states being numbered 0 to 5 in this order.
        for (int state = 0; state < names.length; state++) {
            automat.setState(state);
            assertEquals("Actual state: " + names[state], automat.toString());
        }
    }
}
