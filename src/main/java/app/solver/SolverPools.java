/*
 * Holds three shared pools, each an ImageLoader built with 256, plus a 32-slot variable array.
 */
package app.solver;

public class SolverPools {

    public Pool<SolverRow> arrayRowPool = new ImageLoader<>(256);
    public Pool<SolverRow> rowPool = new ImageLoader<>(256);
    public Pool<SolverVariable> variablePool = new ImageLoader<>(256);
    public SolverVariable[] variables = new SolverVariable[32];

}
