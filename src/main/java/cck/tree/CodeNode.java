/*
 * Leaf under a method node; opening its code panel marks the parent method changed, so the
 * parent's update rebuilds that method.
 */
package cck.tree;

/**
 * Displays the code attribute of a method
 */
public class CodeNode extends TreeNode {
  private MethodNode parent;

  public boolean isLeaf() { return true; }
  public boolean hasValue() { return true; }

  protected cck.beans.Panel getPanel() {
    parent.changed = true;
    return new cck.beans.Code(parent.getMethod(), this);
  }

  public CodeNode(MethodNode parent, ClassTree tree) {
    super("Code", tree);
    this.parent = parent;
  }
}
