/*
 * Shows a modal dialog in which the user picks one bytecode instruction name, either from a
 * sorted, non-editable combo box built from BCEL's OPCODE_NAMES or from a category tree built once
 * in a static initializer. getInstance creates one shared dialog on first use and resets its code
 * and ok flag on every call. Selecting a tree leaf copies its label into the combo through
 * valueChanged; OK, or a double click on a leaf, sets ok and disposes the dialog, while Cancel or
 * the title bar close disposes it with ok still false. Because the dialog is modal, whoever shows
 * it waits until it is disposed and then reads isOk and getClassName. Components are built lazily
 * by getters that cache them in fields, and the tree model is static, so every instance shows the
 * same nodes.
 */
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
 * The dialog listens to selection changes on its own tree, which keeps the combo box in step with
 * the highlighted leaf, while a separate inner handler takes button presses and mouse clicks.
 */
public class InstructionChooser
    extends JDialog
    implements TreeSelectionListener {

    /**
     * Shared dialog handed out by getInstance; it stays null until the first call and is reused
     * afterwards, even after dispose, since a disposed Swing window can be shown again.
     */
    private static InstructionChooser instance;

    /**
     * Combo entry and tree leaf label that stands for the whole group of constant-pushing opcodes,
     * whose individual names the filter in initialize drops or which are not listed separately.
     */
    public static final String CONST = "Push Constant(bipush, iconst, ...)";
    /**
     * Tree data shared by all instances. The root label is never displayed, because getTree hides
     * the root, so its children appear as the top level.
     */
    private static DefaultMutableTreeNode root = new DefaultMutableTreeNode("Nothing");
    private static DefaultTreeModel model = new DefaultTreeModel(root);

    private JPanel contentPane = null;
    private JPanel panel1 = null;
    private JScrollPane scrollPane = null;
    private JComboBox list = null;
    private boolean ok = false;
    private Code code;
    private JButton cancel = null;
    /**
     * One handler serves both buttons and the tree; it tells them apart by comparing the event
     * source with the cached components.
     */
    EventHandler eventHandler = new EventHandler();
    private JPanel panel2 = null;
    private JButton okButton = null;
    private JTree tree = null;

    static {
        // Runs once when the class loads, before any constructor sets this model on a tree, so
        // each dialog sees the tree fully filled in.
        initTree();
    }

    /**
     * True only if the last showing ended through OK or a double click on a leaf; getInstance
     * clears it again for each use.
     */
    public boolean isOk() {
        return ok;
    }

    /**
     * Returns the combo selection, which is always one of the strings added in initialize, so the
     * cast holds; with CONST selected the caller gets the descriptive CONST text rather than an
     * opcode name.
     */
    public String getClassName() {
        return (String)getList().getSelectedItem();
    }

    /**
     * The owner frame and centring come from the first Code passed in, because later calls skip
     * construction; every call, though, stores the new code and clears ok so a previous OK does
     * not leak into the next use.
     */
    public static InstructionChooser getInstance(Code code) {
        if (instance == null) {
            // The private Frame constructor makes the application main window the owner, so the
            // modal dialog belongs to that window.
            instance =
                new InstructionChooser(code.getTreeNode().getClassTree().getMain());
            Factory.centerDialog(code.getTreeNode().getClassTree().
                                 getMain(), instance);
        }
        // Reset on each call and not only on creation, because the same dialog object serves every
        // request.
        instance.code = code;
        instance.ok = false;
        return instance;
    }

    /**
     * Dispatches by source identity, so the getters must return the same cached objects that
     * initConnections registered; they do so because each builds its component only once.
     */
    class EventHandler
        implements java.awt.event.ActionListener, MouseListener {
        /**
         * Both tests run for every event, but a source can equal only one of the two buttons, so
         * at most one action fires.
         */
        public void actionPerformed(java.awt.event.ActionEvent event) {
            if (event.getSource() == InstructionChooser.this.getCancel())
                cancelAction(event);
            if (event.getSource() == InstructionChooser.this.getOk())
                okAction(event);
        }

        /**
         * Only completed clicks on the tree matter; press, release, enter and exit are left empty.
         */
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
     * Keeps the combo in step with the tree: selecting a leaf such as dadd makes dadd the combo
     * choice, so OK afterwards returns that name.
     */
    public void valueChanged(TreeSelectionEvent event) {
        DefaultMutableTreeNode node =
            (DefaultMutableTreeNode)getTree().getLastSelectedPathComponent();
        // Selection can become empty, for example when it is cleared, and then there is nothing to
        // copy.
        if (node == null)
            return;
        // Category nodes are skipped so their labels, such as ArithmeticInstructions, never reach
        // the combo; a leaf label that is not a combo entry leaves the choice unchanged, since the
        // combo is not editable.
        if (node.isLeaf())
            getList().setSelectedItem(node.getUserObject());
    }

    /**
     * Builds the static tree as root, then named categories, some with subcategories, then loose
     * instructions attached straight to the root; only the leaf labels can be chosen, as
     * valueChanged ignores inner nodes.
     */
    private static void initTree() {
        DefaultMutableTreeNode category;
        DefaultMutableTreeNode instruction;
        category = new DefaultMutableTreeNode("ArithmeticInstructions");
        root.add(category);
        instruction = new DefaultMutableTreeNode("dadd");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ddiv");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dmul");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dneg");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("drem");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dsub");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("fadd");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("fdiv");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("fmul");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("fneg");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("frem");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("fsub");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("iadd");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("iand");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("idiv");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("imul");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ineg");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ior");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("irem");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ishl");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ishr");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("isub");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("iushr");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ixor");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ladd");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("land");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ldiv");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lmul");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lneg");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lor");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lrem");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lshl");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lshr");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lsub");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lushr");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lxor");
        category.add(instruction);
        category = new DefaultMutableTreeNode("ArrayInstructions");
        root.add(category);
        instruction = new DefaultMutableTreeNode("aaload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("aastore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("baload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("bastore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("caload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("castore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("daload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dastore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("faload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("fastore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("iaload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("iastore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("laload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lastore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("saload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("sastore");
        category.add(instruction);
        category = new DefaultMutableTreeNode("BranchInstructions");
        root.add(category);
        // Subcategories nest one level deeper, so the if opcodes sit under BranchInstructions,
        // IfInstructions while goto, jsr and the switches are direct children of
        // BranchInstructions.
        DefaultMutableTreeNode subcategory = new DefaultMutableTreeNode("IfInstructions");
        category.add(subcategory);
        instruction = new DefaultMutableTreeNode("ifeq");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("ifge");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("ifgt");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("ifle");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("iflt");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("ifne");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("ifnonnull");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("ifnull");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("if_acmpeq");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("if_acmpne");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("if_icmpeq");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("if_icmpge");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("if_icmpgt");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("if_icmple");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("if_icmplt");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("if_icmpne");
        subcategory.add(instruction);
        // Back to the outer category: from here on leaves go directly under BranchInstructions,
        // not under IfInstructions.
        instruction = new DefaultMutableTreeNode("goto");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("goto_w");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("jsr");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("jsr_w");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lookupswitch");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("tableswitch");
        category.add(instruction);
        category = new DefaultMutableTreeNode("CPInstructions");
        root.add(category);
        subcategory = new DefaultMutableTreeNode("FieldInstructions");
        category.add(subcategory);
        instruction = new DefaultMutableTreeNode("getfield");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("getstatic");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("putfield");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("putstatic");
        subcategory.add(instruction);
        subcategory = new DefaultMutableTreeNode("InvokeInstructions");
        category.add(subcategory);
        instruction = new DefaultMutableTreeNode("invokeinterface");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("invokespecial");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("invokestatic");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("invokevirtual");
        subcategory.add(instruction);
        instruction = new DefaultMutableTreeNode("anewarray");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("checkcast");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("instanceof");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ldc");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ldc2_w");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("multianewarray");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("new");
        category.add(instruction);
        category = new DefaultMutableTreeNode("ConversionInstructions");
        root.add(category);
        instruction = new DefaultMutableTreeNode("d2f");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("d2i");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("d2l");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("f2d");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("f2i");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("f2l");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("i2b");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("i2c");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("i2d");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("i2f");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("i2l");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("i2s");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("l2d");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("l2f");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("l2i");
        category.add(instruction);
        category = new DefaultMutableTreeNode("LocalVariableInstructions");
        root.add(category);
        instruction = new DefaultMutableTreeNode("aload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("astore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dstore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("fload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("fstore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("iload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("istore");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lload");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lstore");
        category.add(instruction);
        category = new DefaultMutableTreeNode("ReturnInstructions");
        root.add(category);
        instruction = new DefaultMutableTreeNode("areturn");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dreturn");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("freturn");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("ireturn");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("lreturn");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("return");
        category.add(instruction);
        category = new DefaultMutableTreeNode("StackInstructions");
        root.add(category);
        instruction = new DefaultMutableTreeNode("dup");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dup2");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dup2_x1");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dup2_x2");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dup_x1");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("dup_x2");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("pop");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("pop2");
        category.add(instruction);
        instruction = new DefaultMutableTreeNode("swap");
        category.add(instruction);
        // From here on nodes are added to the root itself, so these opcodes appear at the top
        // level beside the categories.
        instruction = new DefaultMutableTreeNode("aconst_null");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("arraylength");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("athrow");
        root.add(instruction);
        // Selecting this leaf puts the CONST entry into the combo, the same entry added after
        // filtering in initialize.
        instruction = new DefaultMutableTreeNode(InstructionChooser.CONST);
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("dcmpg");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("dcmpl");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("fcmpg");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("fcmpl");
        root.add(instruction);
        // No combo entry is named fconst: float constants, too, are pushed through the CONST entry.
        instruction = new DefaultMutableTreeNode(InstructionChooser.CONST);
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("iinc");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("impdep1");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("impdep2");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("lcmp");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("monitorenter");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("monitorexit");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("newarray");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("nop");
        root.add(instruction);
        instruction = new DefaultMutableTreeNode("ret");
        root.add(instruction);
    }

    /**
     * Return the JDialogContentPane property value.
     * @return JPanel
     */
    private JPanel getJDialogContentPane() {
        // Each lazy getter assigns its field before adding children, so the nested call to itself
        // returns the new panel instead of building it again.
        if (contentPane == null) {
            try {
                contentPane = new JPanel();
                contentPane.setName("JDialogContentPane");
                contentPane.setLayout(new java.awt.BorderLayout());
                // Layout is the chooser combo at the top, OK and Cancel at the bottom, and the
                // scrolling tree filling the middle.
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
                // The combo name List is passed as the constraint; under FlowLayout it does not
                // affect placement.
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
        // Fixed preferred and minimum width of 150 pixels keeps the combo wide enough for names
        // even when the FlowLayout panel is narrow.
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
     * Ignores its argument, so in each catch that calls it, work continues and the getter returns
     * whatever its field holds at that point.
     */
    private void handleException(Throwable throwable) {
    }

    public InstructionChooser() {
        super();
        initialize();
    }

    /**
     * Used only by getInstance, so outside code reaches the owned dialog only through the shared
     * instance.
     */
    private InstructionChooser(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * Window setup and listener wiring come first, then the combo items, and last the tree UI,
     * model and selection listener; the selection listener is added after the combo is filled, so
     * valueChanged always finds the items it selects.
     */
    private void initialize() {
        try {
            setName("InstructionChooser");
            // Closing from the title bar disposes the dialog with ok still false, which is the
            // same result as Cancel.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setSize(300, 250);
            setModal(true);
            setTitle("Choose instruction");
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch (Throwable e) {
            handleException(e);
        }
        // BCEL's table of opcode names, indexed by opcode number; the loop copies the usable ones
        // into a list for sorting.
        String names[] = org.apache.bcel.Constants.OPCODE_NAMES;
        ArrayList litems = new ArrayList();
        // skip numbered short forms (e.g. iload_0), iconst_m1 and placeholder names ending in '>'
        for (int i = 0; i < names.length; ++i) {
            String name = names[i];
            int a = name.length();
            // Looks at the last two characters: aload_0 ends in underscore and digit and is
            // skipped, while dup2 has p before its digit and goto_w ends in a letter, so both
            // stay.
            char b = name.charAt(a - 2), c = name.charAt(a - 1);
            // iconst_m1 needs its own test because m is not a digit, so the two-character rule
            // alone would keep it.
            if (b == '_' && Character.isDigit(c) || name.equals("iconst_m1") ||
                c == '>')
                continue;
            litems.add(name);
        }
        // Added once after filtering, so the combo offers a single entry for pushing constants.
        litems.add(CONST);
        // Natural String order is by character code, so CONST, starting with capital P, sorts
        // ahead of every lower-case opcode name and is listed first.
        Collections.sort(litems);
        Iterator it = litems.iterator();
        while (it.hasNext())
            getList().addItem(it.next());
        // Starts each new dialog on nop; getInstance does not reset this, so a reused dialog shows
        // the last choice made.
        getList().setSelectedItem("nop");
        getTree().setUI(new MyTreeUI());
        getTree().putClientProperty("JTree.lineStyle", "Angled");
        // Replaces the tree's default model with the shared static one, so every instance displays
        // the same nodes.
        getTree().setModel(model);
        // Listens on the selection model rather than the tree, so selection made by keyboard as
        // well as by mouse reaches valueChanged.
        getTree().getSelectionModel().addTreeSelectionListener(this);
    }

    /**
     * Standalone launcher that shows the dialog without a Code or owner frame.
     */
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
            // Modal, so this call returns only after OK or Cancel disposes the dialog; closing
            // from the title bar runs the listener above and ends the JVM instead.
            aInstructionChooser.show();
            java.awt.Insets insets = aInstructionChooser.getInsets();
            // Grows the window by its border insets, for example 300 by 250 plus 8 and 30 gives
            // 308 by 280, and then shows it again.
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
     * Dispose without touching ok, which getInstance already cleared, so the caller sees a
     * cancelled choice.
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
                // OK comes before Cancel, so FlowLayout puts it on the left.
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
                tree.setRootVisible(false);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return tree;
    }

    /**
     * Called once from initialize; the getters return cached components, so each listener is
     * registered exactly once per dialog.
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
     * Shared by the OK button and the double click on a leaf; setting ok before dispose matters
     * because dispose ends the modal wait and the caller then reads the flag.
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
     * Accepts only a left-button double click; the first click of the pair has already selected
     * the node, so valueChanged has put its name into the combo before this accepts it.
     */
    public void tree_MouseClicked(MouseEvent event) {
        if (event.getClickCount() != 2 ||
            (event.getModifiers() & java.awt.event.InputEvent.BUTTON1_MASK) == 0)
            return;
        // Double clicks on a category only expand or collapse it and do not close the dialog,
        // since only leaves hold instruction names.
        if (((DefaultMutableTreeNode)getTree().getSelectionPath()
             .getLastPathComponent()).isLeaf())
            this.ok_ActionPerformed();
    }
}
