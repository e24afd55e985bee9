package cck.beans;

import cck.tree.TreeNode;

import javax.swing.JPanel;

/**
 * Base class of the editor panels shown on the right of the main window. Each panel edits the
 * object behind one tree node.
 */
public class Panel extends JPanel {

  /**
   * @return the tree node this panel belongs to
   */
  public TreeNode getTreeNode() {
    return null;
  }

  /**
   * Writes the panel's edits back to the edited object. TreeNode.update calls it before a save.
   */
  public void update() {
  }
}
