/*
 * Modal Swing editor for one branch instruction: the user picks a branch opcode from a fixed list
 * and a target instruction from a slider over the method's instructions. The constructor takes a
 * snapshot of the method's instruction handles. Through initialize and the lazy getters it builds
 * the widgets, then preselects the wrapper's opcode and moves the slider to the wrapper's current
 * target. The OK button goes through IvjEventHandler and connEtoC1 to OK(), which writes both
 * choices into the wrapper. Cancel and closing the window dispose the dialog and leave the wrapper
 * unchanged, and isOk reports which of the two happened.
 */
package cck.gui;

import cck.beans.Code;
import cck.beans.Range;
import cck.util.BranchWrapper;
import cck.util.Factory;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;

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
 * Modal dialog that edits the opcode and the target of a branch instruction held in a
 * BranchWrapper. The target is picked with a Range slider over the method's instructions. The
 * wrapper changes only when OK is pressed.
 */
public class BranchDialog extends JDialog {
  /**
   * The branch opcodes: ifeq up to jsr, then ifnull up to jsr_w.
   */
  private static final short[] OPCODES = {
    Constants.IFEQ, Constants.IFNE, Constants.IFLT, Constants.IFGE, Constants.IFGT, Constants.IFLE,
    Constants.IF_ICMPEQ, Constants.IF_ICMPNE, Constants.IF_ICMPLT, Constants.IF_ICMPGE,
    Constants.IF_ICMPGT, Constants.IF_ICMPLE, Constants.IF_ACMPEQ, Constants.IF_ACMPNE,
    Constants.GOTO, Constants.JSR, Constants.IFNULL, Constants.IFNONNULL, Constants.GOTO_W,
    Constants.JSR_W
  };

  /**
   * Each ivj field stays null until its getter first runs. After that the getter returns the same
   * component every time.
   */
  private JPanel    ivjJDialogContentPane = null;
  private JButton   ivjJButton1 = null;
  private JButton   ivjJButton2 = null;
  private JPanel    ivjJPanel1 = null;
  private JPanel    ivjJPanel2 = null;
  private JComboBox ivjOpcode = null;
  private Range     ivjTarget = null;

  /**
   * Taken in the constructor. OK() turns the slider value into an entry of this array.
   */
  private InstructionHandle[] ihs;
  private BranchWrapper wrapper;
  /**
   * Set only by OK(). Cancel and closing the window leave it false.
   */
  private boolean       ok;

  public boolean isOk() { return ok; }

  /**
   * A single listener serves both buttons and tells them apart by the event source.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // The two checks are independent: JButton2 (Cancel) only disposes, and JButton1 (OK) applies
      // the edits.
      if (e.getSource() == BranchDialog.this.getJButton2())
        connEtoM1(e);
      if (e.getSource() == BranchDialog.this.getJButton1())
        connEtoC1(e);
    };
  };

  /**
   * Copies the chosen opcode and the instruction under the slider into the wrapper. The slider
   * value is an index into the handles fetched by the constructor.
   */
  public void OK() {
    ok = true;
    // searchOpcode maps the selected name back to its opcode number, so "goto" becomes
    // Constants.GOTO. Every item came from Constants.OPCODE_NAMES, so each one maps back.
    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    // An empty instruction list has no handle to index, so the target is left as it was.
    if(ihs.length > 0)
      wrapper.setTarget(ihs[getTarget().getSliderValue()]);
    // Disposal ends the modal dialog once the wrapper has been updated.
    dispose();
  }

  /**
   * Cancel path: the dialog closes, the wrapper is not touched and ok stays false.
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
   * The body is empty, so any Throwable passed here is dropped and the dialog carries on.
   */
  private void handleException(Throwable exception) {
  }

  private void initConnections() throws Exception {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }

  /**
   * Building the content pane creates every widget through its getter. The listeners are attached
   * after the buttons exist. DISPOSE_ON_CLOSE makes the window's close box act like Cancel.
   */
  private void initialize() {
    try {
      setName("BranchDialog");
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setSize(420, 120);
      setModal(true);
      setTitle("Edit branch instruction");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }

    // Items are added in OPCODES order, so combo index i holds OPCODE_NAMES[OPCODES[i]]. The first
    // item added, ifeq, becomes the initial selection.
    getTarget().getLabel().setText("Target");
    for(int i=0; i < OPCODES.length; i++)
      getOpcode().addItem(Constants.OPCODE_NAMES[OPCODES[i]]);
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
   * Opcode and target panel in the centre, buttons along the south edge.
   */
  private JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
      try {
        ivjJDialogContentPane = new JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        ivjJDialogContentPane.setLayout(new BorderLayout());
        // The nested getter call finds the field already set, so it returns at once without
        // recursing.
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
        ivjJPanel1.setBorder(Factory.getBorder("Opcode and Target"));
        ivjJPanel1.setLayout(new FlowLayout());
        // FlowLayout ignores the constraint object, so passing the component's name only fills the
        // argument.
        getJPanel1().add(getOpcode(), getOpcode().getName());
        getJPanel1().add(getTarget(), getTarget().getName());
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
        ivjOpcode.setPreferredSize(new Dimension(120, 23));
        ivjOpcode.setMinimumSize(new Dimension(120, 23));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjOpcode;
  }

  private Range getTarget() {
    if (ivjTarget == null) {
      try {
        ivjTarget = new Range();
        ivjTarget.setName("Target");
        ivjTarget.setPreferredSize(new Dimension(260, 50));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTarget;
  }

  /**
   * The slider starts at the wrapper's target. A method without instructions has none to offer,
   * so the target is then left as it is.
   */
  public BranchDialog(Code code, MethodGen mg, BranchWrapper w) {
    // The owner is the Main reached through the code's tree node. The same window is used for
    // centering below.
    super(code.getTreeNode().getClassTree().getMain());
    wrapper = w;
    ihs     = mg.getInstructionList().getInstructionHandles();
    initialize();
    Factory.centerDialog(code.getTreeNode().getClassTree().getMain(), this);

    // The selection is made by name. A non-editable combo box ignores a name that is not among its
    // items, so ifeq then stays selected.
    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[w.getOpcode()]);
    // With no target, init is skipped and the slider keeps the state Range() gave it.
    if(w.getTarget() != null)
      getTarget().init(mg, w.getTarget().getPosition(), "Target");
  }
}
