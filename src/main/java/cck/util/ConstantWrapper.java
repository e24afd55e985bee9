package cck.util;

import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.ConstantPushInstruction;
import org.apache.bcel.generic.LDC;
import org.apache.bcel.generic.LDC2_W;
import org.apache.bcel.generic.Type;

/**
 * Value and type of a constant push instruction: Integer, Long, Float, Double or String.
 */
public class ConstantWrapper {
  private Object value;
  private Type   type;

  public ConstantWrapper(Object value, Type type) {
    this.value = value;
    this.type  = type;
  }

  /**
   * bipush and sipush push an int, so their value is shown as int.
   */
  public ConstantWrapper(ConstantPushInstruction i, ConstantPoolGen cp) {
    this(i.getValue(), (i.getValue() instanceof Integer)? Type.INT : i.getType(cp));
  }

  public ConstantWrapper(LDC i, ConstantPoolGen cp) {
    this(i.getValue(cp), i.getType(cp));
  }

  public ConstantWrapper(LDC2_W i, ConstantPoolGen cp) {
    this(i.getValue(cp), i.getType(cp));
  }

  public Object getValue()             { return value; }
  public void   setValue(Object value) { this.value = value; }
  public Type   getType()              { return type; }
  public void   setType(Type type)     { this.type = type; }
}
