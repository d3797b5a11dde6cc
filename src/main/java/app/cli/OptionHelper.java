/*
 * Declares no members and holds no behavior.
 */
package app.cli;

public class OptionHelper {
}
