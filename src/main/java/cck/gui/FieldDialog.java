/*
 * Shows a modal dialog in which the user edits a field-access instruction held in a FieldWrapper.
 * The instruction has an opcode chosen from getfield, putfield, getstatic and putstatic, an owning
 * class held in a KnownClasses bean, and a field type and name held in a TypeAndName bean. The
 * two-argument constructor builds the widgets through lazy getters and then loads the wrapper's
 * current values into them. OK writes the edited values back into the same wrapper, sets the ok
 * flag and closes the dialog; Cancel only closes it. A caller shows the dialog and, once the modal
 * call returns, reads isOk() to tell whether the wrapper was changed.
 */
package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.beans.TypeAndName;
import cck.util.Factory;
import cck.util.FieldWrapper;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.Type;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class FieldDialog extends JDialog {
  private JPanel      ivjJDialogContentPane = null;
  private JButton     ivjJButton1 = null;
  private JButton     ivjJButton2 = null;
  private JPanel      ivjJPanel1 = null;
  private JPanel      ivjJPanel2 = null;
  private JPanel      ivjOpcodeAndClass = null;
  private JComboBox   ivjOpcode = null;

  /**
   * Shared with the caller: OK() writes into this object rather than returning a new one, and only
   * the two-argument constructor sets it.
   */
  private FieldWrapper wrapper;
  /**
   * Stays false unless OK() ran, so closing the window or pressing Cancel leaves it false, and the
   * wrapper is written only on the OK path.
   */
  private boolean      ok;

  public boolean isOk() { return ok; }

  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  /**
   * One listener serves both buttons by comparing the event source with the lazily built buttons:
   * Cancel (JButton2) disposes the dialog and OK (JButton1) calls OK().
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == FieldDialog.this.getJButton2()) 
	connEtoM1(e);
      if (e.getSource() == FieldDialog.this.getJButton1()) 
	connEtoC1(e);
    };
  };

  /**
   * The opcode names are added after the layout is built, and they must be present before the
   * constructor selects one, since an uneditable JComboBox ignores setSelectedItem for an item not
   * in its list.
   */
  private void initialize() {
    try {
      setName("FieldDialog");
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setSize(420, 200);
      setModal(true);
      setTitle("Edit field instruction");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }

    // The first item added becomes the selection, so getfield stays chosen whenever the wrapper's
    // opcode name is none of these four.
    getOpcode().addItem("getfield");
    getOpcode().addItem("putfield");
    getOpcode().addItem("getstatic");
    getOpcode().addItem("putstatic");
  }

  /**
   * Every try block in this class reports here, and the body is empty, so a failure while building
   * a widget or handling a button is dropped silently and the affected getter may return null.
   */
  private void handleException(Throwable exception) {
  }

  private void initConnections() throws Exception {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }

  private void connEtoM1(ActionEvent arg1) {
    try {
      this.dispose();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC1(ActionEvent arg1) {
    try {
      OK();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public void OK() {
    ok = true;
    wrapper.setClassName(getclass_name().getClassName());
    wrapper.setName(getTaN().getNameField().getText());
    wrapper.setType(org.apache.bcel.generic.Type.getType(Utility.getSignature(getTaN().getType().getClassName())));

    // searchOpcode maps the selected mnemonic back to its numeric opcode, the inverse of the
    // OPCODE_NAMES lookup in the constructor.
    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    dispose();
  }

  private JButton getJButton1() {
    if(ivjJButton1 == null) {
      try {
	ivjJButton1 = new JButton();
	ivjJButton1.setName("JButton1");
	ivjJButton1.setText("OK");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJButton1;
  }

  private JButton getJButton2() {
    if(ivjJButton2 == null) {
      try {
	ivjJButton2 = new JButton();
	ivjJButton2.setName("JButton2");
	ivjJButton2.setText("Cancel");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJButton2;
  }

  /**
   * The nested getJDialogContentPane calls below do not recurse, because the field is assigned
   * first and they return the new panel; the other panel getters rely on the same order.
   */
  private JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
      try {
	ivjJDialogContentPane = new JPanel();
	ivjJDialogContentPane.setName("JDialogContentPane");
	ivjJDialogContentPane.setLayout(new BorderLayout());
	getJDialogContentPane().add(getJPanel1(), "Center");
	getJDialogContentPane().add(getJPanel2(), "South");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }

  private JPanel getJPanel1() {
    if (ivjJPanel1 == null) {
      try {
	ivjJPanel1 = new JPanel();
	ivjJPanel1.setName("JPanel1");
	ivjJPanel1.setLayout(new FlowLayout());
	getJPanel1().add(getOpcodeAndClass(), getOpcodeAndClass().getName());
	getJPanel1().add(getTaN(), getTaN().getName());
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJPanel1;
  }

  private JPanel getJPanel2() {
    if (ivjJPanel2 == null) {
      try {
	ivjJPanel2 = new JPanel();
	ivjJPanel2.setName("JPanel2");
	ivjJPanel2.setLayout(new FlowLayout());
	getJPanel2().add(getJButton1(), getJButton1().getName());
	getJPanel2().add(getJButton2(), getJButton2().getName());
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJPanel2;
  }

  private JComboBox getOpcode() {
    if(ivjOpcode == null) {
      try {
	ivjOpcode = new JComboBox();
	ivjOpcode.setName("Opcode");
	ivjOpcode.setPreferredSize(new java.awt.Dimension(170, 23));
	ivjOpcode.setMinimumSize(new java.awt.Dimension(150, 23));
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjOpcode;
  }

  private JPanel getOpcodeAndClass() {
    if (ivjOpcodeAndClass == null) {
      try {
	ivjOpcodeAndClass = new JPanel();
	ivjOpcodeAndClass.setName("OpcodeAndClass");
	ivjOpcodeAndClass.setPreferredSize(new java.awt.Dimension(400, 60));
	ivjOpcodeAndClass.setBorder(Factory.getBorder("Opcode and Class"));
	ivjOpcodeAndClass.setLayout(new FlowLayout());
	ivjOpcodeAndClass.setMinimumSize(new java.awt.Dimension(400, 60));
	getOpcodeAndClass().add(getOpcode(), getOpcode().getName());
	getOpcodeAndClass().add(getclass_name(), getclass_name().getName());
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjOpcodeAndClass;
  }

  private KnownClasses ivjclass_name = null;
  /**
   * Return the class_name property value.
   * @return cck.beans.KnownClasses
   */
  private KnownClasses getclass_name() {
    if (ivjclass_name == null) {
      try {
	ivjclass_name = new KnownClasses();
	ivjclass_name.setName("class_name");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjclass_name;
  }

  private TypeAndName ivjTaN = null;
  /**
   * Return the TaN property value.
   * @return cck.beans.TypeAndName
   */
  private TypeAndName getTaN() {
    if (ivjTaN == null) {
      try {
	ivjTaN = new TypeAndName();
	ivjTaN.setName("TaN");
	ivjTaN.setPreferredSize(new java.awt.Dimension(400, 60));
	ivjTaN.setMinimumSize(new java.awt.Dimension(400, 60));
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjTaN;
  }

  /**
   * Shows the dialog on its own, with no wrapper or owner, and exits the JVM when its window is
   * closed.
   */
  public static void main(String[] args) {
    try {
      FieldDialog ivjFieldDialog;
      ivjFieldDialog = new FieldDialog();
      ivjFieldDialog.setModal(true);
      ivjFieldDialog.addWindowListener(new java.awt.event.WindowAdapter() {
	public void windowClosing(java.awt.event.WindowEvent e) { 
	  System.exit(0); 
	};
});
      ivjFieldDialog.show();
      java.awt.Insets insets = ivjFieldDialog.getInsets();
      ivjFieldDialog.setSize(ivjFieldDialog.getWidth() + insets.left + insets.right, ivjFieldDialog.getHeight() + insets.top + insets.bottom);
      ivjFieldDialog.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JDialog");
      exception.printStackTrace(System.out);
    }
  }

  public FieldDialog() {
    super();
    initialize();
  }

  /**
   * The owner window is reached through the code's tree node and class tree, and the dialog is
   * centered over that same window.
   */
  public FieldDialog(Code code, FieldWrapper w) {
    super(code.getTreeNode().getClassTree().getMain());

    wrapper = w;
    initialize();
    Factory.centerDialog(code.getTreeNode().getClassTree().getMain(), this);

    // Adds the wrapper's current class to the class chooser, so the existing value is offered
    // before the user changes it.
    getclass_name().addClass(w.getClassName());
    // OPCODE_NAMES turns the numeric opcode into its mnemonic, for example GETFIELD (180) into
    // getfield, which matches an item added in initialize.
    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[w.getOpcode()]);
    getTaN().init(w);
  }
}
