/*
 * Modal Swing editor for a class instruction: the user picks one of checkcast, instanceof or new
 * and names a class in a KnownClasses component. The constructor builds the widgets through
 * initialize and the lazy getters, passes the wrapper's current class name to addClass, and
 * selects its opcode by name. The OK button goes through IvjEventHandler and connEtoC1 to OK(),
 * which writes a new ObjectType and the opcode number into the wrapper. Cancel and closing the
 * window dispose the dialog without edits, and isOk reports which of the two happened.
 */
package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.util.ClassWrapper;
import cck.util.Factory;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.ObjectType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal dialog that edits the opcode (checkcast, instanceof or new) and the class of a class
 * instruction held in a ClassWrapper. The wrapper changes only when OK is pressed.
 */
public class ClassDialog extends JDialog {
  /**
   * Each ivj field is created on the first call to its getter and then reused.
   */
  private JPanel       ivjJDialogContentPane = null;
  private JButton      ivjJButton1 = null;
  private JButton      ivjJButton2 = null;
  private JPanel       ivjOpcodeAndClass = null;
  private JPanel       ivjJPanel2 = null;
  private JComboBox    ivjOpcode = null;
  /**
   * OK() reads the class name from this component through getClassName.
   */
  private KnownClasses ivjclass_name = null;

  private ClassWrapper wrapper;
  /**
   * Set only by OK(). Cancel and closing the window leave it false.
   */
  private boolean      ok;

  public boolean isOk() { return ok; }

  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  /**
   * A single listener serves both buttons and tells them apart by the event source.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == ClassDialog.this.getJButton2())
        connEtoM1(e);
      if (e.getSource() == ClassDialog.this.getJButton1())
        connEtoC1(e);
    };
  };

  /**
   * Copies the class name and the chosen opcode into the wrapper.
   */
  public void OK() {
    ok = true;
    // The class name is wrapped in an ObjectType exactly as the component returns it.
    wrapper.setType(new ObjectType(getclass_name().getClassName()));
    // The item name is mapped back to its opcode number, so "instanceof" becomes
    // Constants.INSTANCEOF.
    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    dispose();
  }

  /**
   * Cancel path: closes without touching the wrapper, so ok stays false.
   */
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

  /**
   * The body is empty, so any Throwable from the builders or handlers is dropped silently.
   */
  private void handleException(Throwable exception) {
  }

  private void initConnections() throws Exception {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }

  /**
   * Creating the content pane builds every widget. The listeners are added once the buttons exist,
   * and DISPOSE_ON_CLOSE makes closing the window act like Cancel.
   */
  private void initialize() {
    try {
      setName("ClassDialog");
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setSize(420, 110);
      setModal(true);
      setTitle("Edit class instruction");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }

    // The names must match Constants.OPCODE_NAMES, by which the constructor selects one.
    getOpcode().addItem("checkcast");
    getOpcode().addItem("instanceof");
    getOpcode().addItem("new");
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
   * The opcode and class panel sits in the centre and the buttons along the south edge.
   */
  private JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
      try {
        ivjJDialogContentPane = new JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        ivjJDialogContentPane.setLayout(new BorderLayout());
        getJDialogContentPane().add(getOpcodeAndClass(), "Center");
        getJDialogContentPane().add(getJPanel2(), "South");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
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
        ivjOpcode.setPreferredSize(new Dimension(150, 23));
        ivjOpcode.setMinimumSize(new Dimension(150, 23));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjOpcode;
  }

  /**
   * A titled border groups the opcode box and the class chooser. FlowLayout ignores the name
   * constraints passed to add.
   */
  private JPanel getOpcodeAndClass() {
    if (ivjOpcodeAndClass == null) {
      try {
        ivjOpcodeAndClass = new JPanel();
        ivjOpcodeAndClass.setName("OpcodeAndClass");
        ivjOpcodeAndClass.setBorder(Factory.getBorder("Opcode and Class"));
        ivjOpcodeAndClass.setLayout(new FlowLayout());
        getOpcodeAndClass().add(getOpcode(), getOpcode().getName());
        getOpcodeAndClass().add(getclass_name(), getclass_name().getName());
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjOpcodeAndClass;
  }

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

  /**
   * The owner is the Main reached through the code's tree node, and the dialog is also centred
   * over it.
   */
  public ClassDialog(Code code, ClassWrapper w) {
    super(code.getTreeNode().getClassTree().getMain());
    wrapper = w;
    initialize();
    Factory.centerDialog(code.getTreeNode().getClassTree().getMain(), this);

    // The wrapper's current class name is handed to the chooser before the dialog is shown.
    getclass_name().addClass(w.getType().getClassName());
    // If the wrapper's opcode name is not one of the three items, the non-editable combo box keeps
    // its first item, checkcast.
    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[w.getOpcode()]);
  }
}
