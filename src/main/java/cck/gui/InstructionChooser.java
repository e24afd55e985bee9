package cck.gui;

import cck.beans.Code;
import cck.util.Factory;
import cck.util.MyRenderer;
import cck.util.MyTreeUI;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Modal dialog for picking one bytecode instruction, either by name from a sorted combo or from a
 * category tree whose leaves select the same name.
 */
public class InstructionChooser
    extends JDialog
    implements TreeSelectionListener {

    /**
     * Created lazily by getInstance. The public constructor and main build separate dialogs that
     * do not touch this field.
     */
    private static InstructionChooser instance;

    public static final String CONST = "Push Constant(bipush, iconst, ...)";
    /**
     * Static root and model are shared by every InstructionChooser. The root label is never shown
     * because the tree hides its root.
     */
    private static DefaultMutableTreeNode root = new DefaultMutableTreeNode("Nothing");
    private static DefaultTreeModel model = new DefaultTreeModel(root);

    private JPanel contentPane = null;
    private JPanel panel1 = null;
    private JScrollPane scrollPane = null;
    private JComboBox list = null;
    /**
     * Cleared by getInstance; set only in ok_ActionPerformed.
     */
    private boolean ok = false;
    private Code code;
    private JButton cancel = null;
    /**
     * One handler serves both buttons and the tree, and it dispatches on the event source.
     */
    EventHandler eventHandler = new EventHandler();
    private JPanel panel2 = null;
    private JButton okButton = null;
    private JTree tree = null;

    static {
        initTree();
    }

    /**
     * True only after the OK button or a double-click on a leaf, since getInstance was last
     * called.
     */
    public boolean isOk() {
        return ok;
    }

    /**
     * Returns the combo's selected item. This can be the CONST label instead of an opcode name, so
     * callers must compare it with CONST.
     */
    public String getClassName() {
        return (String)getList().getSelectedItem();
    }

    /**
     * Returns one shared dialog. Only the first call builds it, with the main frame reached
     * through this code's tree as owner, and centers it on that frame. Later calls reuse that
     * dialog, owner and position, and keep the combo selection left by the previous use.
     */
    public static InstructionChooser getInstance(Code code) {
        if (instance == null) {
            instance =
                new InstructionChooser(code.getTreeNode().getClassTree().getMain());
            Factory.centerDialog(code.getTreeNode().getClassTree().
                                 getMain(), instance);
        }
        instance.code = code;
        // Clears the previous result so isOk reports only the coming use of the dialog.
        instance.ok = false;
        return instance;
    }

    class EventHandler
        implements java.awt.event.ActionListener, MouseListener {
        /**
         * Both checks run, but a source can match at most one button.
         */
        public void actionPerformed(java.awt.event.ActionEvent event) {
            if (event.getSource() == InstructionChooser.this.getCancel())
                cancelAction(event);
            if (event.getSource() == InstructionChooser.this.getOk())
                okAction(event);
        }

        public void mouseClicked(MouseEvent event) {
            if (event.getSource() == InstructionChooser.this.getTree())
                treeClick(event);
        }

        public void mouseEntered(MouseEvent event) {
        }

        public void mouseExited(MouseEvent event) {
        }

        public void mousePressed(MouseEvent event) {
        }

        public void mouseReleased(MouseEvent event) {
        }
    }

    /**
     * Only leaves drive the combo; selecting a category node changes nothing. The combo is not
     * editable, so Swing leaves the selection unchanged when a leaf's name is not one of the combo
     * items.
     */
    public void valueChanged(TreeSelectionEvent event) {
        DefaultMutableTreeNode node =
            (DefaultMutableTreeNode)getTree().getLastSelectedPathComponent();
        if (node == null)
            return;
        if (node.isLeaf())
            getList().setSelectedItem(node.getUserObject());
    }

    /**
     * Builds the category tree once for all dialogs, since root and model are static. Leaf strings
     * must equal combo entries for tree selection to select them.
     */
    private static void initTree() {
        DefaultMutableTreeNode temp;
        DefaultMutableTreeNode temp2;
        temp = new DefaultMutableTreeNode("ArithmeticInstructions");
        root.add(temp);
        temp2 = new DefaultMutableTreeNode("dadd");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ddiv");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dmul");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dneg");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("drem");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dsub");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("fadd");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("fdiv");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("fmul");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("fneg");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("frem");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("fsub");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("iadd");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("iand");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("idiv");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("imul");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ineg");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ior");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("irem");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ishl");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ishr");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("isub");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("iushr");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ixor");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ladd");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("land");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ldiv");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lmul");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lneg");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lor");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lrem");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lshl");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lshr");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lsub");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lushr");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lxor");
        temp.add(temp2);
        temp = new DefaultMutableTreeNode("ArrayInstructions");
        root.add(temp);
        temp2 = new DefaultMutableTreeNode("aaload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("aastore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("baload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("bastore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("caload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("castore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("daload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dastore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("faload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("fastore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("iaload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("iastore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("laload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lastore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("saload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("sastore");
        temp.add(temp2);
        temp = new DefaultMutableTreeNode("BranchInstructions");
        root.add(temp);
        // If-branches form a sub-category inside BranchInstructions, while goto, jsr and the
        // switches are direct children of BranchInstructions.
        DefaultMutableTreeNode temp3 = new DefaultMutableTreeNode("IfInstructions");
        temp.add(temp3);
        temp2 = new DefaultMutableTreeNode("ifeq");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("ifge");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("ifgt");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("ifle");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("iflt");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("ifne");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("ifnonnull");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("ifnull");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("if_acmpeq");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("if_acmpne");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("if_icmpeq");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("if_icmpge");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("if_icmpgt");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("if_icmple");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("if_icmplt");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("if_icmpne");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("goto");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("goto_w");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("jsr");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("jsr_w");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lookupswitch");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("tableswitch");
        temp.add(temp2);
        temp = new DefaultMutableTreeNode("CPInstructions");
        root.add(temp);
        temp3 = new DefaultMutableTreeNode("FieldInstructions");
        temp.add(temp3);
        temp2 = new DefaultMutableTreeNode("getfield");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("getstatic");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("putfield");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("putstatic");
        temp3.add(temp2);
        temp3 = new DefaultMutableTreeNode("InvokeInstructions");
        temp.add(temp3);
        temp2 = new DefaultMutableTreeNode("invokeinterface");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("invokespecial");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("invokestatic");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("invokevirtual");
        temp3.add(temp2);
        temp2 = new DefaultMutableTreeNode("anewarray");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("checkcast");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("instanceof");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ldc");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ldc2_w");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("multianewarray");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("new");
        temp.add(temp2);
        temp = new DefaultMutableTreeNode("ConversionInstructions");
        root.add(temp);
        temp2 = new DefaultMutableTreeNode("d2f");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("d2i");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("d2l");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("f2d");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("f2i");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("f2l");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("i2b");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("i2c");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("i2d");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("i2f");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("i2l");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("i2s");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("l2d");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("l2f");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("l2i");
        temp.add(temp2);
        temp = new DefaultMutableTreeNode("LocalVariableInstructions");
        root.add(temp);
        temp2 = new DefaultMutableTreeNode("aload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("astore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dstore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("fload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("fstore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("iload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("istore");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lload");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lstore");
        temp.add(temp2);
        temp = new DefaultMutableTreeNode("ReturnInstructions");
        root.add(temp);
        temp2 = new DefaultMutableTreeNode("areturn");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dreturn");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("freturn");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("ireturn");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("lreturn");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("return");
        temp.add(temp2);
        temp = new DefaultMutableTreeNode("StackInstructions");
        root.add(temp);
        temp2 = new DefaultMutableTreeNode("dup");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dup2");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dup2_x1");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dup2_x2");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dup_x1");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("dup_x2");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("pop");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("pop2");
        temp.add(temp2);
        temp2 = new DefaultMutableTreeNode("swap");
        temp.add(temp2);
        // Instructions from here on hang directly under the hidden root, so they show as top-level
        // leaves beside the categories.
        temp2 = new DefaultMutableTreeNode("aconst_null");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("arraylength");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("athrow");
        root.add(temp2);
        // Uses the same constant that initialize adds to the combo, so this leaf can select that
        // entry.
        temp2 = new DefaultMutableTreeNode(InstructionChooser.CONST);
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("dcmpg");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("dcmpl");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("fcmpg");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("fcmpl");
        root.add(temp2);
        // No combo entry is named fconst: float constants, too, are pushed through the CONST entry.
        temp2 = new DefaultMutableTreeNode(InstructionChooser.CONST);
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("iinc");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("impdep1");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("impdep2");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("lcmp");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("monitorenter");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("monitorexit");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("newarray");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("nop");
        root.add(temp2);
        temp2 = new DefaultMutableTreeNode("ret");
        root.add(temp2);
    }

    /**
     * Return the JDialogContentPane property value.
     * @return JPanel
     */
    private JPanel getJDialogContentPane() {
        if (contentPane == null) {
            try {
                contentPane = new JPanel();
                contentPane.setName("JDialogContentPane");
                contentPane.setLayout(new java.awt.BorderLayout());
                // The field is assigned before these calls, so calling the getter again returns
                // the new panel instead of recursing. The same pattern is used in the other lazy
                // getters.
                getJDialogContentPane().add(getJPanel1(), "North");
                getJDialogContentPane().add(getJPanel2(), "South");
                getJDialogContentPane().add(getJScrollPane1(), "Center");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return contentPane;
    }

    /**
     * Return the JPanel1 property value.
     * @return JPanel
     */
    private JPanel getJPanel1() {
        if (panel1 == null) {
            try {
                panel1 = new JPanel();
                panel1.setName("JPanel1");
                panel1.setLayout(new java.awt.FlowLayout());
                getJPanel1().add(getList(), getList().getName());
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return panel1;
    }

    private JScrollPane getJScrollPane1() {
        if (scrollPane == null) {
            try {
                scrollPane = new JScrollPane();
                scrollPane.setName("JScrollPane1");
                getJScrollPane1().setViewportView(getTree());
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return scrollPane;
    }

    /**
     * Return the List property value.
     * @return JComboBox
     */
    private JComboBox getList() {
        if (list == null) {
            try {
                list = new JComboBox();
                list.setName("List");
                list.setPreferredSize(new java.awt.Dimension(150, 23));
                list.setEditable(false);
                list.setMinimumSize(new java.awt.Dimension(150, 23));
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return list;
    }

    /**
     * Discards every throwable, so a failed lazy getter leaves its field as it was and the dialog
     * carries on.
     */
    private void handleException(Throwable throwable) {
    }

    public InstructionChooser() {
        super();
        initialize();
    }

    private InstructionChooser(Frame owner) {
        super(owner);
        initialize();
    }

    private void initialize() {
        try {
            setName("InstructionChooser");
            // Closing from the title bar disposes the dialog with ok still false, which is the
            // same result as Cancel.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setSize(300, 250);
            // Modal, so the caller's show or setVisible blocks until OK, Cancel or close disposes
            // the dialog; isOk and getClassName are read after that.
            setModal(true);
            setTitle("Choose instruction");
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch (Throwable e) {
            handleException(e);
        }
        String names[] = org.apache.bcel.Constants.OPCODE_NAMES;
        ArrayList litems = new ArrayList();
        // skip numbered short forms (e.g. iload_0), iconst_m1 and placeholder names ending in '>'
        for (int i = 0; i < names.length; ++i) {
            String name = names[i];
            int a = name.length();
            // Reads the last two characters, so every opcode name must be at least two characters
            // long. This runs outside the try, so a shorter name would throw out of the
            // constructor.
            char b = name.charAt(a - 2), c = name.charAt(a - 1);
            // && binds before ||. Example: "iload_0" is skipped, "iload" is kept, and "goto_w" is
            // kept because 'w' is not a digit.
            if (b == '_' && Character.isDigit(c) || name.equals("iconst_m1") ||
                c == '>')
                continue;
            litems.add(name);
        }
        litems.add(CONST);
        // Natural String order puts capitals first, so CONST ("Push Constant...") sorts ahead of
        // every lowercase opcode name.
        Collections.sort(litems);
        Iterator it = litems.iterator();
        while (it.hasNext())
            getList().addItem(it.next());
        // A non-editable combo ignores an item it does not hold and keeps its current selection.
        getList().setSelectedItem("nop");
        getTree().setUI(new MyTreeUI());
        getTree().putClientProperty("JTree.lineStyle", "Angled");
        getTree().setModel(model);
        // The listener goes on the selection model, so keyboard selection syncs the combo as well
        // as mouse clicks.
        getTree().getSelectionModel().addTreeSelectionListener(this);
    }

    public static void main(String[] args) {
        try {
            InstructionChooser aInstructionChooser;
            aInstructionChooser = new InstructionChooser();
            aInstructionChooser.setModal(true);
            aInstructionChooser.addWindowListener(new java.awt.event.
                WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            // show blocks because the dialog is modal. Closing from the title bar exits the
            // process through windowClosing. OK and Cancel only dispose, so the code below then
            // resizes the dialog and shows it again.
            aInstructionChooser.show();
            java.awt.Insets insets = aInstructionChooser.getInsets();
            aInstructionChooser.setSize(aInstructionChooser.getWidth() +
                                        insets.left + insets.right,
                                        aInstructionChooser.getHeight() +
                                        insets.top + insets.bottom);
            aInstructionChooser.setVisible(true);
        } catch (Throwable exception) {
            System.err.println(
                "Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Leaves ok false, so the caller sees the dialog as cancelled.
     */
    private void cancelAction(java.awt.event.ActionEvent event) {
        try {
            this.dispose();
        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Return the Cancel property value.
     * @return JButton
     */
    private JButton getCancel() {
        if (cancel == null) {
            try {
                cancel = new JButton();
                cancel.setName("Cancel");
                cancel.setText("Cancel");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return cancel;
    }

    /**
     * Return the JPanel2 property value.
     * @return JPanel
     */
    private JPanel getJPanel2() {
        if (panel2 == null) {
            try {
                panel2 = new JPanel();
                panel2.setName("JPanel2");
                panel2.setLayout(new java.awt.FlowLayout());
                getJPanel2().add(getOk(), getOk().getName());
                getJPanel2().add(getCancel(), getCancel().getName());
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return panel2;
    }

    /**
     * Return the Ok property value.
     * @return JButton
     */
    private JButton getOk() {
        if (okButton == null) {
            try {
                okButton = new JButton();
                okButton.setName("Ok");
                okButton.setText("OK");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return okButton;
    }

    private JTree getTree() {
        if (tree == null) {
            try {
                tree = new JTree();
                tree.setName("Tree");
                tree.setCellRenderer(new MyRenderer());
                tree.setBounds(0, 0, 78, 72);
                // The hidden root makes the categories and loose instructions appear as the top
                // level.
                tree.setRootVisible(false);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return tree;
    }

    /**
     * Anything thrown here is caught in initialize and discarded.
     */
    private void initConnections() throws Exception {
        getCancel().addActionListener(eventHandler);
        getOk().addActionListener(eventHandler);
        getTree().addMouseListener(eventHandler);
    }

    private void okAction(java.awt.event.ActionEvent event) {
        try {
            this.ok_ActionPerformed();
        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * ok is set before dispose so it is already true when a modal caller's show returns.
     */
    public void ok_ActionPerformed() {
        ok = true;
        this.dispose();
    }

    private void treeClick(MouseEvent event) {
        try {
            this.tree_MouseClicked(event);
        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Accepts only a double click with button 1. The first click of the pair has already selected
     * the clicked node. A double click on a category only toggles it through JTree's default
     * behavior and does not close the dialog.
     */
    public void tree_MouseClicked(MouseEvent event) {
        if (event.getClickCount() != 2 ||
            (event.getModifiers() & java.awt.event.InputEvent.BUTTON1_MASK) == 0)
            return;
        // With nothing selected getSelectionPath is null. The NullPointerException is caught in
        // treeClick and passed to handleException, which discards it.
        if (((DefaultMutableTreeNode)getTree().getSelectionPath()
             .getLastPathComponent()).isLeaf())
            this.ok_ActionPerformed();
    }
}
