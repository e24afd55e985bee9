package cck.util;

import org.apache.bcel.generic.ANEWARRAY;
import org.apache.bcel.generic.ArrayType;
import org.apache.bcel.generic.BasicType;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.MULTIANEWARRAY;
import org.apache.bcel.generic.NEWARRAY;
import org.apache.bcel.generic.Type;

/**
 * Type and dimensions of an array creation, as InstructionFactory.createNewArray takes them: with
 * one dimension the element type (newarray for a basic, anewarray for a reference type), with more
 * the type whose array of dim dimensions is made (multianewarray), or that array type itself.
 */
public class ArrayWrapper {
  private Type  type;
  private short dim;

  public ArrayWrapper(Type type, short dim) {
    this.type = type;
    this.dim  = dim;
  }

  public ArrayWrapper(NEWARRAY i) {
    this(BasicType.getType(i.getTypecode()), (short)1);
  }

  /**
   * The class entry is the element type, which may itself be an array type.
   */
  public ArrayWrapper(ConstantPoolGen cp, ANEWARRAY i) {
    this(i.getType(cp), (short)1);
  }

  /**
   * The class entry is the created array type. When it has exactly as many dimensions as are
   * created, its basic type is kept, else the array type itself.
   */
  public ArrayWrapper(ConstantPoolGen cp, MULTIANEWARRAY i) {
    this(i.getType(cp), i.getDimensions());

    ArrayType at = (ArrayType)type;
    if(at.getDimensions() == dim)
      type = at.getBasicType();
  }

  public Type  getType()            { return type; }
  public void  setType(Type type)   { this.type = type; }
  public short getDim()             { return dim; }
  public void  setDim(short dim)    { this.dim = dim; }
}
