/*
 * Edits the bytecode of one BCEL MethodGen in a Swing panel: a table shows the method's
 * InstructionList through a CodeTableModel, and buttons beside it add, edit, morph, remove and
 * move instructions or recompute the stack and local sizes. Every button press reaches
 * IvjEventHandler, which calls a connEtoC method, which calls one of the public actions. Add and
 * Morph open the InstructionChooser, turn the chosen name into an opcode in addInstruction, and
 * then call the private Edit(short, boolean). Edit gets a new instruction from editInstruction's
 * dialogs and splices it into the list. The actions pass the target row and the kind of edit
 * through current_index, new_instruction and morphing, and Edit resets all three when it finishes.
 */
package cck.beans;

import cck.gui.ArrayDialog;
import cck.gui.BranchDialog;
import cck.gui.ClassDialog;
import cck.gui.ConstantDialog;
import cck.gui.FieldDialog;
import cck.gui.IncDialog;
import cck.gui.IndexDialog;
import cck.gui.InstructionChooser;
import cck.gui.InvokeDialog;
import cck.gui.SelectDialog;
import cck.tree.CodeNode;
import cck.tree.TreeNode;
import cck.util.ArrayWrapper;
import cck.util.BranchWrapper;
import cck.util.ClassWrapper;
import cck.util.ConstantWrapper;
import cck.util.Factory;
import cck.util.FieldWrapper;
import cck.util.IncWrapper;
import cck.util.IndexWrapper;
import cck.util.InvokeWrapper;
import cck.util.NumberDocument;
import cck.util.PrintVisitor;
import cck.util.SelectWrapper;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.ANEWARRAY;
import org.apache.bcel.generic.BranchHandle;
import org.apache.bcel.generic.BranchInstruction;
import org.apache.bcel.generic.CHECKCAST;
import org.apache.bcel.generic.CPInstruction;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.ConstantPushInstruction;
import org.apache.bcel.generic.FieldInstruction;
import org.apache.bcel.generic.IINC;
import org.apache.bcel.generic.INSTANCEOF;
import org.apache.bcel.generic.IndexedInstruction;
import org.apache.bcel.generic.Instruction;
import org.apache.bcel.generic.InstructionConstants;
import org.apache.bcel.generic.InstructionFactory;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.InstructionTargeter;
import org.apache.bcel.generic.InvokeInstruction;
import org.apache.bcel.generic.LDC;
import org.apache.bcel.generic.LDC2_W;
import org.apache.bcel.generic.LocalVariableInstruction;
import org.apache.bcel.generic.MULTIANEWARRAY;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.NEW;
import org.apache.bcel.generic.NEWARRAY;
import org.apache.bcel.generic.PUSH;
import org.apache.bcel.generic.RET;
import org.apache.bcel.generic.SWITCH;
import org.apache.bcel.generic.Select;
import org.apache.bcel.generic.TargetLostException;
import org.apache.bcel.generic.Type;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Panel that holds the instruction table, its action buttons and the max stack and max locals
 * fields for the MethodGen given to the constructor.
 */
@SuppressWarnings("serial")
public class Code extends cck.beans.Panel {
    /**
     * Ordered like the JVM's typed load and store opcodes (int, long, float, double, reference),
     * so an offset from ILOAD or ISTORE picks the operand type. For example, DLOAD (24) minus
     * ILOAD (21) is 3, which gives Type.DOUBLE. The reference slot uses Type.STRING, which is an
     * object type, so the factory emits ALOAD or ASTORE for it.
     */
    private static Type[] TYPES = {
            Type.INT, Type.LONG, Type.FLOAT, Type.DOUBLE, Type.STRING
    };
    /**
     * Created lazily by getJScrollPane1 and cached, like the other ivj components.
     */
    private javax.swing.JScrollPane ivjJScrollPane1 = null;

    /**
     * Builds the scroll pane once and puts the table in its viewport.
     */
    private javax.swing.JScrollPane getJScrollPane1() {
      if (ivjJScrollPane1 == null) {
          try {
              // The field is assigned before getTable() runs below, because getTable calls back
              // into this getter. The non-null field stops that call from recursing.
              ivjJScrollPane1 = new javax.swing.JScrollPane();
              ivjJScrollPane1.setName("JScrollPane1");
              ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(453, 500));
              ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
              getJScrollPane1().setViewportView (getTable());
          } catch (java.lang.Throwable ivjExc) {
              handleException(ivjExc);
          }
      }
      return ivjJScrollPane1;
  }

    /**
     * Writes the two text fields back into the MethodGen, which is the opposite direction from
     * computeMaxLocals and computeStackSize. If a field is empty, Integer.parseInt throws
     * NumberFormatException to the caller.
     */
    public void update() {
        mg.setMaxStack(Integer.parseInt(getMaxStack().getText()));
        mg.setMaxLocals(Integer.parseInt(getMaxLocals().getText()));
    }

    /**
     * Tree node for this method. getTreeNode returns it, and the status-bar messages reach the
     * main window through it.
     */
    private CodeNode cn;
    /**
     * Constant pool of mg. The constant wrappers, the class dialog path and the table's
     * PrintVisitor resolve entries through it.
     */
    private ConstantPoolGen cp;
    private MethodGen mg;
    /**
     * Set true by Add and reset by Edit(short, boolean). addInstruction passes it on as the append
     * flag.
     */
    private boolean new_instruction;
    /**
     * When true, Edit passes null instead of the existing instruction to editInstruction, so the
     * chosen opcode's dialog starts from its defaults and the result replaces the selected row.
     */
    private boolean morphing;
    /**
     * Row that Edit works on, set by Add, Edit(int) and Morph. It is -1 when no edit is in
     * progress.
     */
    private int current_index = -1;
    /**
     * Built over cp in the constructor. editInstruction uses it for the invoke, field-access and
     * new-array instructions, whose constant-pool entries go into cp.
     */
    private InstructionFactory factory;

    /**
     * Guard for the two-way link between ivjmodel and the table's model. While one direction is
     * copying, the other direction does nothing, so the property-change event fired by
     * table.setModel cannot start another round.
     */
    private boolean ivjConnPtoP1Aligning = false;
    private javax.swing.JButton ivjDown = null;
    private javax.swing.JButton ivjEdit = null;
    /**
     * One listener for every button, for table mouse clicks and for table property changes. It
     * dispatches on the event source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Cached table model. getmodel creates it on first use, and connPtoP1SetSource replaces it
     * when the table's model changes.
     */
    private cck.util.CodeTableModel ivjmodel = null;
    private javax.swing.JButton ivjRemove = null;
    private javax.swing.JTable ivjTable = null;
    private javax.swing.JButton ivjUp = null;
    private javax.swing.JButton ivjNew = null;
    private javax.swing.JLabel ivjJLabel1 = null;
    private JLabel ivjJLabel2 = null;
    private JTextField ivjMaxLocals = null;
    private JTextField ivjMaxStack = null;
    private JButton ivjMorph = null;
    private javax.swing.JButton ivjJButton = null;
    private JButton ivjJButton1 = null;
    /**
     * Dispatches by comparing the event source with each cached component. The getters always
     * return the same instance after first creation, so each comparison matches exactly one
     * button.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.MouseListener, java.beans.PropertyChangeListener {
        public void actionPerformed (java.awt.event.ActionEvent e) {
            if (e.getSource() == Code.this.getRemove())
              connEtoC2(e);
            if (e.getSource() == Code.this.getEdit())
              connEtoC3(e);
            if (e.getSource() == Code.this.getUp())
              connEtoC4(e);
            if (e.getSource() == Code.this.getDown())
              connEtoC5(e);
            if (e.getSource() == Code.this.getNew())
              connEtoC1(e);
            if (e.getSource() == Code.this.getMorph())
              connEtoC7(e);
            if (e.getSource() == Code.this.getJButton1())
              connEtoC8(e);
            if (e.getSource() == Code.this.getJButton())
              connEtoC9(e);
        }
        /**
         * Only table clicks are handled. The other mouse callbacks are empty so that the class
         * satisfies MouseListener.
         */
        public void mouseClicked(java.awt.event.MouseEvent e) {
          if (e.getSource() == Code.this.getTable()) {
            connEtoC6(e);
          }
        }

        public void mouseEntered(MouseEvent e) {}
        
        public void mouseExited(MouseEvent e) {}
        
        public void mousePressed(MouseEvent e) {}
        
        public void mouseReleased(MouseEvent e) {}
        
        /**
         * When the table's "model" property changes, the new model is copied back into this
         * panel's model field.
         */
        public void propertyChange (java.beans.PropertyChangeEvent evt) {
            if (evt.getSource() == Code.this.getTable() && (evt.getPropertyName().equals("model")))
              connPtoP1SetSource();
            }
    };

    public TreeNode getTreeNode() {
        return cn;
    }

    /**
     * Append instruction described by given string.
     *
     * @param s Instruction in Java string form
     */
    private void addInstruction(String s) {
        // A negative opcode means the chooser's name matched no opcode. In that case nothing is
        // edited and a RuntimeException is thrown instead.
        short opcode;

        // The chooser's combined constant-push entry has no single opcode name. ICONST_0 is used
        // because it routes editInstruction into the constant dialog, and PUSH then picks the real
        // encoding.
        if(s.equals("Push Constant(bipush, iconst, ...)")) // HACK
            opcode = Constants.ICONST_0;
        else
        opcode = Utility.searchOpcode(s);

        if(opcode < 0)
            throw new RuntimeException("Oops: Unknown instruction " + s);
        else
            Edit(opcode, new_instruction);
    }

    /**
     * Fixes the Offset column at 50 pixels at most and gives Parameters whatever is left after 120
     * for Opcode. For example, a 450-pixel table leaves a 280-pixel minimum for Parameters.
     */
    private void setColumnWidths() {
        int width = getTable().getWidth();

        // getColumn looks columns up by header name, so the model must supply these exact names or
        // JTable throws IllegalArgumentException.
        getTable().getColumn("Offset").setMaxWidth(50);
        getTable().getColumn("Opcode").setMinWidth(120);
        getTable().getColumn("Parameters").setMinWidth(width - 120 - 50);
    }

    /**
     * Prints the stack trace to standard output and swallows the error, so a failing action leaves
     * the panel running.
     */
    private void handleException(java.lang.Throwable exception) {
      System.out.println("--------- UNCAUGHT EXCEPTION ---------");
      exception.printStackTrace(System.out);
    }
    /**
     * Lays out a GridBag grid. Row 0 holds the stack and locals labels, fields and Compute
     * buttons; columns 0 to 7 of rows 1 to 7 hold the table; column 8 of rows 1 to 6 holds the
     * action buttons. The connections are wired last, after every component exists.
     */
    private void initialize() {
        try {
            this.setName("Code");
            setLayout(new GridBagLayout());
            setSize(500, 450);
            java.awt.GridBagConstraints constraintsUp = new java.awt.GridBagConstraints();
            constraintsUp.gridx = 8; constraintsUp.gridy = 5;
            constraintsUp.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getUp(), constraintsUp);

            java.awt.GridBagConstraints constraintsDown = new java.awt.GridBagConstraints();
            constraintsDown.gridx = 8; constraintsDown.gridy = 6;
            constraintsDown.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getDown(), constraintsDown);

            java.awt.GridBagConstraints constraintsNew = new java.awt.GridBagConstraints();
            constraintsNew.gridx = 8; constraintsNew.gridy = 1;
            constraintsNew.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsNew.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getNew(), constraintsNew);

            java.awt.GridBagConstraints constraintsEdit = new java.awt.GridBagConstraints();
            constraintsEdit.gridx = 8; constraintsEdit.gridy = 2;
            constraintsEdit.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsEdit.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getEdit(), constraintsEdit);

            java.awt.GridBagConstraints constraintsMorph = new java.awt.GridBagConstraints();
            constraintsMorph.gridx = 8; constraintsMorph.gridy = 3;
            constraintsMorph.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsMorph.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getMorph(), constraintsMorph);

            java.awt.GridBagConstraints constraintsRemove = new java.awt.GridBagConstraints();
            constraintsRemove.gridx = 8; constraintsRemove.gridy = 4;
            constraintsRemove.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsRemove.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getRemove(), constraintsRemove);

            // The scroll pane gets all the extra space through its weights, so the button column
            // and the header row keep their preferred sizes.
            java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
            constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 1;
            constraintsJScrollPane1.gridwidth = 8; constraintsJScrollPane1.gridheight = 7;
            constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
            constraintsJScrollPane1.weightx = 1.0D;
            constraintsJScrollPane1.weighty = 1.0D;
            constraintsJScrollPane1.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getJScrollPane1(), constraintsJScrollPane1);

            // Each Compute button sits right after the field it fills: JButton1 at x=2 follows the
            // stack field at x=1, and JButton at x=6 follows the locals field at x=5.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
            add(getMaxStack(), gridBagConstraints5);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 5;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
            add(getMaxLocals(), gridBagConstraints6);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
            add(getJLabel1(), gridBagConstraints7);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 4;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(4, 4, 4, 4);
            add(getJLabel2(), gridBagConstraints);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
            add(getJButton1(), gridBagConstraints2);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 6;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
            add(getJButton(), gridBagConstraints3);
            // Registers the listeners and pushes the model into the table, which creates the
            // columns that setColumnWidths looks up below.
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        // These steps run outside the try block, so they run even when the layout code threw.
        getTable().setFont(Factory.TT_FONT);
        setColumnWidths();
        // A single contiguous interval is the only selection Remove and Move handle. Both read
        // just the first and last selected index and treat everything between them as selected.
        getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    }

    /**
     * Opens a stand-alone window around an empty static method for previewing the panel. The tree
     * node is null here.
     */
    public static void main(String[] args) {
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            Code aPanel;
            // The constructor needs a method, so the preview edits an empty one.
            aPanel = new cck.beans.Code(new MethodGen(Constants.ACC_STATIC, Type.VOID, Type.NO_ARGS, null, "method",
                                                      "Preview", new InstructionList(), new ConstantPoolGen()), null);
            frame.setContentPane(aPanel);
            frame.setSize(aPanel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
            frame.show();
            java.awt.Insets insets = frame.getInsets();
            // The frame is grown by its decoration insets after show(), because the insets are
            // only known once the frame is displayed. The content area then ends up at the panel's
            // own size.
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        }
        catch (Throwable exception) {
            System.err.println("Exception occurred in main() of cck.beans.Panel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Table to panel direction of the model link.
     */
    private void connPtoP1SetSource() {
        /* Set the source from the target */
        try {
            // The flag stays set while setmodel runs, so its call to connPtoP1SetTarget returns at
            // once instead of pushing the model straight back.
            if (ivjConnPtoP1Aligning == false)  {
                ivjConnPtoP1Aligning = true;
                setmodel((cck.util.CodeTableModel) getTable().getModel());
                ivjConnPtoP1Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            // The flag is cleared in the catch block too, otherwise one failure would turn off
            // syncing for good.
            ivjConnPtoP1Aligning = false;
            handleException(ivjExc);
        }
    }
    /**
     * connPtoP1SetTarget:  (Code.model <--> Table.model)
     */
    private void connPtoP1SetTarget() {
        /* Set the target from the source */
        try {
            // Panel to table direction. table.setModel fires a "model" property change, and the
            // flag makes connPtoP1SetSource ignore it.
            if (ivjConnPtoP1Aligning == false)  {
                ivjConnPtoP1Aligning = true;
                if ((getmodel() != null)) {
                    getTable().setModel(getmodel());
                }
                // The columns are rebuilt from the model every time, so the column headers always
                // follow the current model's names.
                getTable().createDefaultColumnsFromModel();
                ivjConnPtoP1Aligning = false;
            }
        } catch (java.lang.Throwable ivjExc) {
            ivjConnPtoP1Aligning = false;
            handleException(ivjExc);
        }
    }

    /**
     * Return the Down property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getDown() {
        // The Up and Down buttons are fixed 25x25 icon buttons. Their images are loaded from the
        // classpath root.
        if (ivjDown == null) {
            try {
                ivjDown = new javax.swing.JButton();
                ivjDown.setName("Down");
                ivjDown.setToolTipText("Move selected instructions down");
                ivjDown.setText("");
                ivjDown.setMaximumSize(new java.awt.Dimension(25, 25));
                ivjDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/down.gif")));
                ivjDown.setPreferredSize(new java.awt.Dimension(25, 25));
                ivjDown.setMinimumSize(new java.awt.Dimension(25, 25));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjDown;
    }
    /**
     * Return the Edit property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getEdit() {
        // Edit acts on the single selected row. A double left click on a row does the same.
        if (ivjEdit == null) {
            try {
                ivjEdit = new javax.swing.JButton();
                ivjEdit.setName("Edit");
                ivjEdit.setToolTipText("Edit selected instruction");
                ivjEdit.setText("Edit...");
                ivjEdit.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                ivjEdit.setActionCommand("Edit");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjEdit;
    }
    /**
     * Return the Remove property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getRemove() {
        // Removes the selected block, and only if none of its instructions is a branch or switch
        // target.
        if (ivjRemove == null) {
            try {
                ivjRemove = new javax.swing.JButton();
                ivjRemove.setName("Remove");
                ivjRemove.setToolTipText("Remoe selected instructions");
                ivjRemove.setText("Remove");
                ivjRemove.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRemove;
    }
    /**
     * Return the Table property value.
     * @return javax.swing.JTable
     */
    private javax.swing.JTable getTable() {
        // The table registers its header with the scroll pane, which is why getJScrollPane1 must
        // assign its field before asking for the table.
        if (ivjTable == null) {
            try {
                ivjTable = new javax.swing.JTable();
                ivjTable.setName("Table");

                getJScrollPane1().setColumnHeaderView(ivjTable.getTableHeader());
                getJScrollPane1().getViewport().setBackingStoreEnabled(true);
                ivjTable.setBounds(0, 0, 450, 400);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTable;
    }
    /**
     * Return the Up property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getUp() {
        if (ivjUp == null) {
            try {
                ivjUp = new javax.swing.JButton();
                ivjUp.setName("Up");
                ivjUp.setToolTipText("Move selected instructions up");
                ivjUp.setText("");
                ivjUp.setMaximumSize(new java.awt.Dimension(25, 25));
                ivjUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/UP.GIF")));
                ivjUp.setPreferredSize(new java.awt.Dimension(25, 25));
                ivjUp.setMinimumSize(new java.awt.Dimension(25, 25));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjUp;
    }

    /**
     * Initialize connections
     */
    private void initConnections() throws java.lang.Exception {
        // The model push at the end needs mg and cp, which the two-argument constructor sets
        // before initialize runs.
        getTable().addPropertyChangeListener(ivjEventHandler);
        getRemove().addActionListener(ivjEventHandler);
        getEdit().addActionListener(ivjEventHandler);
        getUp().addActionListener(ivjEventHandler);
        getDown().addActionListener(ivjEventHandler);
        getNew().addActionListener(ivjEventHandler);
        getTable().addMouseListener(ivjEventHandler);
        getMorph().addActionListener(ivjEventHandler);
        getJButton1().addActionListener(ivjEventHandler);
        getJButton().addActionListener(ivjEventHandler);
        connPtoP1SetTarget();
    }

    /**
     * Return the New property value.
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getNew() {
        // Appends after the selected row. When the method has no instructions, a row does not need
        // to be selected.
        if (ivjNew == null) {
            try {
                ivjNew = new javax.swing.JButton();
                ivjNew.setName("New");
                ivjNew.setToolTipText("Append new instruction");
                ivjNew.setText("New...");
                ivjNew.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                ivjNew.setActionCommand("New");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNew;
    }

    /**
     * Return the JLabel1 property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel1() {
        if (ivjJLabel1 == null) {
            try {
                ivjJLabel1 = new javax.swing.JLabel();
                ivjJLabel1.setName("JLabel1");
                ivjJLabel1.setText("Stack size");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel1;
    }

    /**
     * Return the JLabel2 property value.
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel2() {
        if (ivjJLabel2 == null) {
            try {
                ivjJLabel2 = new JLabel();
                ivjJLabel2.setName("JLabel2");
                ivjJLabel2.setText("Max. Locals");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel2;
    }

    /**
     * @param index Append new instruction after this position
     */
    public void Add(int index) {
        // A row of -1 is accepted only for an empty list, because Edit then appends to the list
        // itself rather than after a handle.
        if((index < 0) && !mg.getInstructionList().isEmpty()) {
            Factory.TOOLKIT.beep();
            getTreeNode().getClassTree().getMain().getStatus().setText("Select insertion location first");
        } else {
            // Both fields must be set before the chooser runs, since addInstruction and Edit read
            // them once the user confirms.
            current_index = index;
            new_instruction = true;
            InstructionChooser chooser = InstructionChooser.getInstance(this);
            chooser.show();
            if(chooser.isOk())
                addInstruction(chooser.getClassName());
        }
    }

    /**
     * @param row Edit instruction in this row
     */
    public void Edit(int row) {
        // Edits the instruction at this row in place with the dialog that matches its opcode.
        if(row >= 0) {
            current_index = row;
            // Edit(int) always edits the existing instruction. Clearing morphing makes Edit(short,
            // boolean) pass that instruction to the dialog.
            morphing = false; // A Morph that was cancelled or failed may have left it set
            Instruction inst = mg.getInstructionList().getInstructions()[row];
            int opcode = inst.getOpcode();

            /* Canonical tag is register independent, i.g., ALOAD instead of
           * ALOAD_0.
           */
            if(inst instanceof LocalVariableInstruction && !(inst instanceof IINC))
                opcode = ((LocalVariableInstruction)inst).getCanonicalTag();

            Edit((short)opcode, false);
        } else {
            Factory.TOOLKIT.beep();
            getTreeNode().getClassTree().getMain().getStatus().setText("Select row to edit first");
        }
    }

    /**
     * Takes the first and last entries as the range bounds, which relies on the selection being
     * ordered and contiguous. A null or empty array, or bounds out of order, shows "Invalid
     * selection" on the status bar, beeps and returns false.
     */
    private boolean checkRange(int[] indices) {
        int min = -1, max = -1;
        boolean outOfRange = false;

        if((indices == null) || (indices.length < 1))
            outOfRange = true;
        else {
            min = indices[0];
            max = indices[indices.length - 1];

            if((min < 0) || (max < min))
                outOfRange = true;
        }

        if(outOfRange) {
            getTreeNode().getClassTree().getMain().getStatus().setText("Invalid selection");
            Factory.TOOLKIT.beep();
        }

        return !outOfRange;
    }

    /**
     * Removes instruction(s).
     *
     * WARNING: Only try to delete consecutive rows.
     */
    public void Remove(int[] indices) {
        // Checks every instruction before deleting any. If one is still the target of a branch, a
        // dialog lists its targeters and nothing is removed.
        if(!checkRange(indices))
            return;

        int min = indices[0];
        int max = indices[indices.length - 1];

        if((min < 0) || (max < min))
            return;

        InstructionList il = mg.getInstructionList();
        InstructionHandle[] ihs = il.getInstructionHandles();

        for(int i=min; i <= max; i++) {
            InstructionHandle ih = ihs[i];
            if(ih.hasTargeters()) {
                InstructionTargeter[] targeters = ih.getTargeters();
                StringBuffer buf = new StringBuffer();

                for(int j=0; j < targeters.length; j++)
                    buf.append(targeters[j] + "\n");

                JOptionPane.showMessageDialog(this,
                                              "Can not remove " + ih + ", because it still has targeters:\n" +
                                              buf, "Can not remove instruction",
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        try {
            // Deletes the whole range in one call. A TargetLostException here would mean a
            // targeter that the loop above missed.
            il.delete(ihs[min], ihs[max]);
        } catch(TargetLostException e) {
            /* This should really never happen, because it would contradict the first
         * loop.
         */
            System.err.println("Oops: " + e);
            return;
        }

        // setPositions recomputes the byte offsets after the change, and update notifies the
        // list's observers.
        il.setPositions();
        il.update();

        setColumnWidths();
    }

    /**
     * Moves instruction(s).
     *
     * WARNING: Only try to move consecutive rows.
     */
    public void Move(int[] indices, boolean up) {
        // Moves the selected block by one row by moving the single neighbouring instruction to the
        // other side of the block.
        if(!checkRange(indices))
            return;

        int min = indices[0];
        int max = indices[indices.length - 1];

        if((min < 0) || (max < min))
            return;

        InstructionList il = mg.getInstructionList();
        InstructionHandle[] ihs = il.getInstructionHandles();

        // A block already at the top cannot move up, and one at the bottom cannot move down.
        if(up) {
            if (min == 0)
                return;
        } else {
            if (max == ihs.length - 1)
                return;
        }

        // The handle just above the block, or null when the block starts at row 0.
        InstructionHandle ih = (min > 0)? ihs[min-1] : null;

        // Moving up puts the handle above the block after the block's last instruction. For
        // example, rows 2 to 4 move up when row 1 is placed after row 4, which leaves the block at
        // rows 1 to 3.
        if(up) {
            il.move(ih, ihs[max]);
        min--; max--;
        } else {
            // Moving down puts the handle below the block after the handle above it. A null target
            // inserts at the very start, so moving rows 0 to 1 down puts row 2 first and leaves
            // the block at rows 1 to 2.
            il.move(ihs[max+1], ih);
        min++; max++;
    }

    il.setPositions();
    il.update();

        setColumnWidths();

        // The moved block is selected again, so repeated presses keep moving the same
        // instructions.
        getTable().getSelectionModel().setSelectionInterval(min, max);
    }

    /**
     * connEtoC1:  (New.action.actionPerformed(java.awt.event.ActionEvent) --> Code.Add(I)V)
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        // The connEtoC methods catch every Throwable, so an error from a dialog or an action is
        // printed instead of reaching the Swing event thread.
        try {
            Add(this.getTable().getSelectedRow());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC2:  (Remove.action.actionPerformed(java.awt.event.ActionEvent) --> Code.Remove([I)V)
     *
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            Remove(this.getTable().getSelectedRows());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC3:  (Edit.action.actionPerformed(java.awt.event.ActionEvent) --> Code.Edit(I)V)
     *
     */
    private void connEtoC3(java.awt.event.ActionEvent arg1) {
        try {
            Edit(this.getTable().getSelectedRow());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC4:  (Up.action.actionPerformed(java.awt.event.ActionEvent) --> Code.Move([IZ)V)
     *
     */
    private void connEtoC4(java.awt.event.ActionEvent arg1) {
        try {
            Move(this.getTable().getSelectedRows(), true);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC5:  (Down.action.actionPerformed(java.awt.event.ActionEvent) --> Code.Move([IZ)V)
     *
     */
    private void connEtoC5(java.awt.event.ActionEvent arg1) {
        try {
            Move(this.getTable().getSelectedRows(), false);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC6:  (Table.mouseClicked.mouseClicked(java.awt.event.MouseEvent) --> Code.table_MouseClicked(Ljava.awt.event.MouseEvent;)V)
     */
    private void connEtoC6(java.awt.event.MouseEvent arg1) {
        try {
            table_MouseClicked(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * A double click with the left button on a selected row opens that row's editor. Single clicks
     * only change the selection.
     */
    public void table_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
        int i = getTable().getSelectedRow();
        if(i != -1) {
            if(mouseEvent.getClickCount() == 2) {
                if((mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                    Edit(i);
            }
        }
    }

    /**
     * connEtoC7:  (Morph.action.actionPerformed(java.awt.event.ActionEvent) --> Code.Morph(I)V)
     */
    private void connEtoC7(java.awt.event.ActionEvent arg1) {
        try {
            Morph(getTable().getSelectedRow());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Return the Morph property value.
     * @return javax.swing.JButton
     */
    private JButton getMorph() {
        // Setting the same action command as the Edit button has no effect on dispatch, which
        // compares event sources.
        if (ivjMorph == null) {
            try {
                ivjMorph = new javax.swing.JButton();
                ivjMorph.setName("Morph");
                ivjMorph.setToolTipText("Morph selected instruction");
                ivjMorph.setText("Morph ...");
                ivjMorph.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                ivjMorph.setActionCommand("Edit");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMorph;
    }

    /**
     * Morph instruction.
     *
     * @param row Morph instruction in this row
     */
    public void Morph(int row) {
        // Replaces the selected instruction with one of a newly chosen opcode. morphing makes Edit
        // start the dialog from defaults rather than from the old operands.
        if(row >= 0) {
            current_index = row;
            new_instruction = false;
            morphing = true;
            InstructionChooser chooser = InstructionChooser.getInstance(this);
            chooser.show();
            if(chooser.isOk())
                addInstruction(chooser.getClassName());
        } else {
            Factory.TOOLKIT.beep();
            getTreeNode().getClassTree().getMain().getStatus().setText("Select insertion location first");
        }
    }

    /**
     * Shows the dialog for the opcode's operand kind and returns the instruction built from it. If
     * i is null (append or morph), an instruction is always built, from defaults if the dialog was
     * cancelled. If the user cancels while editing i, i itself is returned, and Edit treats that
     * identity as "nothing changed".
     */
    private Instruction editInstruction(short opcode, Instruction i) {
        /* TODO: How to edit opcode ? */
        switch(opcode) {
        // Local-variable load and store forms and RET, whose only operand is a slot index.
        case Constants.ISTORE: case Constants.LSTORE:
        case Constants.FSTORE: case Constants.DSTORE:
        case Constants.ASTORE: case Constants.ILOAD:
        case Constants.LLOAD:  case Constants.FLOAD: case Constants.DLOAD:
        case Constants.ALOAD:  case Constants.RET: {
            IndexWrapper content;

            if(i == null)
                content = new IndexWrapper(opcode, 0);
            else
                content = new IndexWrapper(opcode, ((IndexedInstruction)i).getIndex());

            IndexDialog dialog = new IndexDialog(this, content);
            dialog.show();

            // After the dialog the opcode is read back from the wrapper, so the dialog may switch
            // between load, store and RET.
            if(dialog.isOk() || (i == null)) {
                opcode = content.getOpcode();

                Instruction inst;
                // The typed load and store factories choose the short form, for example ILOAD_2,
                // whenever the index allows.
                if(opcode == Constants.RET)
                    inst = new RET(content.getIndex());
                else if(opcode >= Constants.ILOAD && opcode <= Constants.ALOAD)
                    inst = InstructionFactory.createLoad(TYPES[opcode - Constants.ILOAD], content.getIndex());
                else
                    inst = InstructionFactory.createStore(TYPES[opcode - Constants.ISTORE], content.getIndex());

                return inst;
            } else
                return i;
        }

        // Constant pushes of every encoding end up in one dialog, and the encoding of the result
        // depends only on the value entered.
        case Constants.ICONST_M1: case Constants.ICONST_0: case Constants.ICONST_1:
        case Constants.ICONST_2:  case Constants.ICONST_3: case Constants.ICONST_4:
        case Constants.ICONST_5:  case Constants.LCONST_0: case Constants.LCONST_1:
        case Constants.FCONST_0:  case Constants.FCONST_1: case Constants.FCONST_2:
        case Constants.DCONST_0:  case Constants.DCONST_1: case Constants.BIPUSH:
        case Constants.SIPUSH:    case Constants.LDC:      case Constants.LDC_W:
        case Constants.LDC2_W: {
            ConstantWrapper constant;
            // A new constant starts as int 0.
            if(i == null) {
                constant = new ConstantWrapper(new Integer(0), Type.INT);
            } else {
                if(i instanceof ConstantPushInstruction)
                    constant = new ConstantWrapper((ConstantPushInstruction)i, cp);
                else if(i instanceof LDC)
                    constant = new ConstantWrapper((LDC)i, cp);
                else if(i instanceof LDC2_W)
                    constant = new ConstantWrapper((LDC2_W)i, cp);
                else
                    throw new RuntimeException("Oops: unhandled " + i);
            }

            ConstantDialog dialog = new ConstantDialog(this, constant);

            dialog.show();

            // Only a cancelled edit of an existing instruction keeps it. A cancelled new constant
            // still yields the default.
            if(!dialog.isOk() && (i != null))
                return i;

            // PUSH chooses the smallest encoding for the value: ICONST for -1 to 5, BIPUSH up to
            // the byte range, SIPUSH up to the short range, and LDC otherwise. Entering 100 gives
            // BIPUSH, and 40000 gives LDC with a new constant-pool entry.
            PUSH push = null;

            if(constant.getValue() instanceof Boolean)
                push = new PUSH(cp, (Boolean)constant.getValue());
            else if(constant.getValue() instanceof String)
                push = new PUSH(cp, (String)constant.getValue());
            else
                push = new PUSH(cp, (Number)constant.getValue());

            return push.getInstruction();
        }

        // Method calls. A new call starts from placeholder class and method names with no
        // arguments and a String return type.
        case Constants.INVOKEVIRTUAL: case Constants.INVOKESPECIAL:
        case Constants.INVOKEINTERFACE: case Constants.INVOKESTATIC: {
            InvokeWrapper iw;

            if(i == null)
                iw = new InvokeWrapper("foo.bar", "bla", Type.STRING, Type.NO_ARGS, opcode);
            else
                iw = new InvokeWrapper((InvokeInstruction)i, cp);

            InvokeDialog dialog = new InvokeDialog(this, iw);
            dialog.show();

            // createInvoke adds the needed method reference to cp and builds the instruction for
            // the wrapper's opcode.
            if(dialog.isOk() || (i == null))
                return factory.createInvoke(iw.getClassName(), iw.getName(), iw.getType(), iw.getArgs(), iw.getOpcode());
            else
                return i;
        }

        // Field reads and writes, edited through the field's class, name, type and access opcode.
        case Constants.GETFIELD: case Constants.GETSTATIC: case Constants.PUTFIELD:
        case Constants.PUTSTATIC: {
            FieldWrapper fw;

            if(i == null)
                fw = new FieldWrapper("foo.bar", "blubb", Type.INT, opcode);
            else
                fw = new FieldWrapper((FieldInstruction)i, cp);

            FieldDialog dialog = new FieldDialog(this, fw);
            dialog.show();

            if(dialog.isOk() || (i == null))
                return factory.createFieldAccess(fw.getClassName(), fw.getName(), fw.getType(), fw.getOpcode());
            else
                return i;
        }

        case Constants.IINC: {
            IncWrapper inw;

            // A new IINC starts as slot 5 incremented by 1.
            if(i == null)
                inw = new IncWrapper(5, 1);
            else
                inw = new IncWrapper(((IINC)i).getIndex(), ((IINC)i).getIncrement());

            IncDialog dialog = new IncDialog(this, inw);
            dialog.show();

            if(dialog.isOk() || (i == null))
                return new IINC(inw.getIndex(), inw.getInc());
            else
                return i;
        }


        // Array creation in all three encodings. A new one starts as a one-dimensional int array.
        case Constants.ANEWARRAY: case Constants.NEWARRAY: case Constants.MULTIANEWARRAY: {
            ArrayWrapper aw;

            if(i != null) {
                if(i instanceof NEWARRAY)
                    aw = new ArrayWrapper((NEWARRAY)i);
                else if(i instanceof ANEWARRAY)
                    aw = new ArrayWrapper(cp, (ANEWARRAY)i);
                else
                    aw = new ArrayWrapper(cp, (MULTIANEWARRAY)i);
            } else
              aw = new ArrayWrapper(Type.INT, (short)1);

            ArrayDialog dialog = new ArrayDialog(this, aw);
            dialog.show();

            // createNewArray chooses NEWARRAY, ANEWARRAY or MULTIANEWARRAY from the element type
            // and the dimension count, not from the opcode that was picked.
            if(dialog.isOk() || (i == null))
                return factory.createNewArray(aw.getType(), aw.getDim());
            else
                return i;
        }

        case Constants.LOOKUPSWITCH:
        case Constants.TABLESWITCH: {
            SelectWrapper sw;

            // A new switch has no cases, and its default target is the list's last handle.
            if(i == null)
                sw = new SelectWrapper(Constants.TABLESWITCH, mg.getInstructionList().getEnd(), new int[] {}, new InstructionHandle[] {});
            else
                sw = new SelectWrapper((Select)i);

            SelectDialog dialog = new SelectDialog(this, mg, sw);
            dialog.show();

            // SWITCH picks TABLESWITCH or LOOKUPSWITCH from the match values, using 5 as the
            // largest allowed gap between them. The opcode picked at the start therefore does not
            // fix the encoding.
            if(dialog.isOk() || (i == null))
                return new SWITCH(sw.getMatchs(), sw.getTargets(), sw.getTarget(),
                                  5).getInstruction();
            else
                return i;
        }

        // Class-operand instructions. The chosen class is added to cp, and its index becomes the
        // operand.
        case Constants.CHECKCAST: case Constants.INSTANCEOF:
        case Constants.NEW: {
            ClassWrapper cw;
            if(i == null)
                cw = new ClassWrapper(Type.STRING, opcode);
            else
                cw = new ClassWrapper((CPInstruction)i, cp);

            ClassDialog dialog = new ClassDialog(this, cw);
            dialog.show();

            if(dialog.isOk() || (i == null)) {
                opcode = cw.getOpcode();
                // The opcode is read back from the wrapper because the dialog may switch between
                // CHECKCAST, INSTANCEOF and NEW.
                int index = cp.addClass(cw.getType());

                switch(opcode) {
                case Constants.CHECKCAST:
                    return new CHECKCAST(index);

                case Constants.INSTANCEOF:
                    return new INSTANCEOF(index);

                case Constants.NEW:
                    return new NEW(index);
                }
            } else
                return i;
        }
        // Any other opcode returned by the class dialog falls through to the branch handling

        case Constants.IFEQ: case Constants.IFNE: case Constants.IFLT:
        // Conditional and unconditional branches, edited through their opcode and target handle.
        case Constants.IFGE: case Constants.IFGT: case Constants.IFLE:
        case Constants.IF_ICMPEQ: case Constants.IF_ICMPNE: case Constants.IF_ICMPLT:
        case Constants.IF_ICMPGE: case Constants.IF_ICMPGT: case Constants.IF_ICMPLE:
        case Constants.IF_ACMPEQ: case Constants.IF_ACMPNE: case Constants.GOTO:
        case Constants.JSR: case Constants.IFNULL: case Constants.IFNONNULL:
        case Constants.GOTO_W: case Constants.JSR_W: {
            /* Branch instructions
             */
            BranchWrapper bw;

            // A new branch starts by targeting the first instruction of the method.
            if(i == null)
                bw = new BranchWrapper(opcode, mg.getInstructionList().getStart());
            else
                bw = new BranchWrapper(opcode, ((BranchInstruction)i).getTarget());

            BranchDialog dialog = new BranchDialog(this, mg, bw);
            dialog.show();

            if(dialog.isOk() || (i == null)) {
                // In BCEL, setting the target to null unregisters the old instruction from its
                // target handle. Without it, the old handle would keep a stale targeter, and
                // Remove would refuse to delete that handle.
                if(i != null)
                    ((BranchInstruction)i).setTarget(null); // Don't care any more
                return InstructionFactory.createBranchInstruction(bw.getOpcode(),
                                                                  bw.getTarget());
            } else
                return i;
        }

        // Opcodes not handled by the cases above.
        default:
            // Instructions without operands have nothing to edit. A new one is the shared instance
            // from InstructionConstants, and editing an existing one only shows a status message.
            if(Constants.NO_OF_OPERANDS[opcode] == 0) {
                if(i == null) {
                    if(InstructionConstants.INSTRUCTIONS[opcode] != null) {
                        return InstructionConstants.INSTRUCTIONS[opcode];
                    } else
                        throw new RuntimeException("No constant for " + Constants.OPCODE_NAMES[opcode]);
                }
                else {
                    getTreeNode().getClassTree().getMain().getStatus().
                    setText("No property to edit for " + Constants.OPCODE_NAMES[opcode]);
                    return i;
                }
            } else {
                throw new RuntimeException("TODO:" + opcode);
            }
        }
    }

    /**
     * Applies editInstruction's result to the list. append inserts after current_index, or starts
     * an empty list; otherwise the result replaces the instruction at current_index. The row
     * touched is then selected, and all edit state is cleared.
     */
    private void Edit(short opcode, boolean append) {
        InstructionList il = mg.getInstructionList();
        Instruction inst = null;
        InstructionHandle ih = null;

        // With an empty list there is no handle, which is only valid for an append.
        if(!il.isEmpty()) {
            ih = il.getInstructionHandles()[current_index];
        }

        // For appends and morphs there is no old instruction, so editInstruction builds a new one.
        if(append || morphing)
            inst = null;
        else
            inst = ih.getInstruction();

        Instruction i = editInstruction(opcode, inst);

        // BCEL keeps branch instructions in BranchHandle objects, so replacing an instruction of
        // one kind with the other needs a new handle.
        boolean ih_is_branch = ih instanceof BranchHandle;
        boolean i_is_branch  = i instanceof BranchInstruction;

        // If editInstruction returned the same object, the edit was cancelled or had no effect,
        // and the list is left untouched.
        if(i != inst) { // Something changed ?
            if(append) {
                if(ih != null) {
                    if(i_is_branch)
                        il.append(ih, (BranchInstruction)i);
                    else
                        il.append(ih, i); /* i is no BranchInstruction */
                    // Moving the index onto the appended row makes it the row selected below. For
                    // example, appending after row 3 selects row 4.
                    current_index++;
                } else { /* il is empty */
                    if (i_is_branch)
                        il.append((BranchInstruction)i);
                    else
                        il.append(i); /* i is no BranchInstruction */
                    current_index = 0;
                }
            } else { // Modify current instruction
            Object new_target = null;
            InstructionHandle old_ih = null;

            // Same handle kind: the instruction is swapped in place, and branches to the handle
            // stay valid. Different kind: the new instruction is appended after the old handle,
            // and the old handle is scheduled for deletion.
            if(ih_is_branch) {
                if(i_is_branch)
                    ((BranchHandle)ih).setInstruction((BranchInstruction)i);
                else {
                    old_ih = ih;
                    new_target = il.append(ih, i);
                }
            }
            else {
                if(i_is_branch) {
                    old_ih = ih;
                    new_target = il.append(ih, (BranchInstruction)i);
                } else
                    ih.setInstruction(i);
            }

            // Deleting a handle that is still a target throws TargetLostException. The catch block
            // then points each of its targeters at the handle holding the new instruction, so no
            // branch is left without a target.
            if(old_ih != null) { // Delete old ih, if replaced by a new handle
                try {
                    il.delete(old_ih);
                } catch(TargetLostException e) {
                    /* Redirect the targeters of the old handle to the new one
                     */
                    InstructionTargeter[] targeters = old_ih.getTargeters();
                    for(int j=0; j < targeters.length; j++)
                        targeters[j].updateTarget(old_ih, (InstructionHandle)new_target);
                }
            }
        }

        // Positions and observers are refreshed only when something changed, and the same happens
        // for the selection below.
        il.setPositions();
        il.update();

        setColumnWidths();
        getTable().getSelectionModel().setSelectionInterval(current_index, current_index);
        }

        // Reset on every path, including a cancelled dialog, so the next action starts from a
        // clean state.
        new_instruction = false;
        morphing        = false;
        current_index   = -1;
    } // Edit

    /**
     * Return the model property value.
     * @return cck.util.CodeTableModel
     */
    private cck.util.CodeTableModel getmodel() {
        // Created on first use over mg's own instruction list, which is why mg and cp must be set
        // before initialize runs. Changes made through il.update() reach the table because of this
        // shared list.
        if (ivjmodel == null) {
              ivjmodel = new cck.util.CodeTableModel(new PrintVisitor(cp), mg.getInstructionList());
        }
        return ivjmodel;
    }
    /**
     * Set the model property value.
     * @param newValue cck.util.CodeTableModel
     */
    private void setmodel(cck.util.CodeTableModel newValue) {
        // Replacing the model with the same instance does nothing. A different model is pushed
        // into the table.
        if (ivjmodel != newValue) {
            try {
                ivjmodel = newValue;

                connPtoP1SetTarget();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
    }

    /**
     * BCEL derives max locals from the method's arguments and its local-variable instructions, and
     * the field then shows the result.
     */
    public void computeMaxLocals() {
        mg.setMaxLocals();
        getMaxLocals().setText("" + mg.getMaxLocals());
    }

    /**
     * BCEL computes max stack by following the method's control flow, and the field then shows the
     * result.
     */
    public void computeStackSize() {
        mg.setMaxStack();
        getMaxStack().setText("" + mg.getMaxStack());
    }

    /**
     * Action of the Compute button next to the stack field.
     */
    private void connEtoC8(java.awt.event.ActionEvent actionEvent) {
        try {
            computeStackSize();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Action of the Compute button next to the locals field.
     */
    private void connEtoC9(java.awt.event.ActionEvent actionEvent) {
        try {
            computeMaxLocals();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The max locals field holds a NumberDocument. update() parses its text, and computeMaxLocals
     * fills it.
     */
    private JTextField getMaxLocals() {
        if (ivjMaxLocals == null) {
            try {
                ivjMaxLocals = new JTextField();
                ivjMaxLocals.setName("MaxLocals");
                ivjMaxLocals.setPreferredSize(new Dimension(60, 20));
                ivjMaxLocals.setDocument(new NumberDocument());
                ivjMaxLocals.setMinimumSize(new Dimension(60, 20));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMaxLocals;
    }

    /**
     * The max stack field holds a NumberDocument. update() parses its text, and computeStackSize
     * fills it.
     */
    private JTextField getMaxStack() {
        if (ivjMaxStack == null) {
            try {
                ivjMaxStack = new JTextField();
                ivjMaxStack.setName("MaxStack");
                ivjMaxStack.setPreferredSize(new Dimension(60, 20));
                ivjMaxStack.setDocument(new NumberDocument());
                ivjMaxStack.setMinimumSize(new Dimension(60, 20));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMaxStack;
    }

    private JButton getJButton() {
        if (ivjJButton == null) {
            try {
                ivjJButton = new javax.swing.JButton();
                ivjJButton.setName("JButton");
                ivjJButton.setText("Compute");
                ivjJButton.setMargin(new java.awt.Insets(2, 2, 2, 2));

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButton;
    }

    private JButton getJButton1() {
        if (ivjJButton1 == null) {
            try {
                ivjJButton1 = new JButton();
                ivjJButton1.setName("JButton1");
                ivjJButton1.setText("Compute");
                ivjJButton1.setMargin(new Insets(2, 2, 2, 2));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButton1;
    }

    /**
     * Leaves cn, cp, mg and factory null. Only the two-argument constructor sets them.
     */
    public Code() {
        super();
        initialize();
    }

    public Code(MethodGen f_mg, CodeNode f_cn) {
        super();
        // All four fields are set before initialize, because wiring the connections creates the
        // table model from mg and cp.
        cn      = f_cn;
        cp      = f_mg.getConstantPool();
        mg      = f_mg;
        // The factory gets no class generator, only the method's constant pool.
        factory = new InstructionFactory(null, cp);
        initialize();

          // The fields are filled after initialize because their components do not exist before
          // it.
          getMaxStack().setText("" + mg.getMaxStack());
          getMaxLocals().setText("" + mg.getMaxLocals());
      }
}
