/*
 * Holds the operands of an invoke instruction as separate editable values: the declaring class
 * name, the method name, the return type and the argument types, with the opcode passed to the
 * superclass. One constructor takes them directly; the other resolves them from an instruction.
 */
package cck.util;

import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.InvokeInstruction;
import org.apache.bcel.generic.Type;

/**
 * Opcode, class, method name, return type and argument types of an invoke instruction.
 */
public class InvokeWrapper extends Wrapper {
  private String class_name;
  private String name;
  private Type   type;
  /**
   * Argument types in declaration order; the array is stored and returned as given, so the caller
   * and this wrapper share it.
   */
  private Type[] args;

  public InvokeWrapper(String class_name, String name, Type type, Type[] args, short opcode) {
    super(opcode);
    this.class_name = class_name;
    this.name       = name;
    this.type       = type;
    this.args       = args;
  }

  /**
   * Every value is resolved through cp, so cp must be the constant pool the instruction refers to.
   */
  public InvokeWrapper(InvokeInstruction i, ConstantPoolGen cp) {
    this(i.getClassName(cp), i.getMethodName(cp), i.getReturnType(cp), i.getArgumentTypes(cp),
         i.getOpcode());
  }

  public String getClassName()                  { return class_name; }
  public void   setClassName(String class_name) { this.class_name = class_name; }
  public String getName()                       { return name; }
  public void   setName(String name)            { this.name = name; }
  /** @return return type */
  public Type   getType()                       { return type; }
  public void   setType(Type type)              { this.type = type; }
  public Type[] getArgs()                       { return args; }
  public void   setArgs(Type[] args)            { this.args = args; }
}
