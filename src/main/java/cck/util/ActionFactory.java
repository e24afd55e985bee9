package cck.util;

import cck.gui.Main;
import cck.tree.ClassNode;
import cck.tree.ClassTree;
import cck.tree.FieldNode;
import cck.tree.MethodNode;
import cck.tree.TreeNode;

import org.apache.bcel.Constants;
import org.apache.bcel.Repository;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.FieldGen;
import org.apache.bcel.generic.InstructionConstants;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.ObjectType;
import org.apache.bcel.generic.Type;

/**
 * Makes the actions for the commands of Main.action and holds the cut/copy buffer: a field or
 * method together with the constant pool and class it was taken from.
 */
public class ActionFactory {
  private Main            main;
  private Object          buffer;       // Field or Method
  private ConstantPoolGen buffer_cp;    // Constant pool the buffer refers to
  private String          buffer_class; // Class the buffer was taken from

  public boolean bufferEmpty() { return buffer == null; }

  /**
   * @return the action for the command, or null for an unknown command
   */
  public Action getAction(String cmd) {
    if(cmd.equals("Cut"))
      return new CopyAction(true);
    else if(cmd.equals("Copy"))
      return new CopyAction(false);
    else if(cmd.equals("Paste"))
      return new PasteAction();
    else if(cmd.equals("New Class"))
      return new NewClassAction(false);
    else if(cmd.equals("New Interface"))
      return new NewClassAction(true);
    else if(cmd.equals("New Method"))
      return new NewMemberAction(true);
    else if(cmd.equals("New Field"))
      return new NewMemberAction(false);

    return null;
  }

  private ClassTree getClassTree() { return main.getClassTree(); }

  /**
   * @return the class node of the selected node, or null when no node inside a class is selected
   */
  private ClassNode getCurrentClass() {
    TreeNode node = getClassTree().getCurrentNode();

    if(node == null || node == getClassTree().getRoot())
      return null;

    return node.getClassNode();
  }

  private static boolean isInterface(ClassGen cg) {
    return (cg.getAccessFlags() & Constants.ACC_INTERFACE) != 0;
  }

  /**
   * @return base, or base followed by the first number that makes it unused among the class's
   * fields (signature == null) or methods
   */
  private static String uniqueName(ClassGen cg, String base, String signature, boolean number) {
    String name = base;

    for(int i = 1; number || exists(cg, name, signature); i++) {
      name   = base + i;
      number = false;
    }

    return name;
  }

  private static boolean exists(ClassGen cg, String name, String signature) {
    if(signature == null)
      return cg.containsField(name) != null;
    else
      return cg.containsMethod(name, signature) != null;
  }

  /**
   * Position in the "Fields" (index 0) or "Methods" (index 1) node of the class: after the
   * selected node when it is one of them, else at the end.
   */
  private int position(ClassNode cn, int index) {
    TreeNode list = (TreeNode)cn.getChildAt(index);
    TreeNode node = getClassTree().getCurrentNode();

    if(node != null && node.getParent() == list)
      return list.getIndex(node) + 1;

    return list.getChildCount();
  }

  private void addMethod(ClassNode cn, MethodGen mg) {
    Method m = mg.getMethod();

    cn.getClassGen().addMethod(m);
    getClassTree().addMethodAt(cn, m, position(cn, 1));
  }

  private void addField(ClassNode cn, FieldGen fg) {
    Field f = fg.getField();

    cn.getClassGen().addField(f);
    getClassTree().addFieldAt(cn, f, position(cn, 0));
  }

  /**
   * Cut or Copy: keeps the selected field or method; Cut also removes it from its class.
   */
  class CopyAction implements Action {
    private boolean cut;

    CopyAction(boolean cut) { this.cut = cut; }

    public void execute() {
      TreeNode node = getClassTree().getCurrentNode();

      if(!(node instanceof FieldNode) && !(node instanceof MethodNode)) {
        main.getStatus().setText("Select a field or method first");
        return;
      }

      node.update(); // Take over the edits of its panels
      ClassGen cg = node.getClassNode().getClassGen();

      buffer_cp    = cg.getConstantPool();
      buffer_class = cg.getClassName();

      if(node instanceof FieldNode) {
        buffer = ((FieldNode)node).getOldField();

        if(cut)
          cg.removeField((Field)buffer);
      } else {
        buffer = ((MethodNode)node).getOldMethod();

        if(cut)
          cg.removeMethod((Method)buffer);
      }

      if(cut) {
        main.displayEmpty();
        getClassTree().removeNode(node);
      }

      main.getStatus().setText((cut? "Cut " : "Copied ") + buffer_class + "." + node.getName());
    }
  }

  /**
   * Adds a copy of the buffer, made against the constant pool of the selected class.
   */
  class PasteAction implements Action {
    public void execute() {
      ClassNode cn = getCurrentClass();

      if(buffer == null) {
        main.getStatus().setText("Nothing to paste");
        return;
      } else if(cn == null) {
        main.getStatus().setText("Select a class to paste into first");
        return;
      }

      ClassGen        cg = cn.getClassGen();
      ConstantPoolGen cp = cg.getConstantPool();
      String        name;

      if(buffer instanceof Field) {
        FieldGen fg = new FieldGen((Field)buffer, buffer_cp).copy(cp);

        if(cp != buffer_cp)
          fg.removeAttributes(); // They refer to the other constant pool

        fg.setName(name = uniqueName(cg, fg.getName(), null, false));
        addField(cn, fg);
      } else {
        MethodGen mg;

        try {
          mg = new MethodGen((Method)buffer, buffer_class, buffer_cp).copy(cg.getClassName(), cp);
        } catch(RuntimeException e) { // E.g. invokedynamic, whose bootstrap method is in the other class
          main.getStatus().setText("Can not paste into " + cg.getClassName() + ": " + e.getMessage());
          return;
        }

        if(cp != buffer_cp) { // They refer to the other constant pool
          mg.removeAttributes();
          mg.removeCodeAttributes();
        }

        LocalVariableGen[] lv = mg.getLocalVariables();
        for(int i = 0; i < lv.length; i++)
          if(lv[i].getIndex() == 0 && !mg.isStatic()) // "this" is now of the target class
            lv[i].setType(new ObjectType(cg.getClassName()));

        mg.setName(name = uniqueName(cg, mg.getName(), mg.getSignature(), false));
        addMethod(cn, mg);
      }

      main.getStatus().setText("Pasted " + cg.getClassName() + "." + name);
    }
  }

  /**
   * A new public class or interface extending java.lang.Object, without a file yet.
   */
  class NewClassAction implements Action {
    private boolean is_interface;

    NewClassAction(boolean is_interface) { this.is_interface = is_interface; }

    public void execute() {
      String base = is_interface? "NewInterface" : "NewClass";
      String name = null;

      // Unique among the loaded classes
      for(int i = 1; name == null; i++) {
        name = base + i;

        for(int j = 0; name != null && j < getClassTree().getRoot().getChildCount(); j++)
          if(name.equals(((TreeNode)getClassTree().getRoot().getChildAt(j)).getName()))
            name = null;
      }

      int flags = is_interface? Constants.ACC_PUBLIC | Constants.ACC_INTERFACE | Constants.ACC_ABSTRACT
                              : Constants.ACC_PUBLIC | Constants.ACC_SUPER;

      ClassGen cg = new ClassGen(name, "java.lang.Object", name + ".java", flags, new String[0]);

      Repository.addClass(cg.getJavaClass()); // Found by lookups like the loaded classes
      getClassTree().addClass(cg);
      main.getStatus().setText("New " + (is_interface? "interface " : "class ") + name);
    }
  }

  /**
   * A new public void method that just returns (abstract in an interface), or a new int field,
   * in the class of the selected node.
   */
  class NewMemberAction implements Action {
    private boolean method;

    NewMemberAction(boolean method) { this.method = method; }

    public void execute() {
      ClassNode cn = getCurrentClass();

      if(cn == null) {
        main.getStatus().setText("Select a class first");
        return;
      }

      ClassGen        cg    = cn.getClassGen();
      ConstantPoolGen cp    = cg.getConstantPool();
      boolean         intf  = isInterface(cg);
      String          name;

      if(method) {
        name = uniqueName(cg, "newMethod", "()V", true);

        if(intf)
          addMethod(cn, new MethodGen(Constants.ACC_PUBLIC | Constants.ACC_ABSTRACT, Type.VOID, Type.NO_ARGS,
                                      new String[0], name, cg.getClassName(), null, cp));
        else {
          InstructionList il = new InstructionList();
          il.append(InstructionConstants.RETURN);

          MethodGen mg = new MethodGen(Constants.ACC_PUBLIC, Type.VOID, Type.NO_ARGS, new String[0],
                                       name, cg.getClassName(), il, cp);
          mg.setMaxStack();
          mg.setMaxLocals();
          addMethod(cn, mg);
        }
      } else {
        name = uniqueName(cg, "newField", null, true);

        int flags = intf? Constants.ACC_PUBLIC | Constants.ACC_STATIC | Constants.ACC_FINAL
                        : Constants.ACC_PUBLIC;
        addField(cn, new FieldGen(flags, Type.INT, name, cp));
      }

      main.getStatus().setText("New " + (method? "method " : "field ") + cg.getClassName() + "." + name);
    }
  }

  public ActionFactory(Main main) {
    this.main = main;
  }
}
