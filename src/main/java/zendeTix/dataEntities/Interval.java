package zendeTix.dataEntities;

/**
 * A closed range of the driving value where the construction is valid.
 */
public class Interval
{
    private int m_id;
    private double m_begin;
    private double m_end;

    public Interval(int id, double begin, double end)
    {
        m_id    = id;
        m_begin = begin;
        m_end   = end;
    }

    public int getId()
    {
        return m_id;
    }

    public double getBegin()
    {
        return m_begin;
    }

    public double getEnd()
    {
        return m_end;
    }

    /**
     * Both bounds count as inside.
     */
    public boolean inside(double v)
    {
        return m_begin <= v && v <= m_end;
    }
}
