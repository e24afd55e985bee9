package cck.beans;

import cck.gui.ExceptionDialog;
import cck.tree.ExceptionNode;
import cck.tree.TreeNode;
import cck.util.ExceptionTableModel;
import cck.util.Factory;

import org.apache.bcel.generic.CodeExceptionGen;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;

/**
 * Table of the exception handlers of one MethodGen. Edits go to the model until update() writes
 * them back.
 */
public class ExceptionHandlers extends ListPanel {

	private ExceptionNode exc_node;

	private MethodGen methodGen;

	private ExceptionTableModel model = new ExceptionTableModel();

	public void update() {
		CodeExceptionGen[] handlers = getmodel().getExceptionHandlers();
		// Removes all handlers first, then adds one per row in table order. The new handlers
		// become the rows, and the old ones stop targeting their instructions.
		methodGen.removeExceptionHandlers();

		for (int i = 0; i < handlers.length; i++) {
			getmodel().update(i, methodGen.addExceptionHandler(handlers[i].getStartPC(),
					handlers[i].getEndPC(), handlers[i].getHandlerPC(), handlers[i].getCatchType()));
			clear(handlers[i]);
		}
	}

	/**
	 * The handler stops targeting its instructions, so they may be removed from the code.
	 */
	private static void clear(CodeExceptionGen c) {
		c.setStartPC(null);
		c.setEndPC(null);
		c.setHandlerPC(null);
	}

	private ExceptionTableModel getmodel() {
		return model;
	}

	private void initialize() {
		getTable().setModel(model);

		getTable().getColumn("From").setMaxWidth(60);
		getTable().getColumn("To").setMaxWidth(60);
		getTable().getColumn("Handler").setMaxWidth(60);
		getTable().getColumn("Catch type").setMinWidth(150);
	}

	public TreeNode getTreeNode() {
		return exc_node;
	}

	public void Add() {
		// Abstract and native methods have no code to protect.
		if (methodGen.isAbstract() || methodGen.isNative()) {
			exc_node.getClassTree().getMain().getStatus().setText(
					"Method " + methodGen.getName() + " has no code for an exception handler");
			Factory.TOOLKIT.beep();
			return;
		}

		InstructionHandle ih_s = methodGen.getInstructionList().getStart();
		InstructionHandle ih_e = methodGen.getInstructionList().getEnd();

		// The placeholder covers the whole code, handles any exception and starts at the first
		// instruction, until it is edited.
		CodeExceptionGen c = methodGen.addExceptionHandler(ih_s, ih_e, ih_s, null);
		getmodel().addRow(c);

		int i = getmodel().getRowCount() - 1;

		getTable().getSelectionModel().setSelectionInterval(i, i);
		Edit(i, true);
	}

	public void Edit(int i, boolean add) {
		// Selecting a row only refreshes the dialog when it is already open.
		if (ExceptionDialog.getInstance(null).isShowing() || add) {
			CodeExceptionGen c = getmodel().getRow(i);

			if (c == null) {
				return;
			}

			this.current_index = i;

			// The dialog edits a clone; the row changes only when update(CodeExceptionGen) is
			// called back.
			ExceptionDialog.getInstance(null).display(this, methodGen, (CodeExceptionGen) c.clone());

			ExceptionDialog.getInstance(null).show();
		}
	}

	public void update(CodeExceptionGen c) {
		// A value of -1 after Remove makes this a no-op.
		if (current_index >= 0) {
			// The edited values go into the row, which stays the method's own handler; the copy
			// stops targeting the instructions the dialog gave it.
			CodeExceptionGen row = getmodel().getRow(current_index);
			row.setStartPC(c.getStartPC());
			row.setEndPC(c.getEndPC());
			row.setHandlerPC(c.getHandlerPC());
			row.setCatchType(c.getCatchType());
			clear(c);
			getmodel().update(current_index, row);
		}
	}

	public void Remove(int i) {
		if (i >= 0) {
			CodeExceptionGen c = getmodel().getRow(i);
			clear(c);
			methodGen.removeExceptionHandler(c);
			getmodel().removeRow(i);
			current_index = -1;
			ExceptionDialog.getInstance(null).dispose();
		}
	}

	public ExceptionHandlers(MethodGen methodGen, ExceptionNode exc_node) {
		this.exc_node = exc_node;
		this.methodGen = methodGen;
		initialize();

		exc_node.getClassTree().addDialog(ExceptionDialog.getInstance(exc_node.getClassTree()
				.getMain()));

		// Rows share the method's CodeExceptionGen objects.
		CodeExceptionGen[] handlers = methodGen.getExceptionHandlers();
		for (int i = 0; i < handlers.length; i++) {
			model.addRow(handlers[i]);
		}
	}
}
