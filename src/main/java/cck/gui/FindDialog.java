/*
 * Searches the class tree of the owning Main for a class, field or method node whose name matches
 * the text in an editable combo box, and selects the first match. Each search starts from the
 * tree's current node. It walks a flat list of those nodes, built by traverse, forward or backward
 * according to the Up/Down radio buttons, with options for case matching and whole-name matching.
 * The list is cached between searches and rebuilt only after a TreeModelListener callback marks
 * the tree as changed. When nothing matches, the status line reports the search text and the
 * toolkit beeps.
 */
package cck.gui;

import cck.tree.ClassNode;
import cck.tree.FieldNode;
import cck.tree.MethodNode;
import cck.tree.TreeNode;
import cck.util.Factory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Dialog for searching class, field and method nodes in the class tree
 * by name.
 */
public class FindDialog extends JDialog implements TreeModelListener {
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private JButton ivjJButton1 = null;
  private JButton ivjJButton2 = null;
  private JPanel ivjJDialogContentPane = null;
  private JLabel ivjJLabel1 = null;
  private JComboBox ivjWhat = null;
  private JPanel ivjJPanel1 = null;
  private GridLayout ivjJPanel1GridLayout = null;
  private JPanel ivjJPanel2 = null;
  private JPanel ivjJPanel3 = null;
  private JCheckBox ivjCase = null;
  private JRadioButton ivjDown = null;
  private GridLayout ivjJPanel2GridLayout = null;
  private GridLayout ivjJPanel3GridLayout = null;
  private JRadioButton ivjUp = null;
  private JCheckBox ivjWhole = null;

  /**
   * Owner window and access point for the class tree and status line; it is null only with the
   * no-argument constructor, which registers no tree listener.
   */
  private Main          main;
  /**
   * Set by any of the four model callbacks and cleared by find() after it rebuilds cached, so
   * several edits between searches cost a single rebuild.
   */
  private boolean       tree_changed = false;
  private ArrayList     cached       = null;
  /**
   * A string is added to the combo only the first time it is searched, and it is stored before any
   * lowercasing, so Foo and foo count as two entries.
   */
  private HashSet       whats        = new HashSet(); // Previous searches

  /**
   * Collection of all interesting children of node recursively.
   */
  private static void traverse(ArrayList c, TreeNode node) {
    // A node is added before its children, which are visited in index order, so the list runs top
    // to bottom in tree order, and the up and down steps in find() follow that order.
    if(node instanceof ClassNode || node instanceof FieldNode || node instanceof MethodNode)
      c.add(node);

    int count = node.getChildCount();
    for(int i = 0; i < count; i++) {
      traverse(c, (TreeNode)node.getChildAt(i));
    }
  }

  public void treeNodesChanged(TreeModelEvent e)     { tree_changed = true; } 
  public void treeNodesInserted(TreeModelEvent e)    { tree_changed = true; }
  public void treeNodesRemoved(TreeModelEvent e)     { tree_changed = true; }
  public void treeStructureChanged(TreeModelEvent e) { tree_changed = true; }

  /**
   * Options are read at the moment of each call, so changing a checkbox or the direction affects
   * only the next search.
   */
  private void find() {
    String s = (String)getWhat().getSelectedItem();

    // An empty or missing entry ends the search with no status message and no beep.
    if(s == null || "".equals(s))
      return;

    if(whats.add(s)) // Remember new search string
      getWhat().addItem(s);

    boolean c = getCase().isSelected();
    // When case is ignored, both the search text and each node name are lowercased with the
    // default locale before they are compared.
    if(!c) s = s.toLowerCase();

    TreeNode current = main.getClassTree().getCurrentNode();
    if(current == null || !current.isValid()) // Might be deleted already
      current = main.getClassTree().getRoot();

    // The start node is selected first, so when the current node was invalid, the root stays
    // selected even if no match is found.
    main.getClassTree().setSelectedNode(current);

    // The rebuild must happen before the indexOf lookup below; otherwise the current node would be
    // looked up in a list from before the tree changed.
    if(tree_changed || cached == null) { // Cache node on first call or when tree changed
      cached = new ArrayList();
      traverse(cached, main.getClassTree().getRoot());
      tree_changed = false;
    }

    boolean  up    = getUp().isSelected();
    // Search starts at current node. A current node that is not a class, field or method is not
    // in the list, so the search starts just before the first entry (down) or after the last (up).
    int start = up? cached.size() : -1;
    int j = cached.indexOf(current);
    if(j >= 0)
      start = j;

    int      incr  = up? -1 : 1;
    // end is the last index visited in the search direction, so the loop stops one step past it:
    // at -1 going up, or at size going down.
    int      end   = up?  0 : cached.size() - 1;
    boolean  whole = getWhole().isSelected();
    TreeNode node  = null;

    // The start node itself is never checked, and the search does not wrap around. With 5 nodes
    // and start 2, down checks indices 3 and 4, and up checks 1 and 0. Going down from the last
    // index, or up from index 0, the loop does not run at all; nor does it in an empty list.
    for(int i = start + incr; i != end + incr; i += incr) {
      TreeNode n = (TreeNode)cached.get(i);
      String sn  = n.getName();

      if(!c) sn = sn.toLowerCase();

      // && binds tighter than ||, so this reads (whole and equal) or (not whole and contained);
      // with the text get, whole words matches only a node named get, while without it getName and
      // target also match.
      if(whole && s.equals(sn) || !whole && sn.indexOf(s) >= 0) {
	node = n;
	break;
      }
    }

    if(node != null)
      main.getClassTree().setSelectedNode(node);
    else {
      // The message uses the combo's selected item rather than s, so it shows the text as typed
      // even when s was lowercased.
      main.getStatus().setText(getWhat().getSelectedItem() + ": not found");
      Factory.TOOLKIT.beep();
    }
  }

  private void connEtoM1(ActionEvent arg1) {
    try {
      this.dispose();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private JCheckBox getCase() {
    if(ivjCase == null) {
      try {
	ivjCase = new JCheckBox();
	ivjCase.setName("Case");
	ivjCase.setMnemonic('m');
	ivjCase.setText("Match case");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjCase;
  }

  /**
   * These public getters expose the option states, and each builds its widget on first use, like
   * the private getters.
   */
  public boolean getCaseSelected() { return getCase().isSelected(); }  

  /**
   * Down is the only direction selected at start, so a fresh dialog searches downward.
   */
  private JRadioButton getDown() {
    if(ivjDown == null) {
      try {
	ivjDown = new JRadioButton();
	ivjDown.setName("Down");
	ivjDown.setSelected(true);
	ivjDown.setMnemonic('d');
	ivjDown.setText("Down");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjDown;
  }

  public boolean getDownSelected() { return getDown().isSelected(); }  

  private JButton getJButton1() {
    if(ivjJButton1 == null) {
      try {
	ivjJButton1 = new JButton();
	ivjJButton1.setName("JButton1");
	ivjJButton1.setMnemonic('f');
	ivjJButton1.setText("Find");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJButton1;
  }

  private JButton getJButton2() {
    if(ivjJButton2 == null) {
      try {
	ivjJButton2 = new JButton();
	ivjJButton2.setName("JButton2");
	ivjJButton2.setMnemonic('c');
	ivjJButton2.setText("Close");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJButton2;
  }

  /**
   * The label, the combo and Find sit in row 0, and Close sits in row 1 of column 2. The options
   * panel sits below the text across two columns and two rows; only it has weights, so it alone
   * takes extra space when the dialog grows.
   */
  private JPanel getJDialogContentPane() {
    if(ivjJDialogContentPane == null) {
      try {
	ivjJDialogContentPane = new JPanel();
	ivjJDialogContentPane.setName("JDialogContentPane");
	ivjJDialogContentPane.setLayout(new GridBagLayout());
	ivjJDialogContentPane.setAlignmentY(0.0F);
	{
	  GridBagConstraints constraintsJLabel1 = new GridBagConstraints();
            constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 0;
            constraintsJLabel1.insets = new Insets(4, 4, 4, 4);
            getJDialogContentPane().add(getJLabel1(), constraintsJLabel1);
	}

	{
	  GridBagConstraints constraintsWhat = new GridBagConstraints();
	  constraintsWhat.gridx = 1; constraintsWhat.gridy = 0;
	  constraintsWhat.fill = GridBagConstraints.HORIZONTAL;
	  constraintsWhat.insets = new Insets(4, 4, 4, 4);
	  getJDialogContentPane().add(getWhat(), constraintsWhat);
	}

	{
	  GridBagConstraints constraintsJButton1 = new GridBagConstraints();
	  constraintsJButton1.gridx = 2; constraintsJButton1.gridy = 0;
	  constraintsJButton1.fill = GridBagConstraints.HORIZONTAL;
	  constraintsJButton1.insets = new Insets(4 ,4, 4, 4);
	  getJDialogContentPane().add(getJButton1(), constraintsJButton1);
	}

	{
	  GridBagConstraints constraintsJButton2 = new GridBagConstraints();
	  constraintsJButton2.gridx = 2; constraintsJButton2.gridy = 1;
	  constraintsJButton2.fill = GridBagConstraints.HORIZONTAL;
	  constraintsJButton2.insets = new Insets(4, 4, 4, 4);
	  getJDialogContentPane().add(getJButton2(), constraintsJButton2);
	}

	{
	  GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
	  constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 1;
	  constraintsJPanel1.gridwidth = 2;
	  constraintsJPanel1.gridheight = 2;
	  constraintsJPanel1.fill  = GridBagConstraints.BOTH;
	  constraintsJPanel1.weightx = 1.0;
	  constraintsJPanel1.weighty = 1.0;
	  constraintsJPanel1.insets = new Insets(4, 4, 4, 4);
	  getJDialogContentPane().add(getJPanel1(), constraintsJPanel1);
	}

      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }

  private JLabel getJLabel1() {
    if(ivjJLabel1 == null) {
      try {
	ivjJLabel1 = new JLabel();
	ivjJLabel1.setName("JLabel1");
	ivjJLabel1.setText("Find what: ");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJLabel1;
  }

  private JPanel getJPanel1() {
    if(ivjJPanel1 == null) {
      try {
	ivjJPanel1 = new JPanel();
	ivjJPanel1.setName("JPanel1");
	ivjJPanel1.setLayout(getJPanel1GridLayout());
	getJPanel1().add(getJPanel2(), getJPanel2().getName());
	getJPanel1().add(getJPanel3(), getJPanel3().getName());
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJPanel1;
  }

  /**
   * Returns a new layout on each call. With the default single row, GridLayout ignores the column
   * count and places the two option panels side by side.
   */
  private GridLayout getJPanel1GridLayout() {
    java.awt.GridLayout ivjJPanel1GridLayout = null;
    try {
      ivjJPanel1GridLayout = new java.awt.GridLayout();
      ivjJPanel1GridLayout.setColumns(2);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjJPanel1GridLayout;
  }

  private JPanel getJPanel2() {
    if(ivjJPanel2 == null) {
      try {
	ivjJPanel2 = new JPanel();
	ivjJPanel2.setName("JPanel2");
	ivjJPanel2.setBorder(Factory.getBorder("Direction"));
	ivjJPanel2.setLayout(getJPanel2GridLayout());
	getJPanel2().add(getUp(), getUp().getName());
	getJPanel2().add(getDown(), getDown().getName());
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJPanel2;
  }

  /**
   * Two rows by one column stack Up above Down.
   */
  private GridLayout getJPanel2GridLayout() {
    java.awt.GridLayout ivjJPanel2GridLayout = null;
    try {
      ivjJPanel2GridLayout = new java.awt.GridLayout(2, 1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjJPanel2GridLayout;
  }

  private JPanel getJPanel3() {
    if(ivjJPanel3 == null) {
      try {
	ivjJPanel3 = new JPanel();
	ivjJPanel3.setName("JPanel3");
	ivjJPanel3.setBorder(Factory.getBorder("Options"));
	ivjJPanel3.setLayout(getJPanel3GridLayout());
	getJPanel3().add(getCase(), getCase().getName());
	getJPanel3().add(getWhole(), getWhole().getName());
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJPanel3;
  }

  private GridLayout getJPanel3GridLayout() {
    java.awt.GridLayout ivjJPanel3GridLayout = null;
    try {
      ivjJPanel3GridLayout = new java.awt.GridLayout(2, 1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjJPanel3GridLayout;
  }

  private JRadioButton getUp() {
    if(ivjUp == null) {
      try {
	ivjUp = new JRadioButton();
	ivjUp.setName("Up");
	ivjUp.setMnemonic('u');
	ivjUp.setText("Up");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjUp;
  }

  public boolean getUpSelected() { return getUp().isSelected(); }  

  /**
   * Public and editable, so the user can type new text or pick an earlier search from the list
   * that find() fills.
   */
  public JComboBox getWhat() {
    if(ivjWhat == null) {
      try {
	ivjWhat = new JComboBox();
	ivjWhat.setName("What");
	ivjWhat.setAlignmentY(0.0F);
	ivjWhat.setEditable(true);
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjWhat;
  }

  private JCheckBox getWhole() {
    if(ivjWhole == null) {
      try {
	ivjWhole = new JCheckBox();
	ivjWhole.setName("Whole");
	ivjWhole.setMnemonic('w');
	ivjWhole.setText("Whole words");
      } catch (Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjWhole;
  }

  public boolean getWholeSelected() { return getWhole().isSelected(); }  

  private void handleException(Throwable exception) {
  }

  private void initConnections() throws Exception {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }

  /**
   * Exceptions from building the layout or wiring the buttons go to handleException, whose body is
   * empty, so they are dropped.
   */
  private void initialize() {
    try {
      setName("FindDialog");
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setSize(350, 154);
      setTitle("Find");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
    {
      // One ButtonGroup makes Up and Down mutually exclusive, so getUp().isSelected() alone
      // decides the direction in find().
      ButtonGroup group = new ButtonGroup();
      group.add(getUp());
      group.add(getDown());
    }
    // This listener invalidates the cached node list whenever the tree changes. It reaches the
    // tree through main, so main must be set before initialize() runs; the no-argument
    // constructor has no tree.
    if(main != null)
      main.getClassTree().getmodel().addTreeModelListener(this);
  }

  /**
   * Runs the dialog alone with no Main, so only the layout can be seen; closing the window exits
   * the JVM.
   */
  public static void main(String[] args) {
    try {
      FindDialog ivjFind;
      ivjFind = new FindDialog();
      ivjFind.setModal(true);
      ivjFind.addWindowListener(new java.awt.event.WindowAdapter() {
	public void windowClosing(java.awt.event.WindowEvent e) { 
	  System.exit(0); 
	};
});
      ivjFind.show();
      java.awt.Insets insets = ivjFind.getInsets();
      ivjFind.setSize(ivjFind.getWidth() + insets.left + insets.right, ivjFind.getHeight() + insets.top + insets.bottom);
      ivjFind.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JDialog");
      exception.printStackTrace(System.out);
    }
  }

  private void connEtoC1(ActionEvent arg1) {
    try {
      find();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public FindDialog() {
    super();
    initialize();
  }

  public FindDialog(Main m) {
    super(m);
    main = m;
    initialize();
  }

  /**
   * Close (JButton2) disposes the dialog and leaves cached and whats as they are; Find (JButton1)
   * runs find(), and connEtoC1 swallows any exception it throws.
   */
  class IvjEventHandler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if(e.getSource() == FindDialog.this.getJButton2())
	connEtoM1(e);
      if(e.getSource() == FindDialog.this.getJButton1()) 
	connEtoC1(e);
    };
  };
}
