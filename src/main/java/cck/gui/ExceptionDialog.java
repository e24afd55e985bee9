/*
 * Swing editor for one exception handler of a method, kept as a single shared instance from
 * getInstance. display rebuilds the Display panel with a VariableRange for the protected start and
 * end and a Range for the handler instruction. It re-adds the catch type panel and stores the
 * handler, the handler list and the method for later. display fills the dialog but does not make
 * it visible, and the dialog is never set modal. On OK it closes, turns the slider values into
 * instruction handles, sets the catch type (none when the text is empty) and passes the modified
 * handler to handlers.update. Cancel only closes.
 */
package cck.gui;

import cck.beans.ExceptionHandlers;
import cck.beans.KnownClasses;
import cck.beans.Range;
import cck.beans.VariableRange;
import cck.util.Factory;

import org.apache.bcel.generic.CodeExceptionGen;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.ObjectType;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for editing one exception handler: the protected range, the handler instruction and the
 * caught class (empty for any). One shared instance is reused through getInstance.
 */
public class ExceptionDialog extends JDialog {
  /**
   * Created on the first getInstance call. Later calls ignore their Main argument.
   */
  private static ExceptionDialog instance;
  /**
   * Each ivj field is created on the first call to its getter and then reused.
   */
  private JButton ivjCancel = null;
  private JPanel ivjDisplay = null;
  private JPanel ivjJDialogContentPane = null;
  private JPanel ivjJPanel2 = null;
  private JButton ivjOk = null;
  private Main  main;
  /**
   * These three fields are set by display and read by OK, so display must run before OK is
   * pressed.
   */
  private CodeExceptionGen current_handler;
  private ExceptionHandlers handlers;
  private VariableRange range;
  private Range handler;
  private MethodGen mg;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private KnownClasses ivjCatchType = null;
  private JPanel ivjCatchTypePanel = null;
  private JLabel ivjJLabel1 = null;

  /** Show the given exception handler for editing.
   */
  public void display(ExceptionHandlers handlers, MethodGen mg, CodeExceptionGen current_handler) {
    // Fresh range panels are built each time for the method shown.
    getDisplay().removeAll();

    // A new VariableRange starts at the handler's current start and end positions, and the field
    // keeps it so OK can read it.
    getDisplay().add(range = new VariableRange(mg, current_handler.getStartPC().getPosition(),
                                               current_handler.getEndPC().getPosition()));
    // The handler slider starts at the current handler instruction's position.
    getDisplay().add(handler = new Range(mg, current_handler.getHandlerPC().getPosition(),
                                         "Handler"));
    // A null catch type, meaning any exception, is shown as an empty name.
    getCatchType().setClassName(current_handler.getCatchType() != null ?
                                current_handler.getCatchType().getClassName() : "");
    // removeAll also took the catch type panel out, so it is added again after the sliders and
    // stays last.
    getDisplay().add(getCatchTypePanel());
    this.current_handler = current_handler;
    this.handlers        = handlers;
    this.mg              = mg;
  }

  /**
   * The dialog is disposed first and the edits are applied after. An empty catch type catches
   * any exception.
   */
  private void OK() {
    dispose();

    // The slider values are indexes into the method's instruction handles.
    InstructionHandle[] ihs = mg.getInstructionList().getInstructionHandles();
    // From and to slider values select the new start and end handles of the protected range.
    current_handler.setStartPC(ihs[range.getFromSliderValue()]);
    current_handler.setEndPC(ihs[range.getToSliderValue()]);
    current_handler.setHandlerPC(ihs[handler.getSliderValue()]);

    // Trimming makes a name of only spaces count as empty, and so as catch-all.
    String name = getCatchType().getClassName().trim();
    current_handler.setCatchType(name.equals("") ? null : new ObjectType(name));

    // handlers receives the same object that was just changed in place.
    handlers.update(current_handler);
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
   * Fixed 420 by 200 area where display places the ranges and the catch type row.
   */
  private javax.swing.JPanel getDisplay() {
    if (ivjDisplay == null) {
	try {
	    ivjDisplay = new javax.swing.JPanel();
	    ivjDisplay.setName("Display");
	    ivjDisplay.setPreferredSize(new java.awt.Dimension(420, 200));
	    ivjDisplay.setLayout(new java.awt.FlowLayout());
	    ivjDisplay.setMinimumSize(new java.awt.Dimension(420, 200));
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

  private void handleException(java.lang.Throwable exception) {
  }

  /**
   * Unlike the other fields, no modality is set here, so the dialog uses JDialog's default.
   */
  private void initialize() {
    try {
	setName("ExceptionDialog");
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setSize(450, 250);
	setTitle("Exception Handler");
	setContentPane(getJDialogContentPane());
	initConnections();
    } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  /**
   * Cancel path: closes without changes. The stored fields are replaced by the next display call.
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

  /** OK. modify current exception handler
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
	OK();
    } catch (Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  private KnownClasses getCatchType() {
    if (ivjCatchType == null) {
      try {
	ivjCatchType = new KnownClasses();
	ivjCatchType.setName("CatchType");
      } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjCatchType;
  }

  private JPanel getCatchTypePanel() {
    if (ivjCatchTypePanel == null) {
      try {
        ivjCatchTypePanel = new javax.swing.JPanel();
        ivjCatchTypePanel.setName("CatchTypePanel");
        // BoxLayout needs its target container. The nested getter returns the field just assigned,
        // so it does not recurse.
        ivjCatchTypePanel.setLayout(new javax.swing.BoxLayout(getCatchTypePanel(), BoxLayout.X_AXIS));
        ivjCatchTypePanel.setMaximumSize(new java.awt.Dimension(400, 30));
        ivjCatchTypePanel.setPreferredSize(new java.awt.Dimension(400, 30));
        ivjCatchTypePanel.setMinimumSize(new java.awt.Dimension(400, 30));
        getCatchTypePanel().add(getJLabel1(), getJLabel1().getName());
        getCatchTypePanel().add(getCatchType(), getCatchType().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCatchTypePanel;
  }

  private JLabel getJLabel1() {
    if (ivjJLabel1 == null) {
      try {
        ivjJLabel1 = new javax.swing.JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setText("    Catch type:  ");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabel1;
  }

  /**
   * Lazily creates the single instance, which registers itself with the class tree.
   */
  public static ExceptionDialog getInstance(Main main) {
    // The first call builds the dialog with the given Main. Every later call returns that same
    // dialog.
    if(instance == null)
      instance = new ExceptionDialog(main);

    return instance;
  }

  /**
   * Private, so getInstance is the only way to obtain the dialog.
   */
  private ExceptionDialog(Main main) {
    super(main);
    this.main = main;
    // Registers with Main's class tree before the widgets are built.
    main.getClassTree().addDialog(this);

    initialize();
    Factory.centerDialog(main, this);
  }

  /**
   * A single listener serves both buttons: Cancel disposes, and Ok applies the edits through
   * connEtoC1.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == ExceptionDialog.this.getCancel())
	  connEtoM1(e);
	if (e.getSource() == ExceptionDialog.this.getOk())
	  connEtoC1(e);
    };
  }
}
