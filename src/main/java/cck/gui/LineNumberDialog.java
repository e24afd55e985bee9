/*
 * Provides one reusable dialog for editing a single LineNumberGen of a method. getInstance creates
 * the dialog on the first call; display then rebuilds the centre panel with a source-line field
 * and a Range for the instruction, and stores the line number, its owning LineNumbers and the
 * MethodGen. Those stored fields are null until display has run, and OK reads all of them. OK
 * parses the line field, picks the instruction handle at the slider's index and hands the changed
 * entry to numbers.update. initialize does not make the dialog modal.
 */
package cck.gui;

import cck.beans.LineNumbers;
import cck.beans.Range;
import cck.util.Factory;
import cck.util.NumberDocument;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LineNumberGen;
import org.apache.bcel.generic.MethodGen;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for editing one line number entry: the source line and the instruction it starts at. One
 * shared instance is reused through getInstance.
 */
public class LineNumberDialog extends JDialog {
  /**
   * Created on the first getInstance call. Later calls ignore their Main argument.
   */
  private static LineNumberDialog instance;
  private JButton ivjCancel = null;
  private JPanel ivjDisplay = null;
  private JPanel ivjJDialogContentPane = null;
  private JPanel ivjJPanel2 = null;
  private JButton ivjOk = null;
  /**
   * The owning window. OK uses its status line to report a source line it cannot parse.
   */
  private Main  main;
  /**
   * This field and the three after it are set by display and read by OK. Each call to display
   * replaces them, so OK always acts on the entry shown last.
   */
  private LineNumberGen current_number;
  private LineNumbers numbers;
  private Range range;
  private MethodGen mg;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private JTextField ivjLine = null;
  private JPanel ivjLinePanel = null;
  private JLabel ivjJLabel1 = null;

  /** Show the given line number for editing.
   */
  public void display(LineNumbers numbers, MethodGen mg, LineNumberGen current_number) {
    // A fresh Range is built each time for the method shown.
    getDisplay().removeAll();

    getLine().setText("" + current_number.getSourceLine());
    getDisplay().add(getLinePanel());
    // The Range starts at the byte position of the entry's current instruction in the method.
    getDisplay().add(range = new Range(mg, current_number.getInstruction().getPosition(),
                                       "Instruction"));
    // These are stored after the widgets are built, so OK sees the same entry the widgets show.
    this.current_number = current_number;
    this.numbers        = numbers;
    this.mg             = mg;
  }

  /**
   * The dialog is disposed first and the edits are applied after. A bad source line is reported
   * and the old one kept.
   */
  private void OK() {
    dispose();

    try {
      // Text that does not parse, such as an empty field or a value beyond the int range, takes
      // the catch branch. In that case the status line reads "Illegal source line: " followed by
      // the text, and the old line is kept.
      current_number.setSourceLine(Integer.parseInt(getLine().getText()));
    } catch(NumberFormatException e) {
      main.getStatus().setText("Illegal source line: " + getLine().getText());
      Factory.TOOLKIT.beep();
    }

    // The slider value is an index into the method's instruction handles.
    InstructionHandle[] ihs = mg.getInstructionList().getInstructionHandles();
    // This runs even when the source line was rejected, so the instruction is still updated. For
    // example, a slider value of 3 selects the fourth handle.
    current_number.setInstruction(ihs[range.getSliderValue()]);

    // LineNumbers is told of the change only after both setters have run.
    numbers.update(current_number);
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

  private javax.swing.JPanel getDisplay() {
    if (ivjDisplay == null) {
	try {
	    ivjDisplay = new javax.swing.JPanel();
	    ivjDisplay.setName("Display");
	    ivjDisplay.setPreferredSize(new java.awt.Dimension(400, 120));
	    ivjDisplay.setLayout(new java.awt.FlowLayout());
	    ivjDisplay.setMinimumSize(new java.awt.Dimension(400, 120));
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
   * Empty, so exceptions caught in the getters and connEto methods are silently ignored.
   */
  private void handleException(java.lang.Throwable exception) {
  }

  private void initialize() {
    try {
	setName("LineNumberDialog");
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	// The dialog is 430 by 170, with a 400 by 120 display panel above the buttons.
	setSize(430, 170);
	setTitle("Line Number");
	setContentPane(getJDialogContentPane());
	initConnections();
    } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  /**
   * Cancel only closes the dialog. The stored fields and the entry keep their values.
   */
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

  /** OK. modify current line number
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
	OK();
    } catch (Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  private javax.swing.JTextField getLine() {
    if (ivjLine == null) {
      try {
	ivjLine = new javax.swing.JTextField();
	ivjLine.setName("Line");
	// The field uses a NumberDocument as its document, and its text is later passed to
	// Integer.parseInt in OK.
	ivjLine.setDocument(new NumberDocument());
	ivjLine.setPreferredSize(new java.awt.Dimension(60, 20));
	ivjLine.setMinimumSize(new java.awt.Dimension(60, 20));
	ivjLine.setMaximumSize(new java.awt.Dimension(60, 20));
      } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjLine;
  }

  private JPanel getLinePanel() {
    if (ivjLinePanel == null) {
      try {
        ivjLinePanel = new javax.swing.JPanel();
        ivjLinePanel.setName("LinePanel");
        // BoxLayout needs its target panel. The field is already assigned, so getLinePanel returns
        // it here instead of recursing.
        ivjLinePanel.setLayout(new javax.swing.BoxLayout(getLinePanel(), BoxLayout.X_AXIS));
        ivjLinePanel.setMaximumSize(new java.awt.Dimension(400, 25));
        ivjLinePanel.setPreferredSize(new java.awt.Dimension(400, 25));
        ivjLinePanel.setMinimumSize(new java.awt.Dimension(400, 25));
        getLinePanel().add(getJLabel1(), getJLabel1().getName());
        getLinePanel().add(getLine(), getLine().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLinePanel;
  }

  private JLabel getJLabel1() {
    if (ivjJLabel1 == null) {
      try {
        ivjJLabel1 = new javax.swing.JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setText("    Source line:  ");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabel1;
  }

  /**
   * Lazily creates the single instance, which registers itself with the class tree.
   */
  public static LineNumberDialog getInstance(Main main) {
    // Every call after the first returns the same dialog, still holding whatever display last put
    // in it.
    if(instance == null)
      instance = new LineNumberDialog(main);

    return instance;
  }

  private LineNumberDialog(Main main) {
    super(main);
    this.main = main;
    // The dialog registers itself with the class tree before its widgets are built.
    main.getClassTree().addDialog(this);

    initialize();
    // The dialog is centred on the window once, at creation.
    Factory.centerDialog(main, this);
  }

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
	// Cancel disposes the dialog, and Ok goes through OK() to apply the edits.
	if (e.getSource() == LineNumberDialog.this.getCancel())
	  connEtoM1(e);
	if (e.getSource() == LineNumberDialog.this.getOk())
	  connEtoC1(e);
    };
  }
}
