package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.util.ArrayWrapper;
import cck.util.Factory;
import cck.util.NumberDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Modal dialog that edits the type and the number of dimensions of an array creation held in an
 * ArrayWrapper, in the form InstructionFactory.createNewArray takes them: with one dimension the
 * element type (a basic type gives newarray, any other anewarray), with more the type of the
 * innermost elements or the whole array type (multianewarray). The wrapper changes only when OK is
 * pressed with a valid number.
 */
public class ArrayDialog extends JDialog {
  private JPanel       ivjJDialogContentPane = null;
  private JButton      ivjJButton1 = null;
  private JButton      ivjJButton2 = null;
  private JPanel       ivjJPanel1 = null;
  private JPanel       ivjJPanel2 = null;
  private KnownClasses ivjtype = null;
  private JLabel       ivjJLabel1 = null;
  private JTextField   ivjDim = null;

  private ArrayWrapper wrapper;
  private Main         main;
  /**
   * Set only by OK() once the dimensions parse. Cancel and closing the window leave it false.
   */
  private boolean      ok;

  public boolean isOk() { return ok; }

  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == ArrayDialog.this.getJButton2())
        connEtoM1(e);
      if (e.getSource() == ArrayDialog.this.getJButton1())
        connEtoC1(e);
    };
  };

  /**
   * Empty text, zero or a number beyond a short is reported on the status line with a beep, and
   * the dialog stays open with the wrapper untouched.
   */
  public void OK() {
    short dim = 0;

    try {
      dim = Short.parseShort(getDim().getText());
      ok  = dim > 0;
    } catch(NumberFormatException e) {
    }

    if(ok) {
      wrapper.setType(gettype().getType());
      wrapper.setDim(dim);
      dispose();
    } else {
      main.getStatus().setText("Illegal dimensions: " + getDim().getText());
      Factory.TOOLKIT.beep();
    }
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

  private void handleException(Throwable exception) {
  }

  private void initConnections() throws Exception {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("ArrayDialog");
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setSize(400, 110);
      setModal(true);
      setTitle("Edit array instruction");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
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
        ivjJPanel1.setBorder(Factory.getBorder("Type and Dimensions"));
        ivjJPanel1.setLayout(new FlowLayout());
        getJPanel1().add(gettype(), gettype().getName());
        getJPanel1().add(getJLabel1(), getJLabel1().getName());
        getJPanel1().add(getDim(), getDim().getName());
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

  private KnownClasses gettype() {
    if (ivjtype == null) {
      try {
        ivjtype = new KnownClasses();
        ivjtype.setName("type");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjtype;
  }

  private JLabel getJLabel1() {
    if (ivjJLabel1 == null) {
      try {
        ivjJLabel1 = new JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setText("Dimensions");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabel1;
  }

  private JTextField getDim() {
    if (ivjDim == null) {
      try {
        ivjDim = new JTextField();
        ivjDim.setName("Dim");
        ivjDim.setPreferredSize(new Dimension(50, 20));
        ivjDim.setDocument(new NumberDocument());
        ivjDim.setMinimumSize(new Dimension(50, 20));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDim;
  }

  public ArrayDialog(Code code, ArrayWrapper w) {
    super(code.getTreeNode().getClassTree().getMain());
    main    = code.getTreeNode().getClassTree().getMain();
    wrapper = w;
    initialize();
    Factory.centerDialog(main, this);

    // Type.toString gives the source form, e.g. "int", "java.lang.String" or "int[]", which
    // KnownClasses.getType turns back into the type.
    gettype().addClass(w.getType().toString());
    getDim().setText("" + w.getDim());
  }
}
