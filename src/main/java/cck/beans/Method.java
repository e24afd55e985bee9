package cck.beans;

import cck.tree.MethodNode;
import cck.tree.TreeNode;

import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Editor panel of a method: its access flags, its return type and name, and its parameters.
 */
public class Method extends Panel implements ActionListener {
  private MethodGen   mg;
  private MethodNode  method_node;
  private AccessFlags flags;
  private TypeAndName tan;
  private Parameters  parameters;

  /**
   * Writes name, return type, argument types and argument names back to the MethodGen. The
   * flags are written at once by their panel.
   */
  public void update() {
    mg.setName(tan.getNameField().getText());
    mg.setReturnType(tan.getType().getType());
    mg.setArgumentTypes(parameters.getTypes());
    mg.setArgumentNames(parameters.getNames());
  }

  /**
   * Enter in the name field renames the tree node.
   */
  public void actionPerformed(ActionEvent e) {
    method_node.setName(tan.getNameField().getText());
    method_node.getClassTree().getmodel().nodeChanged(method_node);
  }

  public TreeNode getTreeNode() { return method_node; }

  private void handleException(Throwable exception) {
  }

  private void initialize() {
    try {
      setName("Method");
      setLayout(new java.awt.GridBagLayout());
      java.awt.Dimension d = new java.awt.Dimension(410, 400);
      setSize(d.width, d.height);
      setPreferredSize(d);
      setMinimumSize(d);

      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.NORTH;
      c.insets = new java.awt.Insets(2, 2, 2, 2);
      add(flags, c);
      add(tan, c);
      c.weighty = 1.0;
      add(parameters, c);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public Method(MethodGen mg, MethodNode node) {
    super();
    this.mg     = mg;
    method_node = node;

    flags      = new AccessFlags(mg);
    tan        = new TypeAndName(mg);
    parameters = new Parameters();

    Type[]   types = mg.getArgumentTypes();
    String[] names = mg.getArgumentNames();

    for(int i=0; i < types.length; i++)
      parameters.addParameter(types[i].toString(), names[i]);

    tan.getNameField().addActionListener(this);

    initialize();
  }
}
