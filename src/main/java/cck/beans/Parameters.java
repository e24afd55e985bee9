/*
 * Keeps a method's parameters as rows of type name and parameter name in a table backed by
 * ParameterModel, and hands them out as arrays. Add takes the type from the KnownClasses chooser
 * and the name from the text field. Remove deletes the selected rows, and Up and Down shift the
 * selected block by one. All four buttons report to one IvjEventHandler, and selection changes go
 * to valueChanged. getTypes turns each type string back into a BCEL Type through its signature,
 * and getNames gives the names in the same row order, so index i of both arrays describes one
 * parameter.
 */
package cck.beans;

import cck.util.Factory;
import cck.util.TableModel;

import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.Type;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The argument types and names of a method, in a table. Add appends the type and name given
 * above the table; Remove, Up and Down act on the selected rows.
 */
public class Parameters extends JPanel implements ListSelectionListener {
  /**
   * Rows are String[] { type, name }.
   */
  private static class ParameterModel extends TableModel {
    public Object getValueAt(int row, int column) {
      return ((String[])data.get(row))[column];
    }

    void addParameter(String type, String name) {
      add(new String[] { type, name });
    }

    /**
     * Empties the backing list and fires a full data change so an attached table drops its rows.
     */
    void clear() {
      data.clear();
      fireTableDataChanged();
    }

    /**
     * Same lookup as getValueAt, typed as String for getNames and getTypes.
     */
    String get(int row, int column) {
      return ((String[])data.get(row))[column];
    }

    ParameterModel() {
      super(new String[] { "Type", "Name" });
    }
  }

  /**
   * Routes each event by comparing its source with the lazily built buttons. Up and Down pass the
   * current selection, which the table's selection mode keeps to one run of rows.
   */
  class IvjEventHandler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == Parameters.this.getAdd())
        connEtoC1(e);
      if (e.getSource() == Parameters.this.getRemove())
        connEtoC2(e);
      if (e.getSource() == Parameters.this.getUp())
        moveUp(getTable().getSelectedRows());
      if (e.getSource() == Parameters.this.getDown())
        moveDown(getTable().getSelectedRows());
    }
  }

  /**
   * Field initializers run before the constructor calls initialize, so this handler and the model
   * exist when initConnections and getTable use them.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private ParameterModel model = new ParameterModel();
  private JButton      ivjAdd = null;
  private JButton      ivjRemove = null;
  private JButton      ivjUp = null;
  private JButton      ivjDown = null;
  private JTable       ivjTable = null;
  private JScrollPane  ivjScrollPane = null;
  private KnownClasses ivjParameterType = null;
  private JTextField   ivjParameterName = null;

  public void addParameter(String type, String name) {
    model.addParameter(type, name);
  }

  /**
   * Fills the table with the given types, named arg0, arg1, ...
   */
  public void init(Type[] types) {
    // Clearing first makes the table hold exactly the given types: two types give rows named arg0
    // and arg1.
    model.clear();

    for(int i=0; i < types.length; i++)
      addParameter(types[i].toString(), "arg" + i);
  }

  public String[] getNames() {
    String[] names = new String[model.getRowCount()];

    for(int i=0; i < names.length; i++)
      names[i] = model.get(i, 1);

    return names;
  }

  public Type[] getTypes() {
    Type[] types = new Type[model.getRowCount()];

    // Utility.getSignature maps the source form to a descriptor, such as int to I,
    // java.lang.String to Ljava/lang/String; or int[] to [I, and Type.getType parses that back
    // into a Type.
    for(int i=0; i < types.length; i++)
      types[i] = Type.getType(Utility.getSignature(model.get(i, 0)));

    return types;
  }

  /**
   * Moves the selected block of rows one row up and keeps it selected.
   */
  public void moveUp(int[] rows) {
    // The selection is sorted and contiguous, so rows[0] is the top of the block. Nothing moves
    // when nothing is selected or the block already starts at row 0. With rows 2 and 3 selected
    // the block moves to start at 1, and rows 1 to 2 become selected.
    if((rows.length == 0) || (rows[0] == 0))
      return;

    model.moveRows(rows[0], rows[0] - 1, rows.length);
    getTable().getSelectionModel().setSelectionInterval(rows[0] - 1, rows[0] + rows.length - 2);
  }

  /**
   * Moves the selected block of rows one row down and keeps it selected.
   */
  public void moveDown(int[] rows) {
    // The last entry is the bottom of the block, and at the last table row there is no room to
    // move. With rows 1 and 2 of 5 selected the block moves to start at 2, and rows 2 to 3 become
    // selected.
    if((rows.length == 0) || (rows[rows.length - 1] >= model.getRowCount() - 1))
      return;

    model.moveRows(rows[0], rows[0] + 1, rows.length);
    getTable().getSelectionModel().setSelectionInterval(rows[0] + 1, rows[0] + rows.length);
  }

  /**
   * Remove, Up and Down are enabled while rows are selected.
   */
  public void valueChanged(ListSelectionEvent e) {
    boolean selected = getTable().getSelectedRowCount() > 0;

    getRemove().setEnabled(selected);
    getUp().setEnabled(selected);
    getDown().setEnabled(selected);
  }

  /**
   * Add: appends the type and name given above the table; both must be given.
   */
  private void connEtoC1(ActionEvent arg1) {
    try {
      String type = getParameterType().getClassName();
      String name = getParameterName().getText();

      if(type.equals("") || name.equals("")) {
        Factory.TOOLKIT.beep();
        return;
      }

      addParameter(type, name);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Remove: removes the selected rows.
   */
  private void connEtoC2(ActionEvent arg1) {
    try {
      int[] rows = getTable().getSelectedRows();

      // Removing from the highest index down keeps the lower indices valid: with rows 1, 2 and 3
      // selected, removing 1 first would shift the others to 1 and 2.
      for(int i=rows.length - 1; i >= 0; i--)
        model.removeRow(rows[i]);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public JButton getAdd() {
    if (ivjAdd == null) {
      try {
        ivjAdd = new JButton();
        ivjAdd.setName("Add");
        ivjAdd.setText("Add");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAdd;
  }

  public JButton getRemove() {
    if (ivjRemove == null) {
      try {
        ivjRemove = new JButton();
        ivjRemove.setName("Remove");
        ivjRemove.setText("Remove");
        // Remove, Up and Down start disabled because no row is selected yet; valueChanged enables
        // them.
        ivjRemove.setEnabled(false);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjRemove;
  }

  private JButton getUp() {
    if (ivjUp == null) {
      try {
        ivjUp = new JButton();
        ivjUp.setName("Up");
        ivjUp.setText("Up");
        ivjUp.setEnabled(false);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUp;
  }

  private JButton getDown() {
    if (ivjDown == null) {
      try {
        ivjDown = new JButton();
        ivjDown.setName("Down");
        ivjDown.setText("Down");
        ivjDown.setEnabled(false);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDown;
  }

  private JTable getTable() {
    if (ivjTable == null) {
      try {
        ivjTable = new JTable();
        ivjTable.setName("Table");
        ivjTable.setModel(model);
        // One contiguous selection is what moveUp and moveDown assume when they take the first and
        // last selected rows as the ends of the block.
        ivjTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTable;
  }

  private JScrollPane getScrollPane() {
    if (ivjScrollPane == null) {
      try {
        ivjScrollPane = new JScrollPane();
        ivjScrollPane.setName("ScrollPane");
        ivjScrollPane.setViewportView(getTable());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjScrollPane;
  }

  private KnownClasses getParameterType() {
    if (ivjParameterType == null) {
      try {
        ivjParameterType = new KnownClasses();
        ivjParameterType.setName("ParameterType");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjParameterType;
  }

  private JTextField getParameterName() {
    if (ivjParameterName == null) {
      try {
        ivjParameterName = new JTextField();
        ivjParameterName.setName("ParameterName");
        ivjParameterName.setPreferredSize(new java.awt.Dimension(120, 22));
        ivjParameterName.setMinimumSize(new java.awt.Dimension(100, 22));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjParameterName;
  }

  private void handleException(Throwable exception) {
  }

  private void initConnections() throws java.lang.Exception {
    getAdd().addActionListener(ivjEventHandler);
    getRemove().addActionListener(ivjEventHandler);
    getUp().addActionListener(ivjEventHandler);
    getDown().addActionListener(ivjEventHandler);
    getTable().getSelectionModel().addListSelectionListener(this);
  }

  private void initialize() {
    try {
      setName("Parameters");
      setBorder(Factory.getBorder("Parameters"));
      setLayout(new java.awt.GridBagLayout());
      java.awt.Dimension d = new java.awt.Dimension(400, 200);
      setSize(d.width, d.height);
      setPreferredSize(d);
      setMinimumSize(d);

      GridBagConstraints constraintsParameterType = new GridBagConstraints();
      constraintsParameterType.gridx = 0; constraintsParameterType.gridy = 0;
      constraintsParameterType.fill = GridBagConstraints.HORIZONTAL;
      constraintsParameterType.weightx = 1.0;
      constraintsParameterType.insets = new Insets(2, 2, 2, 2);
      add(getParameterType(), constraintsParameterType);

      GridBagConstraints constraintsParameterName = new GridBagConstraints();
      constraintsParameterName.gridx = 1; constraintsParameterName.gridy = 0;
      constraintsParameterName.fill = GridBagConstraints.HORIZONTAL;
      constraintsParameterName.weightx = 0.5;
      constraintsParameterName.insets = new Insets(2, 2, 2, 2);
      add(getParameterName(), constraintsParameterName);

      GridBagConstraints constraintsScrollPane = new GridBagConstraints();
      constraintsScrollPane.gridx = 0; constraintsScrollPane.gridy = 1;
      // The table spans both input columns, while the four buttons stack in column 2 at rows 0 to
      // 3 beside it.
      constraintsScrollPane.gridwidth = 2; constraintsScrollPane.gridheight = 4;
      constraintsScrollPane.fill = GridBagConstraints.BOTH;
      constraintsScrollPane.weightx = 1.0;
      constraintsScrollPane.weighty = 1.0;
      constraintsScrollPane.insets = new Insets(2, 2, 2, 2);
      add(getScrollPane(), constraintsScrollPane);

      JButton[] buttons = { getAdd(), getRemove(), getUp(), getDown() };
      for(int i=0; i < buttons.length; i++) {
        GridBagConstraints constraintsButton = new GridBagConstraints();
        constraintsButton.gridx = 2; constraintsButton.gridy = i;
        constraintsButton.fill = GridBagConstraints.HORIZONTAL;
        constraintsButton.insets = new Insets(2, 2, 2, 2);
        add(buttons[i], constraintsButton);
      }

      // Listeners are attached last, once every button and the table exist.
      initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Shows an empty parameter table alone in a frame and ends the VM when the window closes.
   */
  public static void main(java.lang.String[] args) {
    try {
      javax.swing.JFrame frame = new javax.swing.JFrame();
      Parameters aParameters;
      aParameters = new Parameters();
      frame.setContentPane(aParameters);
      frame.setSize(aParameters.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        };
      });
      frame.show();
      // Growing the frame by its insets after it is shown gives the content the panel's own size.
      java.awt.Insets insets = frame.getInsets();
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    } catch (java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  public Parameters() {
    super();
    initialize();
  }
}
