package cck.util;

import org.apache.bcel.generic.InstructionHandle;

/**
 * Match/target pairs of a switch, one row each, with columns "Match" and "Target" (the target's
 * offset). The last row is always the default target, shown as "default".
 */
public class SelectTableModel extends TableModel {
  private InstructionHandle target;

  public SelectTableModel() {
    super(new String[] { "Match", "Target" });
  }

  public int getRowCount() { return data.size() + 1; }

  public Object getValueAt(int row, int col) {
    Object[]          pair = (row < data.size())? (Object[])data.get(row) : new Object[] { "default", target };
    InstructionHandle ih   = (InstructionHandle)pair[1];

    switch(col) {
    case 0:  return pair[0];
    case 1:  return ih != null ? (Object)new Integer(ih.getPosition()) : "<null>";
    default: throw new RuntimeException("Illegal column: " + col);
    }
  }

  /**
   * A match already listed gets the new target, else the pair is appended before the default row.
   */
  public void addRow(int match, InstructionHandle ih) {
    for(int i=0; i < data.size(); i++) {
      Object[] pair = (Object[])data.get(i);

      if(((Integer)pair[0]).intValue() == match) {
        update(i, new Object[] { pair[0], ih });
        return;
      }
    }

    add(new Object[] { new Integer(match), ih });
  }

  /**
   * Only match rows can be removed, not the default row.
   */
  public void removeRow(int row) {
    if((row >= 0) && (row < data.size())) {
      data.remove(row);
      fireTableRowsDeleted(row, row);
    }
  }

  public void setTarget(InstructionHandle target) {
    this.target = target;
    fireTableRowsUpdated(data.size(), data.size());
  }

  public InstructionHandle getTarget() { return target; }

  public InstructionHandle[] getTargets() {
    InstructionHandle[] targets = new InstructionHandle[data.size()];

    for(int i=0; i < targets.length; i++)
      targets[i] = (InstructionHandle)((Object[])data.get(i))[1];

    return targets;
  }

  public int[] getMatchs() {
    int[] matchs = new int[data.size()];

    for(int i=0; i < matchs.length; i++)
      matchs[i] = ((Integer)((Object[])data.get(i))[0]).intValue();

    return matchs;
  }
}
