/*
 * Holds the operands of a field instruction as separate editable values: the declaring class name,
 * the field name and the field type, with the opcode passed to the superclass. One constructor
 * takes them directly; the other reads them from an instruction.
 */
package cck.util;

import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.FieldInstruction;
import org.apache.bcel.generic.NamedAndTyped;
import org.apache.bcel.generic.Type;

/**
 * Opcode, class, field name and field type of a field instruction.
 */
public class FieldWrapper extends Wrapper implements NamedAndTyped {
  private String class_name;
  private String name;
  private Type   type;

  public FieldWrapper(String class_name, String name, Type type, short opcode) {
    super(opcode);
    this.class_name = class_name;
    this.name       = name;
    this.type       = type;
  }

  /**
   * All three values are looked up through cp, so it must be the constant pool the instruction
   * belongs to.
   */
  public FieldWrapper(FieldInstruction i, ConstantPoolGen cp) {
    this(i.getClassName(cp), i.getFieldName(cp), i.getFieldType(cp), i.getOpcode());
  }

  public String getClassName()                  { return class_name; }
  public void   setClassName(String class_name) { this.class_name = class_name; }
  public String getName()                       { return name; }
  public void   setName(String name)            { this.name = name; }
  public Type   getType()                       { return type; }
  public void   setType(Type type)              { this.type = type; }
}
