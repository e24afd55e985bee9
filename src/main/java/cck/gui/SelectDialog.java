/*
 * Modal dialog for editing a switch's match-to-target table against the instructions of one BCEL
 * method. The constructor copies the default target and the match/target pairs from a
 * SelectWrapper into a SelectTableModel, which the table shows. Picking a row loads its match into
 * the text field and its target into the Range slider, and Add/Update or Remove edit the model
 * from those widgets. Only OK copies the model back into the wrapper and sets the flag that isOk
 * reports; Cancel and closing the window just dispose. Widgets are built lazily by cached getters
 * and wired up in initialize, and all four buttons go through one shared action handler.
 */
package cck.gui;

import cck.beans.Code;
import cck.beans.Range;
import cck.util.Factory;
import cck.util.IntegerDocument;
import cck.util.SelectTableModel;
import cck.util.SelectWrapper;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectDialog extends JDialog implements ListSelectionListener {
  /**
   * One listener instance is registered on all four buttons and dispatches by event source.
   */
  IvjEventHandler   ivjEventHandler = new IvjEventHandler();
  private JButton   ivjJButton1 = null;
  private JButton   ivjJButton2 = null;
  private JPanel    ivjJDialogContentPane = null;
  private JPanel    ivjJPanel1 = null;
  private JPanel    ivjJPanel2 = null;
  /**
   * Range editor whose slider value is used as an index into ihs to pick a target instruction.
   */
  private Range     ivjTarget = null;
  private JButton   ivjJButton3 = null;
  private JButton   ivjJButton4 = null;
  private JScrollPane  ivjJScrollPane1 = null;
  private JTable     ivjTable = null;
  private JTextField ivjMatch = null;
  /**
   * Snapshot of the method's instruction handles taken in the constructor; slider values from the
   * Range editor index into it.
   */
  private InstructionHandle[] ihs;
  private MethodGen   mg;
  private Main        main;
  private SelectWrapper wrapper;
  /**
   * Stays false until OK runs; the caller reads it through isOk after the modal dialog returns, to
   * learn whether the wrapper was written.
   */
  private boolean     ok;

  private SelectTableModel ivjmodel = null;
  private JLabel ivjJLabel1 = null;

  /**
   * Publishes the edited table back to the wrapper (default target, then the target and match
   * arrays) before disposing. Table edits made before Cancel are never copied.
   */
  public void OK() {
    ok = true;

    wrapper.setTarget(getmodel().getTarget());
    wrapper.setTargets(getmodel().getTargets());
    wrapper.setMatchs(getmodel().getMatchs());

    dispose();
  }

  public boolean isOk() { return ok; }

  /**
   * Applies the match field and slider to the model. A negative slider value means no instruction
   * is chosen and is ignored. Blank or null text sets the default target instead of adding a row;
   * otherwise the text is parsed, e.g. "5" with the slider at 3 gives addRow(5, ihs[3]).
   */
  private void addPair(String s, int selected) {
    if(selected < 0)
      return;

    int match = 0;

    if((s != null) && !s.equals("")) {
      try {
        match = Integer.parseInt(s);
      } catch(NumberFormatException e) {
        // A number that will not parse is reported in the main status bar with a beep, and no
        // pair is added.
        main.getStatus().setText(new StringBuffer("Illegal number: ").append(s).toString());
        Factory.TOOLKIT.beep();
        return;
      }

      getmodel().addRow(match, ihs[selected]);
    } else
      getmodel().setTarget(ihs[selected]);
  }

  /** This controls the selection of wanted targets.
   */
  public void valueChanged(ListSelectionEvent e) {
    // Skips the intermediate events fired while a selection is still being dragged, and acts once
    // it settles.
    if(e.getValueIsAdjusting())
      return;

    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
    
    if(!lsm.isSelectionEmpty()) {
      // The single-selection mode set in initialize makes the minimum index the one selected row.
      int selectedRow = lsm.getMinSelectionIndex();
      Object  st = getTable().getValueAt(selectedRow, 0);
      
      // The default row shows the literal "default" in the match column; it becomes an empty field
      // so that Add/Update on it takes the setTarget branch of addPair instead of trying to parse
      // it.
      if(st.equals("default"))
	st = "";

      // Column 1 holds an Integer handed to the Range editor as its starting value, so the slider
      // moves to that row's target.
      Integer t = (Integer)getTable().getValueAt(selectedRow, 1);

      getMatch().setText(st.toString());
      getTarget().init(mg, t, "Target");
    }
  }

  /** Cancel.
   */
  private void connEtoM1(java.awt.event.ActionEvent arg1) {
    // Cancel: nothing is copied to the wrapper, so it keeps the pairs it had when the dialog
    // opened.
    try {
	dispose();
    } catch (Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  /**
   * Each widget getter builds its component on the first call and caches it in its field. Repeated
   * calls, including the event handler's source checks, therefore return the same instance.
   */
  private javax.swing.JButton getJButton1() {
    if (ivjJButton1 == null) {
	try {
	    ivjJButton1 = new javax.swing.JButton();
	    ivjJButton1.setName("JButton1");
	    ivjJButton1.setText("OK");
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
    return ivjJButton1;
  }

  private javax.swing.JButton getJButton2() {
    if (ivjJButton2 == null) {
	try {
	    ivjJButton2 = new javax.swing.JButton();
	    ivjJButton2.setName("JButton2");
	    ivjJButton2.setText("Cancel");
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
    return ivjJButton2;
  }

  private javax.swing.JButton getJButton3() {
    if (ivjJButton3 == null) {
	try {
	    ivjJButton3 = new javax.swing.JButton();
	    ivjJButton3.setName("JButton3");
	    ivjJButton3.setText("Add/Update");
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
    return ivjJButton3;
  }

  private javax.swing.JButton getJButton4() {
    if (ivjJButton4 == null) {
	try {
	    ivjJButton4 = new javax.swing.JButton();
	    ivjJButton4.setName("JButton4");
	    ivjJButton4.setText("Remove");
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
    return ivjJButton4;
  }

  private javax.swing.JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
	try {
	    ivjJDialogContentPane = new javax.swing.JPanel();
	    ivjJDialogContentPane.setName("JDialogContentPane");
	    ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
	    // The field is already assigned here, so this call to the getter returns the same panel
	    // instead of building another.
	    getJDialogContentPane().add(getJPanel1(), "South");
	    getJDialogContentPane().add(getJPanel2(), "Center");

	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
    return ivjJDialogContentPane;
  }

  private javax.swing.JPanel getJPanel1() {
    if (ivjJPanel1 == null) {
	try {
	    ivjJPanel1 = new javax.swing.JPanel();
	    ivjJPanel1.setName("JPanel1");
	    ivjJPanel1.setLayout(new java.awt.FlowLayout());
	    getJPanel1().add(getJButton1(), getJButton1().getName());
	    getJPanel1().add(getJButton2(), getJButton2().getName());
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }

    return ivjJPanel1;
  }

  private javax.swing.JPanel getJPanel2() {
    if (ivjJPanel2 == null) {
	try {
	    ivjJPanel2 = new javax.swing.JPanel();
	    ivjJPanel2.setName("JPanel2");
	    ivjJPanel2.setLayout(new java.awt.GridBagLayout());

	    // Grid row 0 holds the "Match" label at column 0, the match field at column 1, and the
	    // target Range at column 2, which takes the spare width.
	    java.awt.GridBagConstraints constraintsMatch = new java.awt.GridBagConstraints();
	    constraintsMatch.gridx = 1; constraintsMatch.gridy = 0;
	    constraintsMatch.fill = java.awt.GridBagConstraints.HORIZONTAL;
	    constraintsMatch.anchor = java.awt.GridBagConstraints.NORTH;
	    constraintsMatch.insets = new java.awt.Insets(8, 4, 4, 4);
	    getJPanel2().add(getMatch(), constraintsMatch);

	    java.awt.GridBagConstraints constraintsTarget = new GridBagConstraints();
	    constraintsTarget.gridx = 2; constraintsTarget.gridy = 0;
	    constraintsTarget.fill = GridBagConstraints.BOTH;
	    constraintsTarget.weightx = 1.0;
	    constraintsTarget.insets = new Insets(4, 4, 4, 4);
	    getJPanel2().add(getTarget(), constraintsTarget);

	    // The table's scroll pane spans columns 0-2 and rows 1-4, and takes both spare width and
	    // spare height, so it grows with the dialog.
	    java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
	    constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 1;
	    constraintsJScrollPane1.gridwidth = 3;
	    constraintsJScrollPane1.gridheight = 4;
	    constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
	    constraintsJScrollPane1.weightx = 1.0;
	    constraintsJScrollPane1.weighty = 1.0;
	    constraintsJScrollPane1.insets = new java.awt.Insets(4, 4, 4, 4);
	    getJPanel2().add(getJScrollPane1(), constraintsJScrollPane1);

	    // Add/Update and Remove sit in column 3, rows 1 and 2, to the right of the table.
	    java.awt.GridBagConstraints constraintsJButton3 = new java.awt.GridBagConstraints();
	    constraintsJButton3.gridx = 3; constraintsJButton3.gridy = 1;
	    constraintsJButton3.fill = java.awt.GridBagConstraints.HORIZONTAL;
	    constraintsJButton3.insets = new java.awt.Insets(4, 4, 4, 4);
	    getJPanel2().add(getJButton3(), constraintsJButton3);

	    java.awt.GridBagConstraints constraintsJButton4 = new java.awt.GridBagConstraints();
	    constraintsJButton4.gridx = 3; constraintsJButton4.gridy = 2;
	    constraintsJButton4.fill = java.awt.GridBagConstraints.HORIZONTAL;
	    constraintsJButton4.insets = new java.awt.Insets(4, 4, 4, 4);
	    getJPanel2().add(getJButton4(), constraintsJButton4);

	    GridBagConstraints c = new GridBagConstraints();
	    c.gridx = 0; c.gridy = 0; 
	    c.anchor = GridBagConstraints.NORTH;
	    c.insets = new Insets(8, 4, 4, 4);
	    getJPanel2().add(getJLabel1(), c);
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }

    return ivjJPanel2;
  }

  private javax.swing.JScrollPane getJScrollPane1() {
    if (ivjJScrollPane1 == null) {
	try {
	    // The field is set before getTable is called, because getTable calls back into
	    // getJScrollPane1 to install the header; that call then finds the pane non-null instead of
	    // recursing.
	    ivjJScrollPane1 = new javax.swing.JScrollPane();
	    ivjJScrollPane1.setName("JScrollPane1");
	    getJScrollPane1().setViewportView(getTable());
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
  
    return ivjJScrollPane1;
  }

  private javax.swing.JTextField getMatch() {
    if (ivjMatch == null) {
	try {
	    ivjMatch = new javax.swing.JTextField();
	    ivjMatch.setName("Match");
	    ivjMatch.setDocument(new IntegerDocument());
	    ivjMatch.setPreferredSize(new java.awt.Dimension(50, 20));
	    ivjMatch.setMinimumSize(new java.awt.Dimension(50, 20));
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
  
    return ivjMatch;
  }

  private javax.swing.JTable getTable() {
    if (ivjTable == null) {
	try {
	    ivjTable = new javax.swing.JTable();
	    ivjTable.setName("Table");
	    // The header is installed on the scroll pane here, because getJScrollPane1 only sets the
	    // table as its viewport view.
	    getJScrollPane1().setColumnHeaderView(ivjTable.getTableHeader());
	    getJScrollPane1().getViewport().setBackingStoreEnabled(true);
	    ivjTable.setBounds(0, 0, 450, 400);

	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
  
    return ivjTable;
  }

  private Range getTarget() {
    if (ivjTarget == null) {
	try {
	    ivjTarget = new Range();
	    ivjTarget.setName("Target");
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
  
    return ivjTarget;
  }

  /**
   * Every getter and action hook sends caught Throwables here. The body is empty, so the getter
   * returns its field as it stands, which can still be null.
   */
  private void handleException(java.lang.Throwable exception) {
  }

  /**
   * All four buttons share ivjEventHandler; the table is then bound to the model.
   */
  private void initConnections() throws java.lang.Exception  {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton4().addActionListener(ivjEventHandler);
    getJButton3().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
    connPtoP1SetTarget();
  }

  private void initialize() {
    try {
	setName("SelectDialog");
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setSize(400, 250);
	setModal(true);
	setTitle("Edit switch");
	setContentPane(getJDialogContentPane());
	initConnections();
    } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
    }

    // These lines sit outside the try block, so they run even when setup in it threw.
    getTarget().getLabel().setText("Target");
    getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The dialog itself listens, so valueChanged loads the chosen row into the match field and the
    // slider.
    getTable().getSelectionModel().addListSelectionListener(this);
  }

  /**
   * Standalone launcher built on the no-argument constructor; closing the window exits the JVM.
   */
  public static void main(String[] args) {
    try {
	SelectDialog aSelectDialog;

	aSelectDialog = new SelectDialog();
	aSelectDialog.setModal(true);
	aSelectDialog.addWindowListener(new java.awt.event.WindowAdapter() {
	  public void windowClosing(java.awt.event.WindowEvent e) {
	    System.exit(0);
	    }
	  });

	aSelectDialog.show();
	java.awt.Insets insets = aSelectDialog.getInsets();
	aSelectDialog.setSize(aSelectDialog.getWidth() + insets.left + insets.right, aSelectDialog.getHeight() + insets.top + insets.bottom);
	aSelectDialog.setVisible(true);

    } catch (Throwable exception) {
	System.err.println("Exception occurred in main() of javax.swing.JDialog");
	exception.printStackTrace(System.out);
    }
  }

  /** Add or update an entry from the match field and target slider.
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
	// The slider value becomes addPair's index into ihs.
	addPair(getMatch().getText(), getTarget().getSliderValue());
    } catch (Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  /** Remove from table.
   */
  private void connEtoM2(java.awt.event.ActionEvent arg1) {
    try {
      // The last model row is the default target and cannot be removed; e.g. with three rows,
      // selecting row 2 shows the status message instead. With no selection getSelectedRow is -1,
      // which also lands here when the model is empty.
      if(getTable().getSelectedRow() == (getmodel().getRowCount() - 1)) {
	main.getStatus().setText("Can not remove default target");
	return;
      }

      getmodel().removeRow(getTable().getSelectedRow());
    } catch (Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  private void connPtoP1SetTarget() {
    try {
	// createDefaultColumnsFromModel rebuilds the table's columns from the model's column set.
	getTable().setModel(getmodel());
	getTable().createDefaultColumnsFromModel();
    } catch (Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  private SelectTableModel getmodel() {
    if (ivjmodel == null) {
	try {
	    ivjmodel = new cck.util.SelectTableModel();
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }

    return ivjmodel;
  }
  private JLabel getJLabel1() {
    if (ivjJLabel1 == null) {
      try {
        ivjJLabel1 = new javax.swing.JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setText("Match");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabel1;
  }

  /** OK.
   */
  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
      OK();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Builds the widgets only; no method, wrapper or Main window is set.
   */
  public SelectDialog() {
    super();
    initialize();
  }

  public SelectDialog(Code    code, 
		      MethodGen mg, 
		      SelectWrapper wrapper) {
    // The application's main window is the dialog's owner and is also used for status messages and
    // centering.
    super(code.getTreeNode().getClassTree().getMain());

    // The handles are captured once; later slider values are indices into this array.
    this.mg = mg; ihs = mg.getInstructionList().getInstructionHandles();

    main = code.getTreeNode().getClassTree().getMain();
    this.wrapper = wrapper;

    initialize();

    int[] matchs = wrapper.getMatchs();
    InstructionHandle[] targets = wrapper.getTargets();

    // The default target goes in first, then one row per match. Index i pairs matchs[i] with
    // targets[i], so targets needs at least as many entries as matchs.
    getmodel().setTarget(wrapper.getTarget());
    // The slider starts at 0 until a table row is chosen.
    getTarget().init(mg, 0, "Target");

    for(int i=0; i < matchs.length; i++)
      getmodel().addRow(matchs[i], targets[i]);

    Factory.centerDialog(main, this);
  }

  /**
   * Tests each button separately; since the sources are distinct objects, at most one branch runs
   * per event.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == SelectDialog.this.getJButton2()) 
	  connEtoM1(e);
	if (e.getSource() == SelectDialog.this.getJButton4()) 
	  connEtoM2(e);
	if (e.getSource() == SelectDialog.this.getJButton3()) 
	  connEtoC1(e);
	if (e.getSource() == SelectDialog.this.getJButton1()) 
	  connEtoC2(e);
    };
  }
}
