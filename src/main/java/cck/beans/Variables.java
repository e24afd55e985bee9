/*
 * Shows the local variables of one BCEL MethodGen as table rows and lets the user add, edit and
 * remove them through the shared VariableDialog. The constructor fills the rows with the
 * generator's own LocalVariableGen objects. Edits arrive through update(LocalVariableGen) and
 * replace a row, while update() writes every row back into the generator. current_index holds the
 * row the dialog is editing, with -1 meaning none.
 */
package cck.beans;

import cck.gui.VariableDialog;
import cck.tree.TreeNode;
import cck.tree.VariableNode;
import cck.util.VariableTableModel;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

public class Variables extends ListPanel {

	private VariableNode var_node;

	private MethodGen methodGen;

	/**
	 * Table model for visualizing local variables.
	 */
	private VariableTableModel model = new VariableTableModel();

	public void update() {
		LocalVariableGen[] locals = getmodel().getLocalVariables();
		// Removes all locals first, so re-adding the rows cannot leave duplicates.
		// The rows become copies: BCEL clears the ranges of the method's own locals in
		// removeLocalVariables and getMethod.
		for (int i = 0; i < locals.length; i++)
			getmodel().update(i, locals[i] = (LocalVariableGen) locals[i].clone());
		methodGen.removeLocalVariables();
		
		for (int i = 0; i < locals.length; i++) {
			methodGen.addLocalVariable(locals[i].getName(), locals[i].getType(),
					locals[i].getIndex(), locals[i].getStart(), locals[i].getEnd()).setLiveToEnd(locals[i].getLiveToEnd());
		}
	}

	private VariableTableModel getmodel() {
		return model;
	}

	private void initialize() {
		// The model must be set first, because the columns below are looked up by the names it
		// reports, and getColumn throws if a name is absent.
		getTable().setModel(model);

		getTable().getColumn("Type").setMinWidth(120);
		getTable().getColumn("Name").setMinWidth(100);
		getTable().getColumn("Index").setMaxWidth(60);
		getTable().getColumn("To").setMaxWidth(60);
		getTable().getColumn("From").setMaxWidth(60);
	}

	public TreeNode getTreeNode() {
		return var_node;
	}

	public void Add() {
		// Abstract and native methods have no code, so there is no instruction range for a
		// variable.
		if (methodGen.isAbstract() || methodGen.isNative())
			return;

		// Without an instruction list both handles stay null and the variable has no range.
		InstructionHandle ih_s = methodGen.getInstructionList() != null ? methodGen
				.getInstructionList().getStart()
				: null;
		InstructionHandle ih_e = methodGen.getInstructionList() != null ? methodGen
				.getInstructionList().getEnd()
				: null;

		// This overload lets BCEL choose the slot index; the variable spans the method's whole
		// code.
		LocalVariableGen var = methodGen.addLocalVariable("new_var", Type.INT,
				ih_s, ih_e);
		getmodel().addRow(var);

		// The new row is last, so with three rows before it, i is 3.
		int i = getmodel().getRowCount() - 1;

		getTable().getSelectionModel().setSelectionInterval(i, i);
		// add is true, so the dialog opens even when it was not showing.
		Edit(i, true);
	}

	public void Edit(int i, boolean add) {
		// When not adding, this only retargets an already open dialog, so selecting a row alone
		// never opens it.
		if (VariableDialog.getInstance(null).isShowing() || add) {
			LocalVariableGen var = getmodel().getRow(i);

			if (var == null) {
				return;
			}

			// Records which row update(LocalVariableGen) must replace; because the dialog gets a
			// clone, its changes reach the table only through that call.
			this.current_index = i;

			// separate data model
			VariableDialog.getInstance(null).display(this, methodGen, (LocalVariableGen)var.clone());

			VariableDialog.getInstance(null).show();
		}
	}

	public void update(LocalVariableGen m) {
		if (current_index >= 0) {
			LocalVariableGen local = getmodel().getRow(current_index);
			// Clearing start and end detaches the old entry from its instruction handles before
			// the row is replaced; the method's locals are rewritten only when update() runs.
			local.setStart(null);
			local.setEnd(null);
			getmodel().update(current_index, m);
		}
	}

	public void Remove(int i) {
		if (i >= 0) {
			LocalVariableGen local = getmodel().getRow(i);
			// Detaches the variable from its instruction handles before removing it from the
			// method and the table.
			local.setStart(null);
			local.setEnd(null);
			methodGen.removeLocalVariable(local);	
			getmodel().removeRow(i);
			// No row is being edited any more, so the index is reset and the dialog closed.
			current_index = -1;
			VariableDialog.getInstance(null).dispose();
		}
	}

	public Variables() {
	}

	public Variables(MethodGen methodGen, VariableNode var_node) {
		this.var_node = var_node;
		this.methodGen = methodGen;
		initialize();

		// Registers the shared dialog with the class tree.
		var_node.getClassTree().addDialog(VariableDialog.getInstance(var_node.getClassTree()
				.getMain()));

		LocalVariableGen[] locals = methodGen.getLocalVariables();
		for (int i = 0; i < locals.length; i++) {
			// Rows hold the generator's own LocalVariableGen objects until update() swaps them for
			// copies.
			model.addRow(locals[i]);
		}
	}
}
