/* Stand-in for the zalvaTo geometric constraint solver library (not served by any registry):
   small working replacement for DGP-Sim. */
package zalvaTo.analyzer;

import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

/**
 * Accepts or rejects a candidate construction step, given as the list [P, Q, X].
 */
public interface Filter
{
    boolean isValid(Graph graph, List list);
}
