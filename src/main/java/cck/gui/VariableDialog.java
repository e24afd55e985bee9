/*
 * Dialog for editing one local variable of a BCEL method: its name, type, slot index and live
 * range. One shared instance is created through getInstance and registered with the class tree.
 * display fills the panel with a TypeAndName editor, the index field and a VariableRange for the
 * variable's start and end positions. OK writes the widget values back into the LocalVariableGen
 * and passes it to Variables.update; Cancel or closing the window only disposes. display must run
 * before OK, since OK reads the editors and fields it sets.
 */
package cck.gui;

import cck.beans.TypeAndName;
import cck.beans.VariableRange;
import cck.beans.Variables;
import cck.util.Factory;
import cck.util.NumberDocument;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VariableDialog extends JDialog {
  /**
   * One dialog is reused for every variable; it is created on the first getInstance call.
   */
  private static VariableDialog instance;
  private JButton ivjCancel = null;
  private JPanel ivjDisplay = null;
  private JPanel ivjJDialogContentPane = null;
  private JPanel ivjJPanel2 = null;
  private JButton ivjOk = null;
  private Main  main;
  /**
   * Together with vars, tan, range and mg, set by display and read back by OK.
   */
  private LocalVariableGen current_var;
  private Variables vars;
  private TypeAndName tan;
  private VariableRange range;
  private MethodGen mg;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private JTextField ivjIndex = null;
  private JPanel ivjIndexPanel = null;
  private JLabel ivjJLabel1 = null;

  
  /** Show the given local variable for editing.
   */
  public void display(Variables vars, MethodGen mg, LocalVariableGen current_var) {
      // Clears the previous variable's editors so that repeated display calls don't stack them;
      // the cached index panel is added again below.
      getDisplay().removeAll();

    getDisplay().add(tan = new TypeAndName(current_var));
    // The variable's slot index is shown as decimal text.
    getIndex().setText(new StringBuffer("").append(current_var.getIndex()).toString());
    getDisplay().add(getIndexPanel());
    // The range editor starts at the instruction positions of the variable's start and end
    // handles.
    getDisplay().add(range = new VariableRange(mg, current_var.getStart().getPosition(), 
					       current_var.getEnd().getPosition()));
    this.current_var = current_var;
    this.vars        = vars;
    this.mg          = mg;
  }

  /**
   * Disposes first, then applies the edits. A non-numeric index keeps the old index, posts a
   * status message and beeps, but name, type and range are still written.
   */
  private void OK() {
    dispose();

    try {
      current_var.setIndex(Integer.parseInt(getIndex().getText()));
    } catch(NumberFormatException e) {
      main.getStatus().setText("Illegal index for local variable");
      Factory.TOOLKIT.beep();
    }

    current_var.setName(tan.getNameField().getText());
    current_var.setType(tan.getType().getType());

    // Handles are fetched at OK time, and each slider value is used as an index into this array.
    InstructionHandle[] ihs = mg.getInstructionList().getInstructionHandles();
    current_var.setStart(ihs[range.getFromSliderValue()]);
    current_var.setEnd  (ihs[range.getToSliderValue()]);

    // Hands the modified variable back so that Variables can refresh its view of it.
    vars.update(current_var);
  }

  private javax.swing.JButton getCancel() {
    if (ivjCancel == null) {
	try {
	    ivjCancel = new javax.swing.JButton();
	    ivjCancel.setName("Cancel");
	    ivjCancel.setText("Cancel");
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
    return ivjCancel;
  }

  /**
   * Fixed 400x200 flow panel whose contents are replaced on every display call.
   */
  private javax.swing.JPanel getDisplay() {
    if (ivjDisplay == null) {
	try {
	    ivjDisplay = new javax.swing.JPanel();
	    ivjDisplay.setName("Display");
	    ivjDisplay.setPreferredSize(new java.awt.Dimension(400, 200));
	    ivjDisplay.setLayout(new java.awt.FlowLayout());
	    ivjDisplay.setMinimumSize(new java.awt.Dimension(400, 200));
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
  
    return ivjDisplay;
  }

  private javax.swing.JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
	try {
	    ivjJDialogContentPane = new javax.swing.JPanel();
	    ivjJDialogContentPane.setName("JDialogContentPane");
	    ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
	    getJDialogContentPane().add(getDisplay(), "Center");
	    getJDialogContentPane().add(getJPanel2(), "South");
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
  
    return ivjJDialogContentPane;
  }

  private javax.swing.JPanel getJPanel2() {
    if (ivjJPanel2 == null) {
	try {
	    ivjJPanel2 = new javax.swing.JPanel();
	    ivjJPanel2.setName("JPanel2");
	    ivjJPanel2.setLayout(new java.awt.FlowLayout());
	    getJPanel2().add(getOk(), getOk().getName());
	    getJPanel2().add(getCancel(), getCancel().getName());
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
  
    return ivjJPanel2;
  }

  private javax.swing.JButton getOk() {
    if (ivjOk == null) {
	try {
	    ivjOk = new javax.swing.JButton();
	    ivjOk.setName("Ok");
	    ivjOk.setText("Ok");
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
  
    return ivjOk;
  }

  /**
   * Every getter and action hook sends caught Throwables here; the body is empty.
   */
  private void handleException(java.lang.Throwable exception) {
  }

  private void initialize() {
    try {
	setName("VariableDialog");
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setSize(430, 250);
	setTitle("Local Variable");
	setContentPane(getJDialogContentPane());
	initConnections();
    } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  private void connEtoM1(java.awt.event.ActionEvent arg1) {
    try {
	dispose();
    } catch (Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  private void initConnections() throws java.lang.Exception {
    getCancel().addActionListener(ivjEventHandler);
    getOk().addActionListener(ivjEventHandler);
  }

  /** OK. modify current variable
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
	OK();
    } catch (Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  private javax.swing.JTextField getIndex() {
    if (ivjIndex == null) {
      try {
	ivjIndex = new javax.swing.JTextField();
	ivjIndex.setName("Index");
	// NumberDocument becomes the index field's document model.
	ivjIndex.setDocument(new NumberDocument());
	ivjIndex.setPreferredSize(new java.awt.Dimension(60, 20));
	ivjIndex.setMinimumSize(new java.awt.Dimension(60, 20));
	ivjIndex.setMaximumSize(new java.awt.Dimension(60, 20));
      } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjIndex;
  }

  private JPanel getIndexPanel() {
    if (ivjIndexPanel == null) {
      try {
        ivjIndexPanel = new javax.swing.JPanel();
        ivjIndexPanel.setName("IndexPanel");
        // The field is already assigned, so getIndexPanel() returns this same panel as the
        // BoxLayout target.
        ivjIndexPanel.setLayout(new javax.swing.BoxLayout(getIndexPanel(), BoxLayout.X_AXIS));
        ivjIndexPanel.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
        ivjIndexPanel.setMaximumSize(new java.awt.Dimension(400, 25));
        ivjIndexPanel.setPreferredSize(new java.awt.Dimension(400, 25));
        ivjIndexPanel.setBounds(154, 361, 400, 20);
        ivjIndexPanel.setMinimumSize(new java.awt.Dimension(400, 25));
        getIndexPanel().add(getJLabel1(), getJLabel1().getName());
        getIndexPanel().add(getIndex(), getIndex().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjIndexPanel;
  }

  private JLabel getJLabel1() {
    if (ivjJLabel1 == null) {
      try {
        ivjJLabel1 = new javax.swing.JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setText("    Variable Index:  ");
        ivjJLabel1.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabel1;
  }

  /**
   * The first caller's Main is kept; on later calls the argument is ignored.
   */
  public static VariableDialog getInstance(Main main) {
    if(instance == null)
      instance = new VariableDialog(main);

    return instance;
  }

  public VariableDialog() {
    super();
    initialize();
  }

  /**
   * Registers with the class tree before building the widgets, then centers the dialog over the
   * main window.
   */
  private VariableDialog(Main main) {
    super(main);
    this.main = main;
    main.getClassTree().addDialog(this);

    initialize();
    Factory.centerDialog(main, this);
  }

  /**
   * Runs connEtoM1 for Cancel and connEtoC1 for Ok, according to the event's source.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == VariableDialog.this.getCancel()) 
	  connEtoM1(e);
	if (e.getSource() == VariableDialog.this.getOk()) 
	  connEtoC1(e);
    };
  }
}
