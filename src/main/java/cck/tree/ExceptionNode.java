/*
 * Leaf under a method node; opening its exception-handler panel marks the parent method changed,
 * so the parent's update rebuilds that method.
 */
package cck.tree;

public class ExceptionNode extends TreeNode {
  private MethodNode parent;

  public boolean isLeaf() { return true; }
  public boolean hasValue() { return true; }

  protected cck.beans.Panel getPanel() {
    parent.changed = true;
    return new cck.beans.ExceptionHandlers(parent.getMethod(), this);
  }

  public ExceptionNode(MethodNode parent, ClassTree tree) {
    super("Exception handlers", tree);
    this.parent = parent;
  }
}
