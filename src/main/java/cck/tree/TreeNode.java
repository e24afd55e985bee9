package cck.tree;

import cck.beans.Panel;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Base class for the nodes of the class tree.
 */
public class TreeNode extends DefaultMutableTreeNode {

  protected ClassTree class_tree;
  protected Panel panel;
  protected String name;
  protected String tooltip;

  private boolean valid = true;

  public boolean hasValue() {
    return false;
  }

  /**
   * Get the class node this node is contained in.
   */
  public ClassNode getClassNode() {
    // Delegates up the parent chain. It throws if there is no parent or the parent is not a
    // TreeNode.
    return ((TreeNode) getParent()).getClassNode();
  }

  /**
   * Get panel for this node.
   */
  public Panel getValue() {
    // The panel is built once and cached. If getPanel returns null, it is asked again on every
    // call.
    if (panel == null)
      panel = getPanel();

    return panel;
  }

  /**
   * Overridden by derived classes to display editor panel if needed.
   */
  protected Panel getPanel() {
    return null;
  }

  /** @return just the name of the node */
  public String getName() {
    return name;
  }

  /** @return name as specified in construct */
  public String toString() {
    return name;
  }

  /**
   * Set name as specified in construct.
   */
  public void setName(String name) {
    // Keeps the user object and name in sync. class_tree must be set, which the no-argument
    // constructor leaves null.
    setUserObject(name);
    this.name = name;
    class_tree.repaint();
  }

  /** @return tree this node is in */
  public ClassTree getClassTree() {
    return class_tree;
  }

  /** @return Tooltip text */
  public String getToolTipText() {
    return tooltip;
  }

  private void setClassTree(ClassTree tree) {
    class_tree = tree;
  }

  /**
   * Unlike DefaultMutableTreeNode, leaf status here does not depend on the child count.
   */
  public boolean isLeaf() {
    return false;
  }

  public boolean isValid() {
    return valid;
  }

  public void setValid(boolean valid) {
    this.valid = valid;
  }

  /**
   * Update this node and all its subnodes.
   */
  public void update() {
    if (panel != null)
      panel.update();

    // Depth-first. Every child must be a TreeNode, or the cast throws.
    int n = getChildCount();
    for (int i = 0; i < n; i++)
      ((TreeNode) getChildAt(i)).update();
  }

  public TreeNode() {
  }

  public TreeNode(String name, ClassTree tree) {
    super(name);
    this.name = name;
    class_tree = tree;
  }

}
