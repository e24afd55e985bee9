package cck.util;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.CPInstruction;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.ObjectType;
import org.apache.bcel.generic.Type;

/**
 * Opcode and class of a new, checkcast or instanceof instruction.
 */
public class ClassWrapper extends Wrapper {
  private ObjectType type;

  public ClassWrapper(Type type, short opcode) {
    super(opcode);
    this.type = (ObjectType)type;
  }

  /**
   * The class entry is taken by its name, so an array class such as "[I" (checkcast int[]) is
   * kept as it is written.
   */
  public ClassWrapper(CPInstruction i, ConstantPoolGen cp) {
    this(new ObjectType(cp.getConstantPool().getConstantString(i.getIndex(), Constants.CONSTANT_Class).
                        replace('/', '.')), i.getOpcode());
  }

  public ObjectType getType()                { return type; }
  public void       setType(ObjectType type) { this.type = type; }
}
