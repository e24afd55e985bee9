package cck.beans;

import cck.tree.ClassNode;
import cck.tree.TreeNode;

import org.apache.bcel.generic.ClassGen;

import java.awt.GridBagConstraints;

/**
 * Editor panel of a class: its access flags, its name and superclass, and the interfaces it
 * implements.
 */
public class Class extends Panel {
  private ClassGen           cg;
  private ClassNode          class_node;
  private AccessFlags        flags;
  private ClassAndSuperClass names;
  private Interfaces         interfaces;

  /**
   * Writes class name and superclass back; a new class name also renames the tree node.
   * Flags and interfaces are written at once by their panels.
   */
  public void update() {
    String name = names.getClazz().getText();

    if(!name.equals(cg.getClassName())) {
      cg.setClassName(name);
      class_node.setName(name);
      class_node.getClassTree().getmodel().nodeChanged(class_node);
    }

    cg.setSuperclassName(names.getSuperClass().getClassName());
  }

  public TreeNode getTreeNode() { return class_node; }

  private void handleException(Throwable exception) {
  }

  private void initialize() {
    try {
      setName("Class");
      setLayout(new java.awt.GridBagLayout());
      java.awt.Dimension d = new java.awt.Dimension(410, 350);
      setSize(d.width, d.height);
      setPreferredSize(d);
      setMinimumSize(d);

      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.NORTH;
      c.insets = new java.awt.Insets(2, 2, 2, 2);
      add(flags, c);
      add(names, c);
      c.weighty = 1.0;
      add(interfaces, c);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public Class(ClassGen cg, ClassNode node) {
    super();
    this.cg    = cg;
    class_node = node;

    flags      = new AccessFlags(cg);
    names      = new ClassAndSuperClass(cg.getClassName(), cg.getSuperclassName());
    interfaces = new Interfaces(cg, this);

    initialize();
  }
}
