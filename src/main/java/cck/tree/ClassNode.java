/*
 * Tree node for one loaded class, labelled with its class name; it holds the class's ClassGen and
 * builds a class panel from it.
 */
package cck.tree;

import org.apache.bcel.generic.ClassGen;

public class ClassNode extends TreeNode {
  private ClassGen cg;

  public boolean hasValue() { return true; }

  protected cck.beans.Panel getPanel() {
    return new cck.beans.Class(cg, this);
  }

  public ClassGen getClassGen() { return cg; }
  public ClassNode getClassNode() { return this; }

  public ClassNode(ClassGen cg, ClassTree tree) {
    super(cg.getClassName(), tree);
    this.cg = cg;
  }
}
