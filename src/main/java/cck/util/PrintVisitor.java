/*
 * Turns the operands of one instruction into the text of a table cell. print clears the shared out
 * field, lets the instruction call its visit methods, and returns what they left there. Kinds
 * without a visit method here fall back to the empty ones of EmptyVisitor, so their text stays "".
 * The constant pool given at construction resolves class, field, method and constant entries, so
 * it must be the pool the printed instructions refer to.
 */
package cck.util;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.ANEWARRAY;
import org.apache.bcel.generic.ArrayType;
import org.apache.bcel.generic.BasicType;
import org.apache.bcel.generic.BranchInstruction;
import org.apache.bcel.generic.CHECKCAST;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.ConstantPushInstruction;
import org.apache.bcel.generic.EmptyVisitor;
import org.apache.bcel.generic.FieldInstruction;
import org.apache.bcel.generic.IINC;
import org.apache.bcel.generic.INSTANCEOF;
import org.apache.bcel.generic.Instruction;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InvokeInstruction;
import org.apache.bcel.generic.LDC;
import org.apache.bcel.generic.LDC2_W;
import org.apache.bcel.generic.LocalVariableInstruction;
import org.apache.bcel.generic.MULTIANEWARRAY;
import org.apache.bcel.generic.NEW;
import org.apache.bcel.generic.NEWARRAY;
import org.apache.bcel.generic.RET;
import org.apache.bcel.generic.Select;
import org.apache.bcel.generic.Type;

/**
 * Text of an instruction's operands: local variable index, constant value, class, field or method
 * reference, branch target offset, switch pairs, iinc index and increment, array type and
 * dimensions. Operand-free instructions give "".
 */
public class PrintVisitor extends EmptyVisitor {
  private ConstantPoolGen cp;
  private String          out;

  public PrintVisitor(ConstantPoolGen cp) {
    this.cp = cp;
  }

  public String print(Instruction i) {
    // Cleared first, so an instruction that writes nothing shows "" rather than the previous
    // instruction's text.
    out = "";
    i.accept(this);
    return out;
  }

  private static String position(InstructionHandle ih) {
    // A handle that is not set prints as <null> instead of failing.
    return (ih != null)? "" + ih.getPosition() : "<null>";
  }

  private String className(int index) {
    // Only slashes are replaced, so an array class keeps its descriptor form, e.g.
    // "[Ljava/lang/String;" becomes "[Ljava.lang.String;".
    return cp.getConstantPool().getConstantString(index, Constants.CONSTANT_Class).replace('/', '.');
  }

  public void visitLocalVariableInstruction(LocalVariableInstruction i) {
    out = "" + i.getIndex();
  }

  public void visitIINC(IINC i) {
    out = i.getIndex() + " " + i.getIncrement();
  }

  public void visitRET(RET i) {
    out = "" + i.getIndex();
  }

  public void visitConstantPushInstruction(ConstantPushInstruction i) {
    // Covers bipush, sipush and the iconst, lconst, fconst and dconst forms; e.g. bipush 5 prints
    // "5".
    out = "" + i.getValue();
  }

  public void visitLDC(LDC i) {
    Object value = i.getValue(cp);
    // Only string constants are quoted: the string abc prints as "abc" and an int constant 3 as 3.
    out = (value instanceof String)? "\"" + value + "\"" : "" + value;
  }

  public void visitLDC2_W(LDC2_W i) {
    out = "" + i.getValue(cp);
  }

  public void visitFieldInstruction(FieldInstruction i) {
    out = i.getFieldType(cp) + " " + i.getClassName(cp) + "." + i.getFieldName(cp);
  }

  public void visitInvokeInstruction(InvokeInstruction i) {
    Type[]       args = i.getArgumentTypes(cp);
    // Return type first, then class and method; e.g. an invoke of String.indexOf(int) prints "int
    // java.lang.String.indexOf(int)".
    StringBuffer buf  = new StringBuffer(i.getReturnType(cp) + " " + i.getClassName(cp) + "." +
                                         i.getMethodName(cp) + "(");

    for(int j=0; j < args.length; j++)
      buf.append((j > 0)? ", " : "").append(args[j]);

    out = buf.append(")").toString();
  }

  public void visitNEW(NEW i)               { out = className(i.getIndex()); }
  public void visitCHECKCAST(CHECKCAST i)   { out = className(i.getIndex()); }
  public void visitINSTANCEOF(INSTANCEOF i) { out = className(i.getIndex()); }

  public void visitNEWARRAY(NEWARRAY i) {
    // newarray holds a basic type code, so the text is the created array type and one dimension,
    // e.g. "int[] 1".
    out = new ArrayType(BasicType.getType(i.getTypecode()), 1) + " 1";
  }

  public void visitANEWARRAY(ANEWARRAY i) {
    // anewarray's class entry is the element type, so one dimension is added, e.g. element String
    // prints "java.lang.String[] 1".
    out = new ArrayType(i.getType(cp), 1) + " 1";
  }

  public void visitMULTIANEWARRAY(MULTIANEWARRAY i) {
    // The entry is already the array type, followed by the number of dimensions actually created,
    // which may be fewer than the type has.
    out = i.getType(cp) + " " + i.getDimensions();
  }

  public void visitBranchInstruction(BranchInstruction i) {
    // For switches, visitSelect runs after this and replaces the text.
    out = position(i.getTarget());
  }

  /**
   * "match: offset" pairs, then the default target.
   */
  public void visitSelect(Select i) {
    int[]               matchs  = i.getMatchs();
    InstructionHandle[] targets = i.getTargets();
    StringBuffer        buf     = new StringBuffer();

    // E.g. a lookupswitch on 1 and 5 prints "1: 20, 5: 31, default: 40", with the targets'
    // offsets.
    for(int j=0; j < matchs.length; j++)
      buf.append(matchs[j]).append(": ").append(position(targets[j])).append(", ");

    out = buf.append("default: ").append(position(i.getTarget())).toString();
  }
}
