package cck.util;

import org.apache.bcel.generic.LineNumberGen;

/**
 * Table of the line numbers of one method: the source line and the offset of the instruction it
 * starts at.
 */
public class LineNumberTableModel extends TableModel {
  public LineNumberTableModel() {
    super(new String[] {
	"Source index",
	"Code index"
      });
  }

  public void addRow(LineNumberGen l) { super.add(l); }

  /**
   * Returns null out of range.
   */
  public LineNumberGen getRow(int index) {
    return checkIndex(index) ? (LineNumberGen)data.get(index) : null;
  }

  public Object getValueAt(int row, int col) {
    LineNumberGen l = (LineNumberGen)data.get(row);

    switch(col) {
    case 0:  return new Integer(l.getSourceLine());
    case 1:  return l.getInstruction() != null ? (Object)new Integer(l.getInstruction().getPosition()) : "<null>";
    default: throw new RuntimeException("Illegal column: " + col);
    }
  }

  public LineNumberGen[] getLineNumbers() {
    return (LineNumberGen[])data.toArray(new LineNumberGen[getRowCount()]);
  }
}
