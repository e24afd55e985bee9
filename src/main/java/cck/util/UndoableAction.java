package cck.util;

/** Action that can be undone.
 */
public interface UndoableAction extends Action {
    /** Undo command.
     */
    public void undo();
}
