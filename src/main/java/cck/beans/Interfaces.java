/*
 * Lists the interfaces a generated class implements and keeps its ClassGen in step: a removed name
 * is removed from the class, and a name that checkName accepts is added to it.
 */
package cck.beans;

import org.apache.bcel.Repository;
import org.apache.bcel.generic.ClassGen;

public class Interfaces extends cck.beans.ClassList
{
  private ClassGen cg;

  protected void remove(String e) {
    cg.removeInterface(e);
  }

  protected String checkName(String name) {
    org.apache.bcel.classfile.AccessFlags accessFlags;
    try {
      accessFlags = Repository.lookupClass(name);
    } catch(ClassNotFoundException e) {
      accessFlags = null;
    }

    // A name passes only if the repository finds it and it is an interface; each failure returns a
    // message instead of null.
    if(accessFlags == null)
      return "Can not find class: " + name;

    if(!accessFlags.isInterface())
      return name + " is not an interface";

    cg.addInterface(name);

    return null;
  }

  public String[] getInterfaces() { return getTypes(); }

  public Interfaces() {
    super();
  }

  public Interfaces(ClassGen cg, Panel p) {
    super("Implemented interfaces", p);
    this.cg = cg;

    String[] i_names = cg.getInterfaceNames();

    for(int i=0; i < i_names.length; i++) {
      getmodel().addElement(i_names[i]);
      getKnownClasses().addClass(i_names[i]);
    }
  }
} //class Interfaces
