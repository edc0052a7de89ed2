/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.dataEntities;

import java.util.Arrays;

/**
 * Finite automaton driven by a transition table. An event with no transition leaves the state
 * unchanged.
 */
public class Automat
{
    private final int[][] m_table;
    private int m_state;

    public Automat(int states, int events)
    {
        m_table = new int[states][events];
        for (int[] row : m_table)
        {
            Arrays.fill(row, -1);
        }
        m_state = 0;
    }

    public void setTransition(int from, int to, int event)
    {
        m_table[from][event] = to;
    }

    public void setState(int s)
    {
        m_state = s;
    }

    public int getState()
    {
        return m_state;
    }

    public void event(int e)
    {
        int next = m_table[m_state][e];
        if (next >= 0)
        {
            m_state = next;
        }
    }
}
