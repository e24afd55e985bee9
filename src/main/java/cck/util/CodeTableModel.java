package cck.util;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.InstructionListObserver;

import javax.swing.table.AbstractTableModel;

/**
 * The instructions of a method, one row each, with columns "Offset", "Opcode" and "Parameters".
 * The model observes the list, so every il.update() shows the list as it is then. A method without
 * code (list null) has no rows.
 */
public class CodeTableModel extends AbstractTableModel implements InstructionListObserver {
  private static final String[] COLUMN_NAMES = { "Offset", "Opcode", "Parameters" };

  private PrintVisitor        visitor;
  private InstructionList     il;
  private InstructionHandle[] ihs = new InstructionHandle[0];

  public CodeTableModel(PrintVisitor visitor, InstructionList il) {
    this.visitor = visitor;
    this.il      = il;

    if(il != null) {
      il.addObserver(this);
      ihs = il.getInstructionHandles();
    }
  }

  /**
   * Called by il.update().
   */
  public void notify(InstructionList list) {
    ihs = il.getInstructionHandles();
    fireTableDataChanged();
  }

  public int    getColumnCount()          { return COLUMN_NAMES.length; }
  public int    getRowCount()             { return ihs.length; }
  public String getColumnName(int column) { return COLUMN_NAMES[column]; }

  public Object getValueAt(int row, int col) {
    InstructionHandle ih = ihs[row];

    switch(col) {
    case 0:  return new Integer(ih.getPosition());
    case 1:  return ih.getInstruction().getName();
    case 2:  return visitor.print(ih.getInstruction());
    default: throw new RuntimeException("Illegal column: " + col);
    }
  }
}
