/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.selector.selectors;

import zalvaTo.dataEntities.problem.GeometryAssig;

/**
 * The sketch that SelectorFromSketch reads the signs from.
 */
public class SelectorFromSketchInput
{
    private final GeometryAssig m_sketch;

    public SelectorFromSketchInput(GeometryAssig sketch)
    {
        m_sketch = sketch;
    }

    /**
     * Used by SelectorFromSketch.
     */
    GeometryAssig getSketch()
    {
        return m_sketch;
    }
}
