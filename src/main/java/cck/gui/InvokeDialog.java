/*
 * Builds a modal dialog for editing one invoke instruction held in an InvokeWrapper. The
 * constructor builds the widgets through initialize and then loads them from the wrapper: the
 * class into the class chooser, the opcode into the combo box, name and return type into TaN, and
 * the argument types into Parameters. OK copies the same values back into the wrapper in that
 * order and closes the dialog. Cancel and the close box only dispose it. Each widget comes from a
 * lazy getter that creates it on first call and caches it in its field.
 */
package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.beans.Parameters;
import cck.beans.TypeAndName;
import cck.util.Factory;
import cck.util.InvokeWrapper;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.NamedAndTyped;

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
 * Modal dialog that edits the opcode, class, return type, name and argument types of an invoke
 * instruction held in an InvokeWrapper. The wrapper changes only when OK is pressed.
 */
public class InvokeDialog extends JDialog {
  private JPanel       ivjJDialogContentPane = null;
  private JButton      ivjJButton1 = null;
  private JButton      ivjJButton2 = null;
  private JPanel       ivjJPanel1 = null;
  private JPanel       ivjJPanel2 = null;
  private JPanel       ivjOpcodeAndClass = null;
  private JComboBox    ivjOpcode = null;
  private KnownClasses ivjclass_name = null;
  private TypeAndName  ivjTaN = null;
  private Parameters   ivjParameters = null;

  /**
   * Read in the constructor to fill the widgets, and written only in OK().
   */
  private InvokeWrapper wrapper;
  /**
   * Set only by OK(). Cancel and closing the window leave it false.
   */
  private boolean       ok;

  /**
   * The dialog is modal, so a caller that shows it can read this after it closes to learn whether
   * the wrapper was changed.
   */
  public boolean isOk() { return ok; }

  /**
   * What TypeAndName edits. It writes into it on Enter, so the wrapper itself is only written by
   * OK(). Inside a Window the name Type means Window.Type, so BCEL's Type is written out in full.
   */
  static class NameAndType implements NamedAndTyped {
    private String name;
    private org.apache.bcel.generic.Type type;

    NameAndType(String name, org.apache.bcel.generic.Type type) { this.name = name; this.type = type; }

    public String getName()            { return name; }
    public org.apache.bcel.generic.Type getType() { return type; }
    public void   setName(String name) { this.name = name; }
    public void   setType(org.apache.bcel.generic.Type type) { this.type = type; }
  }

  /**
   * One listener is shared by both buttons; it tells them apart by comparing the event source with
   * the cached button instances.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // JButton2 is Cancel, which only disposes. JButton1 is OK, which copies the edits first.
      if (e.getSource() == InvokeDialog.this.getJButton2())
        connEtoM1(e);
      if (e.getSource() == InvokeDialog.this.getJButton1())
        connEtoC1(e);
    };
  };

  /**
   * Copies class name, method name, return type, argument types and the chosen opcode into the
   * wrapper.
   */
  public void OK() {
    ok = true;
    wrapper.setClassName(getclass_name().getClassName());
    wrapper.setName(getTaN().getNameField().getText());
    // The inner getType takes the BCEL type from the object TaN returns, which is what the wrapper
    // stores.
    wrapper.setType(getTaN().getType().getType());
    wrapper.setArgs(getParameters().getTypes());
    // Utility.searchOpcode turns the selected mnemonic back into its opcode number. For example,
    // "invokestatic" gives 184, the value the JVM specification assigns to that instruction.
    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    // The dialog is disposed only after every value has been copied.
    dispose();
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

  /**
   * Empty, so any exception caught in the getters or in the connEto methods is dropped and the
   * dialog carries on.
   */
  private void handleException(Throwable exception) {
  }

  private void initConnections() throws Exception {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("InvokeDialog");
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      // Size 440 by 390. The three 400-wide panels in the centre fit only one per row at this
      // width.
      setSize(440, 390);
      setModal(true);
      setTitle("Edit invoke instruction");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }

    // The names must match Constants.OPCODE_NAMES, by which the constructor selects one.
    getOpcode().addItem("invokevirtual");
    getOpcode().addItem("invokespecial");
    getOpcode().addItem("invokestatic");
    getOpcode().addItem("invokeinterface");
  }

  private JButton getJButton1() {
    // The component is created once and cached. Later calls return the same object, which the
    // identity checks in IvjEventHandler rely on.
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

  private JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
      try {
        ivjJDialogContentPane = new JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        ivjJDialogContentPane.setLayout(new BorderLayout());
        // The field is already assigned at this point, so this getter call returns the new panel
        // and does not recurse.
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
        // With FlowLayout and 400-pixel preferred widths, OpcodeAndClass, TaN and Parameters each
        // wrap onto their own row, from top to bottom.
        getJPanel1().add(getOpcodeAndClass(), getOpcodeAndClass().getName());
        getJPanel1().add(getTaN(), getTaN().getName());
        getJPanel1().add(getParameters(), getParameters().getName());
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
        // Wide enough for the longest item, "invokeinterface".
        ivjOpcode.setPreferredSize(new Dimension(170, 23));
        ivjOpcode.setMinimumSize(new Dimension(150, 23));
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
        ivjOpcodeAndClass.setPreferredSize(new Dimension(400, 60));
        ivjOpcodeAndClass.setBorder(Factory.getBorder("Opcode and Class"));
        ivjOpcodeAndClass.setLayout(new FlowLayout());
        ivjOpcodeAndClass.setMinimumSize(new Dimension(400, 60));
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

  private TypeAndName getTaN() {
    if (ivjTaN == null) {
      try {
        ivjTaN = new TypeAndName();
        ivjTaN.setName("TaN");
        ivjTaN.setPreferredSize(new Dimension(400, 60));
        ivjTaN.setMinimumSize(new Dimension(400, 60));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTaN;
  }

  private Parameters getParameters() {
    if (ivjParameters == null) {
      try {
        ivjParameters = new Parameters();
        ivjParameters.setName("Parameters");
        ivjParameters.setPreferredSize(new Dimension(400, 220));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjParameters;
  }

  public InvokeDialog(Code code, InvokeWrapper w) {
    // The parent frame is the main window, reached through the code's tree node and its class
    // tree.
    super(code.getTreeNode().getClassTree().getMain());
    wrapper = w;
    initialize();
    // Centring happens after initialize, so the dialog's 440 by 390 size is already set when its
    // position is computed.
    Factory.centerDialog(code.getTreeNode().getClassTree().getMain(), this);

    getclass_name().addClass(w.getClassName());
    // OPCODE_NAMES is indexed by opcode number. For example, 182 gives "invokevirtual", which is
    // one of the four items. The combo box is not editable, so a name not in the list leaves the
    // current selection unchanged, which is the first item added, "invokevirtual".
    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[w.getOpcode()]);
    // TaN edits a separate NameAndType built from the wrapper's name and type, so pressing Enter
    // in it never reaches the wrapper.
    getTaN().init(new NameAndType(w.getName(), w.getType()));
    // The wrapper's argument types are passed to Parameters, and OK reads them back with getTypes.
    getParameters().init(w.getArgs());
  }
}
