/*
 * Leaf node under a method whose editor panel shows that method's local variables.
 */
package cck.tree;

import cck.beans.Panel;
import cck.beans.Variables;

/**
 * Tree node for the local variables of a method.
 */
public class VariableNode extends TreeNode {

  private MethodNode parent;

  public boolean isLeaf() {
    return true;
  }

  public boolean hasValue() {
    return true;
  }

  protected Panel getPanel() {
    // Marks the parent method changed when the panel is built; TreeNode.getValue caches it
    // afterwards.
    parent.changed = true;
    return new Variables(parent.getMethod(), this);
  }

  public VariableNode(MethodNode parent, ClassTree tree) {
    super("Variables", tree);
    this.parent = parent;
  }

}
