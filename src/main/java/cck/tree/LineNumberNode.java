/*
 * Leaf under a method node; opening its line-number panel marks the parent method changed, so the
 * parent's update rebuilds that method.
 */
package cck.tree;

/**
 * Displays and modify LineNumber attributes
 */
public class LineNumberNode extends TreeNode {
  private MethodNode parent;

  public boolean isLeaf() { return true; }
  public boolean hasValue() { return true; }

  protected cck.beans.Panel getPanel() {
    parent.changed = true;
    return new cck.beans.LineNumbers(parent.getMethod(), this);
  }

  public LineNumberNode(MethodNode parent, ClassTree tree) {
    super("Line numbers", tree);
    this.parent = parent;
  }
}
