/*
 * Backs a Swing table with a list of row objects and fixed column names, and sends the matching
 * table event after each change. Subclasses supply getValueAt and fill rows through add, addRow or
 * update. addRow uses contains to find an equal row and replace it, and otherwise appends. Cells
 * are read-only, and setValueAt ignores edits.
 */
package cck.util;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

abstract public class TableModel extends AbstractTableModel {
  protected ArrayList data = new ArrayList();
  private String[]  column_names;

  public int getColumnCount() { return column_names.length; }
  public int  getRowCount()    { return data.size(); }
  public String getColumnName(int column) { return column_names[column]; }

  public void removeRow(int row) {
    if(checkIndex(row)) {
      data.remove(row);
      fireTableRowsDeleted(row, row);
    }
  }

  public void setValueAt(Object v, int row, int column) {}

  public boolean isCellEditable(int row, int col) {
    return false;
  }

  protected boolean checkIndex(int index) {
    return (index < getRowCount()) && (index >= 0);
  }

  /**
   * Moves the block of rows that starts at a so that it starts at b, and shifts the rows in
   * between the other way. Out-of-range bounds, or a equal to b, leave the data unchanged. The
   * list is rebuilt, and the table is told that all data changed.
   */
  public void moveRows(int a, int b, int rows) {
    int    length = data.size();
    ArrayList data2;
    
    if((a < 0) || (b < 0) || (a + rows > length) || (b + rows > length) || (b == a))
      return;
      
    // The filler entries only give the new list its size so that set can be used. The loops below
    // overwrite each slot.
    data2 = new ArrayList(length);

    for(int x=0; x < length; x++)
      data2.add(new String[] {"MIST", "SCHEISSE"});

    // Example with a=5, b=2, rows=2 and length=10: len=1, m=3 and o=4, so rows 2..4 go to 4..6 and
    // rows 5 and 6 go to 2 and 3. The result is 0,1,5,6,2,3,4,7,8,9.
    if(b < a) {        /* Moving upwards */
      int len = a - (b + rows);
      int m = rows + len;
      int o = a + rows - m;
      int p = b;

      for(int x=0; x < length; x++) {
	if ((x >= 0) && (x < b)) {
	  data2.set(x, data.get(x));
	} else if ((x >= b) && (x < b + m)) {
	  data2.set(o, data.get(x));
	  o++;
	} else if ((x >= a) && (x < a + rows)) {
	  data2.set(p, data.get(x));
	  p++;
	} else if ((x >= a+rows) && (x < length)) {
	  data2.set(x, data.get(x));
	} else
	  System.out.println("Oops: " + x);
      }
    } else {         /* Moving down */
      // Example with a=2, b=5 and rows=2: i=3, so rows 2 and 3 go to 5 and 6 and rows 4..6 go to
      // 2..4. The result is 0,1,4,5,6,2,3,7,8,9.
      int i = rows - (a + rows - b);
      int m = a;
      int o = a;
      int p = b;

      for(int x=0; x<length; x++) {
	if ((x >= 0) && (x < a)) {
	  data2.set(x, data.get(x));
	} else if ((x >= a) && (x < a + rows)) {		    
	  data2.set(p, data.get(x));
	  p++;
	} else if ((x >= a+rows) && (x < a+rows+i)) { 
	  data2.set(o, data.get(x));
	  o++;
	} else if ((x >= m) && (x < length)) {	
	  data2.set(x, data.get(x));
	} else
	  System.out.println("Oops: " + x);
      }
    }

    data = data2;
    fireTableDataChanged();
  }

  protected void add(Object row) {
    int length = data.size();

    data.add(row);
    fireTableRowsInserted(length, length);
  }

  public void update(int index, Object row) {
    data.set(index, row);
    fireTableRowsUpdated(index, index);
  }
 
  protected void addRow(Object row) {
    boolean add = false;
    // Rows are compared with equals, so a new object equal to a listed row replaces it in place
    // instead of being appended.
    int index = contains(row);
      
    if(index < 0) {
      index = getRowCount();
      add = true;
    }
	
    if(add)
      add(row);
    else
      update(index, row);
  }

  /**
   * Scans the rows in order and returns the first index whose row equals the argument, or -1 if
   * none does.
   */
  protected int contains(Object row) {
    int length = getRowCount();
    
    for(int i=0; i<length; i++)
      if(data.get(i).equals(row))
	return i;

    return -1;
  }
  
  /**
   * Removes the block of rows from index to index + rows - 1, and no other row, even an equal one.
   */
  public void removeRows(int index, int rows) {
    // Checking the last index as well keeps the whole block inside the list.
    if(checkIndex(index) && (rows > 0) && checkIndex(index + rows - 1)) {
      data.subList(index, index + rows).clear();
      fireTableRowsDeleted(index, index + rows - 1);
    }
  }

  public TableModel(String[] column_names) {
    this.column_names = column_names;
  }
}
