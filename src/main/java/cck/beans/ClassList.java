/*
 * Swing panel that keeps an editable list of class names: a KnownClasses chooser on top, the list
 * in a scroll pane below, and Add and Remove buttons beside it. Add reads the chooser's name and
 * rejects empty or duplicate names and whatever the subclass's checkName reports; it shows the
 * message in the status bar reached through panel and beeps. Remove tells the subclass through
 * remove(String) before dropping the selected entry from the DefaultListModel. Child components
 * are created lazily by their getters and cached. initialize, called last in each constructor,
 * builds the layout and wires both buttons to one IvjEventHandler.
 */
package cck.beans;

import cck.util.Factory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class ClassList extends JPanel
{
	private JButton ivjJButton1 = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JButton ivjJButton2 = null;
	/**
	 * Set only by the two-argument constructor; the status messages in connEtoM1 and connEtoM2 are
	 * reached through it.
	 */
	private Panel panel;
	/**
	 * Used as the border title in initialize, which is why the constructor assigns it before
	 * calling initialize.
	 */
	private String title = "foo";

/**
 * Copies the model into a new array in list order; a model holding A then B gives {"A", "B"}, and
 * an empty model gives an empty array. The cast holds because connEtoM1 adds only strings.
 */
public String[] getTypes() {
	String[] types = new String[getmodel().size()];
	int i = 0;
	for (Enumeration e = getmodel().elements(); e.hasMoreElements(); i++)
		types[i] = (String) e.nextElement();
	return types;
}

/**
 * Subclass hook: returns an error message for a name that must not be added, or null to accept it.
 */
protected abstract String checkName(String name);

IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * The KnownClasses class variable.
 */
private KnownClasses ivjKnownClasses = null;
private DefaultListModel ivjmodel = null;
private JList ivjClasses = null;

/**
 * The first call creates and caches the button; if creation throws, the exception is printed and
 * the field may stay null.
 */
private JButton getJButton1()
{
	if (ivjJButton1 == null) {
		try {
			ivjJButton1 = new JButton();
			ivjJButton1.setName("JButton1");
			ivjJButton1.setText("Add");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	};
	return ivjJButton1;
}

private JButton getJButton2()
{
	if (ivjJButton2 == null) {
		try {
			ivjJButton2 = new JButton();
			ivjJButton2.setName("JButton2");
			ivjJButton2.setText("Remove");
			ivjJButton2.setActionCommand("Remove");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	};
	return ivjJButton2;
}

private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			// Calling the getter again here just returns the pane, because the field is already
			// set; this also triggers lazy creation of the list.
			getJScrollPane1().setViewportView(getClasses());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	};
	return ivjJScrollPane1;
}

private void handleException(Throwable exception)
{
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}

private void initialize()
{
	try
	{
		setName("Interfaces");
		setBorder(Factory.getBorder(title));
		setLayout(new GridBagLayout());
		setMaximumSize(new java.awt.Dimension(2147, 2147));
		setPreferredSize(new java.awt.Dimension(350, 150));
		setSize(350, 150);
		setMinimumSize(new java.awt.Dimension(350, 150));

		// Layout: KnownClasses sits at cell (0,0), the list at (0,1) spans three rows and takes
		// all spare space through its weights, Add is at (1,1) stretched horizontally, and Remove
		// is at (1,2).
		GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
		constraintsJScrollPane1.gridx = 0;
		constraintsJScrollPane1.gridy = 1;
		constraintsJScrollPane1.gridheight = 3;
		constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJScrollPane1.weightx = 1.0;
		constraintsJScrollPane1.weighty = 1.0;
		constraintsJScrollPane1.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJScrollPane1(), constraintsJScrollPane1);

		GridBagConstraints constraintsKnownClasses = new GridBagConstraints();
		constraintsKnownClasses.gridx = 0;
		constraintsKnownClasses.gridy = 0;
		constraintsKnownClasses.fill = java.awt.GridBagConstraints.BOTH;
		constraintsKnownClasses.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getKnownClasses(), constraintsKnownClasses);

		GridBagConstraints constraintsJButton2 = new GridBagConstraints();
		constraintsJButton2.gridx = 1;
		constraintsJButton2.gridy = 2;
		constraintsJButton2.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJButton2(), constraintsJButton2);

		GridBagConstraints constraintsJButton1 = new GridBagConstraints();
		constraintsJButton1.gridx = 1;
		constraintsJButton1.gridy = 1;
		constraintsJButton1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJButton1.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJButton1(), constraintsJButton1);
		// Wiring comes after all components are added; it also binds the list to the model.
		initConnections();
	}
	catch (Throwable exception)
	{
		handleException(exception);
	}
	// Runs after the try, so even if building failed the panel ends at 400 by 150, overriding the
	// 350 by 150 set above.
	java.awt.Dimension myDimension = new java.awt.Dimension(400, 150);
	setSize(myDimension.width, myDimension.height);
	setPreferredSize(myDimension);
	setMinimumSize(myDimension);
}

public static void main(String args[])
{
	try
	{
		javax.swing.JFrame frame = new javax.swing.JFrame();
		Interfaces aPanel = new Interfaces();
		frame.setContentPane(aPanel);
		frame.setSize(aPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) { System.exit(0); }
		});
		// Insets are read after show() because a frame reports its decoration sizes once
		// displayed. Adding them to the size keeps the content area at the panel's size.
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(
				frame.getWidth() + insets.left + insets.right,
				frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	}
	catch (Throwable exception)
	{
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

private void connEtoM1(ActionEvent arg1)
{
	try {
		String name = getKnownClasses().getClassName();
		// The checks run in the order empty, duplicate, checkName, and each rejection returns
		// before the model is touched.
		if (name == null || name.equals("")) {
			panel.getTreeNode().getClassTree().getMain().getStatus().setText("No class name given");
			Factory.TOOLKIT.beep();
			return;
		}
		if (getmodel().contains(name)) {
			panel.getTreeNode().getClassTree().getMain().getStatus().setText(name + " already in list");
			Factory.TOOLKIT.beep();
			return;
		}
		final String nameError = checkName(name);
		if (nameError != null) {
			panel.getTreeNode().getClassTree().getMain().getStatus().setText(nameError);
			Factory.TOOLKIT.beep();
			return;
		}
		getmodel().addElement(getKnownClasses().getClassName());
	}
	catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private boolean connEtoM2(ActionEvent arg1)
{
	boolean result = false;
	try {
		if (getClasses().getSelectedValue() == null) {
			Factory.TOOLKIT.beep();
			panel.getTreeNode().getClassTree().getMain().getStatus().setText("Nothing selected");
			return false;
		}
		// The subclass is told first, then the entry leaves the model; the result is
		// removeElement's report of whether the entry was present.
		remove((String) getClasses().getSelectedValue());
		result = getmodel().removeElement(getClasses().getSelectedValue());
	}
	catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
	return result;
}

private void connPtoP1SetTarget()
{
	try { getClasses().setModel(getmodel()); }
	catch (Throwable ivjExc) { handleException(ivjExc); }
}

/**
 * Return the KnownClasses
 * @return KnownClasses
 */
public KnownClasses getKnownClasses() {
	if (ivjKnownClasses == null) {
		try {
			ivjKnownClasses = new cck.beans.KnownClasses();
			ivjKnownClasses.setName("KnownClasses");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjKnownClasses;
}

public DefaultListModel getmodel() {
	if (ivjmodel == null) {
		try {
			ivjmodel = new DefaultListModel ();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmodel;
}

private void initConnections() throws java.lang.Exception {
	getJButton1().addActionListener(ivjEventHandler);
	getJButton2().addActionListener(ivjEventHandler);
	connPtoP1SetTarget();
}

class IvjEventHandler implements ActionListener
{
	public void actionPerformed(ActionEvent e) {
		// Both buttons share this handler, which dispatches by comparing the event source with the
		// cached buttons.
		if (e.getSource() == ClassList.this.getJButton1())
			connEtoM1(e);
		if (e.getSource() == ClassList.this.getJButton2())
			connEtoM2(e);
	};
};

public JList getClasses() {
	if (ivjClasses == null) {
		try {
			ivjClasses = new javax.swing.JList();
			ivjClasses.setName("Classes");
			ivjClasses.setBounds(0, 0, 160, 120);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjClasses;
}

/**
 * Returns the same model as getmodel, under the conventional getter name.
 */
public DefaultListModel getModel() {
	return getmodel();
}

/**
 * Subclass hook, called with the selected name before the name leaves the list.
 */
protected abstract void remove(String name);

public ClassList() {
	super();
	initialize();
}

public ClassList(String title, Panel panel) {
	super();
	this.title = title;
	this.panel = panel;
	initialize();
}
}
