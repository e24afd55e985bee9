package cck.util;

import org.apache.bcel.generic.CodeExceptionGen;
import org.apache.bcel.generic.InstructionHandle;

/**
 * Table of the exception handlers of one method: the protected range, the handler's offset and
 * the caught class ("<any>" for a handler of every exception).
 */
public class ExceptionTableModel extends TableModel {
  public ExceptionTableModel() {
    super(new String[] {
	"From",
	"To",
	"Handler",
	"Catch type"
      });
  }

  public void addRow(CodeExceptionGen c) { super.add(c); }

  /**
   * Returns null out of range.
   */
  public CodeExceptionGen getRow(int index) {
    return checkIndex(index) ? (CodeExceptionGen)data.get(index) : null;
  }

  private static Object position(InstructionHandle ih) {
    return ih != null ? (Object)new Integer(ih.getPosition()) : "<null>";
  }

  public Object getValueAt(int row, int col) {
    CodeExceptionGen c = (CodeExceptionGen)data.get(row);

    switch(col) {
    case 0:  return position(c.getStartPC());
    case 1:  return position(c.getEndPC());
    case 2:  return position(c.getHandlerPC());
    case 3:  return c.getCatchType() != null ? c.getCatchType().getClassName() : "<any>";
    default: throw new RuntimeException("Illegal column: " + col);
    }
  }

  public CodeExceptionGen[] getExceptionHandlers() {
    return (CodeExceptionGen[])data.toArray(new CodeExceptionGen[getRowCount()]);
  }
}
