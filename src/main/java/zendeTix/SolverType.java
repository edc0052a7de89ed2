package zendeTix;

/**
 * Evaluation strategy of the solver.
 */
public enum SolverType
{
    EAGER, LAZY
}
