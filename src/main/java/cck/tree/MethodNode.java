package cck.tree;

import cck.util.Properties;

import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

public class MethodNode extends TreeNode {
  private Method method;
  private MethodGen mg;
  private ClassGen clazz;
  /**
   * Package-private so the Code, Exception and LineNumber child nodes can mark the method changed.
   */
  boolean changed; // Is mg set?

  public boolean isLeaf() { return false; }
  public boolean hasValue() { return true; }

  /**
   * Builds the MethodGen lazily on first use, against the class's name and constant pool.
   */
  public MethodGen getMethod() {
    if(mg == null)
      mg = new MethodGen(method, clazz.getClassName(), clazz.getConstantPool());

    return mg;
  }

  protected cck.beans.Panel getPanel() {
    changed = true;
    return new cck.beans.Method(getMethod(), this);
  }

  public void update() {
    super.update();

    if(changed) { //  changed in some way
      // Whether attributes are stripped is read from the cck.strip_attributes property on every
      // update.
      Boolean b = (Boolean)Properties.getProperty("cck.strip_attributes");

      mg.stripAttributes(b);            // Strip attributes as configured
      mg.removeCodeAttributes(); // Clear code attributes

      mg.removeAttributes(); // Clear method/field attributes

      // Max locals as the panels wrote it, raised where it leaves no room for this and the
      // arguments: parameters may have been added after the Code panel showed the old value.
      int size = mg.isStatic()? 0 : 1;
      Type[] types = mg.getArgumentTypes();
      for(int i=0; i < types.length; i++)
        size += types[i].getSize();
      if(mg.getMaxLocals() < size)
        mg.setMaxLocals(size);

      // The new Method is stored back into method, so a later update replaces the current entry
      // and not the original.
      clazz.replaceMethod(method, method = mg.getMethod());
    }
  }

  public Method getOldMethod()  { return method; }
  public MethodNode(Method method, ClassGen clazz, ClassTree tree) {
    super(method.getName(), tree);
    this.clazz = clazz;
    this.method = method;
    tooltip = method.toString();
  }

  public MethodNode(MethodGen method, ClassGen clazz, ClassTree tree) {
    super(method.getName(), tree);
    this.clazz = clazz;
    this.mg    = method;
    tooltip    = method.toString();
    changed    = true;
  }
}
