/*
 * Modal Swing editor for a pushed constant: the user picks a type (int, long, float, double or
 * String) and types its value. The constructor builds the widgets and fills them from the wrapper,
 * mapping any reference type to String. On OK, OK() parses the text according to the selected
 * type. On success it stores the parsed value and the matching BCEL type in the wrapper and
 * closes. On failure it reports on Main's status line, beeps and stays open. Cancel and closing
 * the window leave the wrapper unchanged.
 */
package cck.gui;

import cck.beans.Code;
import cck.util.ConstantWrapper;
import cck.util.Factory;

import org.apache.bcel.generic.ObjectType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Modal dialog that edits the value and type of a constant pushed on the stack. Code picks the
 * instruction (iconst, bipush, ldc, ...) for the value afterwards, so no opcode is offered.
 */
public class ConstantDialog extends JDialog {
  /**
   * The types offered, in the order of TYPES. Inside a Window the name Type means Window.Type, so
   * BCEL's Type is written out in full.
   */
  private static final String[] NAMES = { "int", "long", "float", "double", "String" };
  /**
   * TYPES[i] pairs with NAMES[i]. OK() uses one combo index for both arrays, and its switch cases
   * 0 to 3 rely on this order.
   */
  private static final org.apache.bcel.generic.Type[] TYPES = {
    org.apache.bcel.generic.Type.INT, org.apache.bcel.generic.Type.LONG, org.apache.bcel.generic.Type.FLOAT,
    org.apache.bcel.generic.Type.DOUBLE, org.apache.bcel.generic.Type.STRING
  };

  /**
   * Each ivj field is created on the first call to its getter and then reused.
   */
  private JPanel     ivjJDialogContentPane = null;
  private JButton    ivjJButton1 = null;
  private JButton    ivjJButton2 = null;
  private JPanel     ivjJPanel1 = null;
  private JPanel     ivjJPanel2 = null;
  private JComboBox  ivjKind = null;
  private JTextField ivjValue = null;

  private ConstantWrapper wrapper;
  /**
   * The owner window, also used to centre the dialog and to show parse errors on its status line.
   */
  private Main            main;
  /**
   * Set only by OK() once the value parses. Cancel and closing the window leave it false.
   */
  private boolean         ok;

  public boolean isOk() { return ok; }

  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  /**
   * A single listener serves both buttons and tells them apart by the event source.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == ConstantDialog.this.getJButton2())
        connEtoM1(e);
      if (e.getSource() == ConstantDialog.this.getJButton1())
        connEtoC1(e);
    };
  };

  /**
   * Parses the text as the selected type. A text that does not parse is reported on the status
   * line with a beep, and the dialog stays open with the wrapper untouched.
   */
  public void OK() {
    // All five items are added in initialize and the first one is selected then, so t falls in 0
    // to 4.
    int    t    = getKind().getSelectedIndex();
    String text = getValue().getText();
    Object value = null;

    try {
      switch(t) {
      // For example "12" as int gives Integer 12, while "1e3" as int throws NumberFormatException
      // and as double gives 1000.0.
      case 0: value = Integer.valueOf(text); break;
      case 1: value = Long.valueOf(text); break;
      case 2: value = Float.valueOf(text); break;
      case 3: value = Double.valueOf(text); break;
      // Index 4, String, keeps the text as it is. It cannot fail, so even empty text is accepted.
      default: value = text;
      }
      // Reached only when parsing did not throw, so a failed try leaves ok false and the user can
      // correct the text and press OK again.
      ok = true;
    } catch(NumberFormatException e) {
      // For example, the text "abc" with int selected shows "Illegal int: abc".
      main.getStatus().setText("Illegal " + NAMES[t] + ": " + text);
      Factory.TOOLKIT.beep();
    }

    // The value and its type are written together, so the wrapper never gets one without the
    // other.
    if(ok) {
      wrapper.setValue(value);
      wrapper.setType(TYPES[t]);
      dispose();
    }
  }

  /**
   * Cancel path: closes without touching the wrapper.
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
   * Creating the content pane builds the widgets. The type names are added afterwards in NAMES
   * order, which keeps combo index equal to array index.
   */
  private void initialize() {
    try {
      setName("ConstantDialog");
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setSize(320, 100);
      setModal(true);
      setTitle("Edit constant");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }

    for(int i=0; i < NAMES.length; i++)
      getKind().addItem(NAMES[i]);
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

  /**
   * Type box followed by the value field. FlowLayout ignores the name constraints.
   */
  private JPanel getJPanel1() {
    if (ivjJPanel1 == null) {
      try {
        ivjJPanel1 = new JPanel();
        ivjJPanel1.setName("JPanel1");
        ivjJPanel1.setLayout(new FlowLayout());
        getJPanel1().add(getKind(), getKind().getName());
        getJPanel1().add(getValue(), getValue().getName());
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

  private JComboBox getKind() {
    if(ivjKind == null) {
      try {
        ivjKind = new JComboBox();
        ivjKind.setName("Kind");
        ivjKind.setPreferredSize(new Dimension(90, 23));
        ivjKind.setMinimumSize(new Dimension(90, 23));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjKind;
  }

  private JTextField getValue() {
    if(ivjValue == null) {
      try {
        ivjValue = new JTextField();
        ivjValue.setName("Value");
        ivjValue.setPreferredSize(new Dimension(170, 20));
        ivjValue.setMinimumSize(new Dimension(170, 20));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjValue;
  }

  /**
   * The same Main serves as owner, centering reference and status line.
   */
  public ConstantDialog(Code code, ConstantWrapper w) {
    super(code.getTreeNode().getClassTree().getMain());
    main    = code.getTreeNode().getClassTree().getMain();
    wrapper = w;
    initialize();
    Factory.centerDialog(main, this);

    // Any reference type stands for String. byte, short, char and boolean are not among the items,
    // so int stays selected for them.
    org.apache.bcel.generic.Type t = w.getType();
    // For a basic type, toString gives names such as "int" or "double", which match the items
    // directly.
    getKind().setSelectedItem((t instanceof ObjectType)? "String" : t.toString());
    // The current value becomes the starting text. A null value shows as "null".
    getValue().setText("" + w.getValue());
  }
}
