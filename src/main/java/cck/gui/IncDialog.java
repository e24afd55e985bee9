/*
 * Provides a modal dialog that edits the index and increment held by an IncWrapper. The
 * constructor taking a Code reaches the Main window through the code's tree node, uses it as owner
 * and status bar, fills both fields from the wrapper and centers the dialog over it. OK parses
 * both fields and writes them back to the wrapper and closes only if both parse; Cancel closes
 * without writing. Callers read isOk after the dialog closes to learn which button ended it.
 */
package cck.gui;

import cck.beans.Code;
import cck.util.Factory;
import cck.util.IncWrapper;
import cck.util.IntegerDocument;
import cck.util.NumberDocument;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to edit the index and increment of an increment instruction.
 */
public class IncDialog extends javax.swing.JDialog {

  /**
   * Gets the ok property (boolean) value.
   *
   * @return true, the ok was pressed
   */
  public boolean isOk() {
    // Stays false after Cancel or after closing the window, because only OK sets it, and only when
    // both numbers parse.
    return ok;
  }

  /**
   * One listener instance serves both buttons; initConnections registers it on each.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {

    /**
     * Sources are compared by identity with the cached buttons, which works because each getter
     * creates its component once and returns that same object afterwards.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == IncDialog.this.getJButton2()) {
        IncDialog.this.connEtoM1(e);
      }
      if (e.getSource() == IncDialog.this.getJButton1()) {
        IncDialog.this.connEtoC1(e);
      }
    }
  }

  private JTextField ivjInc = null;

  private JTextField ivjIndex = null;

  private JButton ivjJButton1 = null;

  private JButton ivjJButton2 = null;

  private JPanel ivjJDialogContentPane = null;

  private JLabel ivjJLabel1 = null;

  private JLabel ivjJLabel11 = null;

  private JPanel ivjJPanel1 = null;

  private JPanel ivjJPanel2 = null;

  private boolean ok;

  /**
   * Set only by the Code constructor; OK writes the parsed values into it.
   */
  private IncWrapper wrapper;

  /**
   * OK uses it to show parse errors in the main status line.
   */
  private Main main;

  /**
   * Builds the components with no wrapper or owner; main uses it to show the dialog on its own.
   */
  public IncDialog() {
    super();
    initialize();
  }

  /**
   * Generates dialog from popup menu
   */
  public IncDialog(Code code, IncWrapper iw) {
    // The owner window is the Main reached from the code's class tree, the same object stored in
    // main below.
    super(code.getTreeNode().getClassTree().getMain());
    wrapper = iw;
    main = code.getTreeNode().getClassTree().getMain();
    initialize();
    // Appending an empty string turns the wrapper's values into the text shown in each field.
    getIndex().setText(iw.getIndex() + "");
    getInc().setText(iw.getInc() + "");
    // Called last, so the dialog already has its 250 by 100 size when it is positioned relative to
    // main.
    Factory.centerDialog(main, this);
  }

  /**
   * Cancel pressed: close the dialog
   */
  private void connEtoM1(java.awt.event.ActionEvent arg1) {
    try {
      // Cancel leaves the wrapper untouched and ok unchanged.
      this.dispose();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Return the Inc property value.
   *
   * @return javax.swing.JTextField
   */
  private javax.swing.JTextField getInc() {
    if (ivjInc == null) {
      try {
        ivjInc = new javax.swing.JTextField();
        ivjInc.setName("Inc");
        ivjInc.setPreferredSize(new java.awt.Dimension(50, 20));
        // The increment field uses an IntegerDocument while the index field uses a NumberDocument,
        // so the two may accept different text; OK still parses both with Integer.parseInt.
        ivjInc.setDocument(new IntegerDocument());
        ivjInc.setMinimumSize(new java.awt.Dimension(50, 20));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjInc;
  }

  /**
   * Return the Index property value.
   *
   * @return javax.swing.JTextField
   */
  private javax.swing.JTextField getIndex() {
    if (ivjIndex == null) {
      try {
        ivjIndex = new javax.swing.JTextField();
        ivjIndex.setName("Index");
        ivjIndex.setPreferredSize(new java.awt.Dimension(50, 20));
        ivjIndex.setDocument(new NumberDocument());
        ivjIndex.setMinimumSize(new java.awt.Dimension(50, 20));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjIndex;
  }

  /**
   * Return the JButton1 property value.
   *
   * @return javax.swing.JButton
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

  /**
   * Return the JButton2 property value.
   *
   * @return javax.swing.JButton
   */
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

  /**
   * Return the JDialogContentPane property value.
   *
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
      try {
        ivjJDialogContentPane = new javax.swing.JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        // Buttons go in the south panel, the label and field pairs in the center panel.
        ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
        getJDialogContentPane().add(getJPanel1(), java.awt.BorderLayout.SOUTH);
        getJDialogContentPane().add(getJPanel2(), java.awt.BorderLayout.CENTER);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }

  /**
   * Return the JLabel1 property value.
   *
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getJLabel1() {
    if (ivjJLabel1 == null) {
      try {
        ivjJLabel1 = new javax.swing.JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setText("Index");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabel1;
  }

  /**
   * Return the JLabel11 property value.
   *
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getJLabel11() {
    if (ivjJLabel11 == null) {
      try {
        ivjJLabel11 = new javax.swing.JLabel();
        ivjJLabel11.setName("JLabel11");
        ivjJLabel11.setText("Increment");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabel11;
  }

  /**
   * Return the JPanel1 property value.
   *
   * @return javax.swing.JPanel
   */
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

  /**
   * Return the JPanel2 property value.
   *
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getJPanel2() {
    if (ivjJPanel2 == null) {
      try {
        ivjJPanel2 = new javax.swing.JPanel();
        ivjJPanel2.setName("JPanel2");
        ivjJPanel2.setLayout(new java.awt.FlowLayout());
        getJPanel2().add(getJLabel1(), getJLabel1().getName());
        getJPanel2().add(getIndex(), getIndex().getName());
        getJPanel2().add(getJLabel11(), getJLabel11().getName());
        getJPanel2().add(getInc(), getInc().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel2;
  }

  /**
   * Called whenever the part throws an exception; the exception is ignored.
   *
   * @param exception Throwable
   */
  private void handleException(Throwable exception) {
  }

  /**
   * Initializes connections
   *
   * @exception java.lang.Exception The exception description.
   */
  private void initConnections() throws java.lang.Exception {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }

  /**
   * Initialize the class.
   */
  private void initialize() {
    try {
      setName("IncDialog");
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setSize(250, 100);
      // Being modal, showing the dialog blocks the caller until dispose, after which isOk reports
      // the outcome.
      setModal(true);
      setTitle("Edit increment instruction");
      // Building the content pane creates every field, label and button through the lazy getters
      // before initConnections attaches the listener.
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Starts the application.
   * 
   * @param args An array of command-line arguments
   */
  public static void main(java.lang.String[] args) {
    try {
      /* Add a WindowListener for the test */
      IncDialog aIncDialog;
      // Built without a wrapper, so this harness only shows the layout; closing its window ends
      // the JVM.
      aIncDialog = new IncDialog();
      aIncDialog.setModal(true);
      aIncDialog.addWindowListener(new java.awt.event.WindowAdapter() {

        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        };
      });
      aIncDialog.show();
      java.awt.Insets insets = aIncDialog.getInsets();
      aIncDialog.setSize(aIncDialog.getWidth() + insets.left + insets.right, aIncDialog.getHeight() + insets.top
          + insets.bottom);
      aIncDialog.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JDialog");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * OK: Set parameter
   */
  public void OK() {
    // The zero defaults satisfy definite assignment; a failed parse skips setting ok, so they are
    // not written to the wrapper on that path.
    int index = 0, inc = 0;
    try {
      // The index is parsed first; if it fails, the increment is not parsed. Empty text, or a
      // value beyond the int range such as 3000000000, throws NumberFormatException.
      index = Integer.parseInt(getIndex().getText());
      inc = Integer.parseInt(getInc().getText());
      // Reached only when both fields parse.
      ok = true;
    } catch (NumberFormatException e) {
      // On failure the dialog stays open with the entered text so it can be corrected; the status
      // line shows both raw texts and the toolkit beeps.
      main.getStatus().setText("Illegal numbers: " + getIndex().getText() + " " + getInc().getText());
      Factory.TOOLKIT.beep();
    }
    if (ok) {
      wrapper.setIndex(index);
      wrapper.setInc(inc);
      // Example: index "2" and increment "5" set the wrapper to 2 and 5, then dispose returns
      // control to the caller waiting on the modal dialog.
      dispose();
    }
  }

  /**
   * OK pressed: take over the entered values
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
      // Any Throwable from OK is passed to handleException, which ignores it.
      this.OK();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
}
