/*
 * Lists BCEL local variable descriptions as read-only table rows with five columns: type, name,
 * slot index, and start and end positions. getValueAt maps each column to a getter, and
 * getLocalVariables returns the rows as a typed array.
 */
package cck.util;

import org.apache.bcel.generic.LocalVariableGen;

public class VariableTableModel extends TableModel {
  public VariableTableModel() {
    super(new String[] {
	"Type",
	"Name",
	"Index", 
	"From",
	"To"
      });
  }

  /**
   * Always appends, even when an equal variable is already listed.
   */
  public void addRow(LocalVariableGen l) { super.add(l); }

  /**
   * Returns null for an index outside the list instead of throwing.
   */
  public LocalVariableGen getRow(int index) {
    return (index >= 0) && (index < getRowCount()) ?
      (LocalVariableGen)data.get(index) : null;
  }

  public Object getValueAt(int row, int col) {
    LocalVariableGen l = (LocalVariableGen)data.get(row);

    switch(col) {
    case 0:  return l.getType();
    case 1:  return l.getName();
    case 2:  return new Integer(l.getIndex());
    // A missing start or end handle is shown as the text <null>.
    case 3:  return l.getStart() != null ? (Object)new Integer(l.getStart().getPosition()) : "<null>";
    case 4:  return l.getEnd() != null ? (Object)new Integer(l.getEnd().getPosition()) : "<null>";
    default: throw new RuntimeException("Illegal column: " + col);
    }
  }

  public LocalVariableGen[] getLocalVariables() {
    return (LocalVariableGen[])data.toArray(new LocalVariableGen[getRowCount()]);
  }
}
