package zendeTix;

/**
 * Kind of the driving parameter.
 */
public enum ParamType
{
    DISTANCE, ANGLE
}
