/*
 * Shows the line number entries of a BCEL MethodGen in a table and keeps the method and the table
 * in step. The constructor fills the LineNumberTableModel from the method, and Add and Remove
 * change both at once. Editing goes through the shared LineNumberDialog, which works on a clone
 * and hands the result back through update(LineNumberGen) for the row in current_index. update()
 * then rebuilds the method's line numbers from the table rows.
 */
package cck.beans;

import cck.tree.LineNumberNode;
import cck.tree.TreeNode;
import cck.util.LineNumberTableModel;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LineNumberGen;
import org.apache.bcel.generic.MethodGen;

public class LineNumbers extends cck.beans.ListPanel {
    /**
     * update
     */
    @Override
    public void update() {
        LineNumberGen list[] = getmodel().getLineNumbers();
        // Clearing first keeps the method from holding old and new entries together; each row is
        // then re-added with its instruction and source line.
        mg.removeLineNumbers();
        for (int i = 0; i < list.length; i++) {
            mg.addLineNumber(list[i].getInstruction(), list[i].getSourceLine());
        }
    }

    private LineNumberNode number_node;
    private MethodGen mg;

    private void initialize() {
        getTable().setModel(model);
        // getColumn finds columns by header identifier and throws if none matches.
        getTable().getColumn("Source index").setMinWidth(120);
        getTable().getColumn("Code index").setMinWidth(120);
    }

    @Override
    public TreeNode getTreeNode() {
        return number_node;
    }

    // Table model...
    private LineNumberTableModel model = new LineNumberTableModel();

    // Callbacks...
    /** {@inheritDoc} */
    @Override
    public void Add() {
        // Abstract and native methods carry no bytecode, so no entry is added.
        if (mg.isAbstract() || mg.isNative()) {
            return;
        }
        InstructionHandle start = (mg.getInstructionList() != null) ? mg.getInstructionList().getStart() : null;
        LineNumberGen line = mg.addLineNumber(start, 1);
        getmodel().addRow(line);
        int n = getmodel().getRowCount() - 1;
        getTable().getSelectionModel().setSelectionInterval(n, n);
        Edit(n, true);
    }

    // Callbacks...
    /** {@inheritDoc} */
    @Override
    public void Edit(int iter, boolean force) {
        // Without force, editing only happens while the dialog is already showing.
        if (!cck.gui.LineNumberDialog.getInstance(null).isShowing() && !force) {
            return;
        }
        LineNumberGen copy = getmodel().getRow(iter);
        if (copy == null) {
            return;
        }
        current_index = iter;
        // The dialog gets a clone, so the row stays unchanged until update(LineNumberGen) replaces
        // it.
        cck.gui.LineNumberDialog.getInstance(null).display(this, mg, (LineNumberGen) copy.clone());
        cck.gui.LineNumberDialog.getInstance(null).show();
    }

    public void update(LineNumberGen copy) {
        if (current_index >= 0) {
            // A negative current_index means no row is being edited; otherwise the old entry is
            // unregistered from its instruction before the row is replaced.
            getmodel().getRow(current_index).getInstruction().removeTargeter(getmodel().getRow(current_index));
            getmodel().update(current_index, copy);
        }
    }

    /**
     * remove.
     *
     * @param index a int.
     */
    @Override
    public void Remove(int index) {
        if (index < 0) {
            return;
        }
        LineNumberGen row = getmodel().getRow(index);
        // Unregisters the entry from its instruction before dropping it from the method and the
        // table.
        row.getInstruction().removeTargeter(row);
        mg.removeLineNumber(row);
        getmodel().removeRow(index);
        current_index = -1;
        cck.gui.LineNumberDialog.getInstance(null).dispose();
    }

    private LineNumberTableModel getmodel() {
        return model;
    }

    public LineNumbers() {
    }

    public LineNumbers(MethodGen mg,
                       LineNumberNode number_node) {
        this.number_node = number_node;
        this.mg = mg;
        initialize();
        number_node.getClassTree().addDialog(cck.gui.LineNumberDialog.getInstance(number_node.getClassTree().getMain()));
        LineNumberGen list[] = mg.getLineNumbers();
        for (int i = 0; i < list.length; i++) {
            model.addRow(list[i]);
        }
    }
}
