package cck.util;

/** A command of the main window (see ActionFactory).
 */
public interface Action {
    /** Carry out the command.
     */
    public void execute();
}
