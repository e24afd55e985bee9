/*
 * A modal Swing dialog for editing a local-variable instruction held in an IndexWrapper. A combo
 * box offers the load opcodes, the store opcodes and "ret", and a text field holds the variable
 * index. initialize() builds the components through lazy getters and fills them from the wrapper's
 * current index and opcode, so the wrapper must be assigned before initialize() runs. OK writes
 * the parsed index and the chosen opcode back into the wrapper and closes, but only if the index
 * parses. Cancel just disposes, and callers read isOk() once the modal dialog returns.
 */
package cck.gui;

import cck.beans.Code;
import cck.util.Factory;
import cck.util.IndexWrapper;
import cck.util.NumberDocument;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog with a combobox of available opcodes for loading / storing
 * a local variable and a field for its index.
 */
@SuppressWarnings("serial")
public class IndexDialog extends JDialog {
    /**
     * Starts false and becomes true only when OK() parses the index. It is never reset, so a true
     * value means the wrapper was updated.
     */
    private boolean ok;

    public boolean isOk() { return ok; }

    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * OK button path. Any Throwable raised by OK() goes to handleException, which discards it.
     */
    private void connEtoC1(ActionEvent e) {
		try {
			OK();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

    /**
     * Cancel button path: disposes without touching the wrapper or the ok flag.
     */
    private void connEtoM1(ActionEvent e) {
		try {
			dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

    private JTextField ivjIndex = null;

    /**
     * Return the Index property value.
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getIndex() {
        // Each getter builds its component once and caches it in the field. Repeated calls
        // therefore return the same instance, which the event handler's identity checks depend on.
        if (ivjIndex == null) {
            try {
                ivjIndex = new JTextField();
                ivjIndex.setName("Index");
                ivjIndex.setPreferredSize(new Dimension(50, 20));
                ivjIndex.setDocument(new NumberDocument());
                ivjIndex.setMinimumSize(new Dimension(50, 20));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjIndex;
    }

    private JButton ivjJButton1 = null;

    /**
     * Return the JButton1 property value.
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButton1() {
        if (ivjJButton1 == null) {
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

    private JButton ivjJButton2 = null;

    /**
     * Return the JButton2 property value.
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButton2() {
        if (ivjJButton2 == null) {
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

    private JPanel ivjJDialogContentPane = null;

    /**
     * Return the JDialogContentPane property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new BorderLayout());
                // The field is already assigned at this point, so calling the getter again returns
                // the panel instead of recursing.
                getJDialogContentPane().add(getJPanel1(), "Center");
                getJDialogContentPane().add(getJPanel2(), "South");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    private JPanel ivjJPanel1 = null;

    /**
     * Return the JPanel1 property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(new FlowLayout());
                // FlowLayout ignores the name constraint and lays components out left to right in
                // add order: opcode box first, then index field.
                getJPanel1().add(getOpcode(), getOpcode().getName());
                getJPanel1().add(getIndex(), getIndex().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    private JPanel ivjJPanel2 = null;

    /**
     * Return the JPanel2 property value.
     * 
     * @return javax.swing.JPanel
     */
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

    /**
     * Owner window, used for the status message on a bad index and for centering. Only the
     * two-argument constructor sets it.
     */
    private Main main;
    private IndexWrapper wrapper;

    // is called whenever an exception is thrown; exceptions are ignored
    private void handleException(Throwable e) {
    }

    // initialize connection between events and handlers

    private void initConnections() throws Exception {
		getJButton2().addActionListener(ivjEventHandler);
		getJButton1().addActionListener(ivjEventHandler);
	}

    private void initialize() {
        try {
            setName("IndexDialog");
            setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            setSize(200, 100);
            setModal(true);
            setTitle("Edit index");
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }

        // Reads the wrapper, which both constructors assign before calling initialize().
        getIndex().setText("" + wrapper.getIndex());

        // ILOAD..ALOAD and ISTORE..ASTORE are consecutive opcode ranges. Together with "ret" the
        // box gets eleven names, five loads then five stores.
        for (int i=Constants.ILOAD; i <= Constants.ALOAD; i++)
            getOpcode().addItem(Constants.OPCODE_NAMES[i]);

        for (int i=Constants.ISTORE; i <= Constants.ASTORE; i++)
            getOpcode().addItem(Constants.OPCODE_NAMES[i]);

        // OK() maps whichever name is selected back to its opcode number with
        // Utility.searchOpcode.
        getOpcode().addItem("ret");

        // Adding the first item already selected "iload". If the wrapper's opcode name is not in
        // the list, this non-editable box keeps that selection.
        getOpcode().setSelectedItem(Constants.OPCODE_NAMES[wrapper.getOpcode()]);
    }

    /**
     * Standalone launch using the default wrapper (iload, index 0). Closing the window ends the
     * JVM.
     */
    public static void main(String[] args) {
        try {
            IndexDialog mainClass = new IndexDialog();
            mainClass.setModal(true);
            mainClass.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
            mainClass.show();
            Insets insets = mainClass.getInsets();
            mainClass.setSize(mainClass.getWidth() + insets.left
                    + insets.right, mainClass.getHeight() + insets.top
                    + insets.bottom);
            mainClass.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Example: text "3" with "istore" selected stores index 3 and the istore opcode, then closes.
     * Text "x" throws NumberFormatException, shows "Illegal index: x" in main's status bar, beeps,
     * and leaves the dialog open. That path needs main, which only the two-argument constructor
     * supplies.
     */
    public void OK() {
        int index = 0;

        try {
            index = Integer.parseInt(getIndex().getText());
            ok    = true;
        } catch(NumberFormatException e) {
            main.getStatus().setText("Illegal index: " + getIndex().getText());
            Factory.TOOLKIT.beep();
        }

        if(ok) {
            wrapper.setIndex(index);
            // All items added in initialize() are Strings, which the cast relies on.
            wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
            dispose();
        }
    }

    /**
     * One listener shared by both buttons. It dispatches by comparing the event source with the
     * cached button instances.
     */
    class IvjEventHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == IndexDialog.this.getJButton2()) {
                connEtoM1(e);
            }
            if (e.getSource() == IndexDialog.this.getJButton1()) {
                connEtoC1(e);
            }
        }
    }

    private JComboBox<String> ivjOpcode = null;

    /**
     * Return the Opcode property value.
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox<String> getOpcode() {
        if (ivjOpcode == null) {
            try {
                ivjOpcode = new JComboBox<>();
                ivjOpcode.setName("Opcode");
                ivjOpcode.setPreferredSize(new Dimension(100, 23));
                ivjOpcode.setMinimumSize(new Dimension(100, 23));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjOpcode;
    }

    /**
     * No owner window, and main stays null. A default wrapper (ILOAD, 0) is created because
     * initialize() reads it.
     */
    public IndexDialog() {
        super();
        wrapper = new IndexWrapper(Constants.ILOAD, 0); // initialize() reads the wrapper
        initialize();
    }

    /**
     * The wrapper is kept by reference and mutated on OK, so the caller sees the new index and
     * opcode in its own object.
     */
    public IndexDialog(Code c, IndexWrapper wrapper) {
        super(c.getTreeNode().getClassTree().getMain());
        main = c.getTreeNode().getClassTree().getMain();
        this.wrapper = wrapper;
        initialize();
        // Centering runs after initialize() so the dialog already has its 200x100 size.
        Factory.centerDialog(main, this);
    }
}
