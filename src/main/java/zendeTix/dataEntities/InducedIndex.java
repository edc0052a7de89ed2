package zendeTix.dataEntities;

import zalvaTo.dataEntities.constructionPlan.Index;

/**
 * The signs of an index whose steps depend on the driving parameter.
 */
public class InducedIndex extends Index
{
}
