package zendeTix.dataEntities.graph;

/**
 * Direction of a routing graph vertex: RIGHT moves the driving value up, LEFT moves it down.
 */
public enum DGVType
{
    LEFT, RIGHT
}
