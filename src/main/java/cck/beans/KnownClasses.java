package cck.beans;

import cck.util.Properties;
import cck.util.PropertyChangeObserver;

import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.Type;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/** Combination of a text input field and a pop-up menu which lists a
 * set of well-known class names.
 * The set of known classes is determined at startup and is re-sorted
 * when the properties change.
 *
 */

public class KnownClasses extends javax.swing.JPanel implements java.awt.event.ActionListener {
	/**
	 * Enter in the text field records its text as a known class. Pressing the select button opens
	 * the pop-up menu.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.MouseListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == KnownClasses.this.gettype()) 
				connEtoC2();
		};
		public void mouseClicked(java.awt.event.MouseEvent e) {};
		public void mouseEntered(java.awt.event.MouseEvent e) {};
		public void mouseExited(java.awt.event.MouseEvent e) {};
		public void mousePressed(java.awt.event.MouseEvent e) {
			if (e.getSource() == KnownClasses.this.getselect()) 
				connEtoC1(e);
		};
		public void mouseReleased(java.awt.event.MouseEvent e) {};
	};
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Mutable use counter. The same instances are shared through one map by FrequencySortedSet and
	 * its comparator.
	 */
	static class Int { int val = 0; };
  	private javax.swing.JButton ivjselect = null;

  /** Set of well-known classes.
   */
  private static Collection known_classes;
	private javax.swing.JTextField ivjtype = null;
  /** List of changes listeners
   */
  private HashSet listeners = new HashSet();

  private static String sort_by;
  private static int    classlist_size;

  static {
    // Runs when the class loads. It requires cck.classlist, cck.classlist_size and cck.sort_by to
    // be set, and re-sorts on every property change.
    Properties.addObserver(new PropertyChangeObserver() {
	public void notifyPropertyChange() { defineClassesManager(); }
      });

    defineClassesManager();
  }

  /** Add class to list of well-known classes. Priority is based
   * either on name or frequency of use,
   * depending on "cck.sort_by".
   * @param clazz name of new class
   */

  public void addClass(String clazz) {
    // Null and empty names are ignored.
    if((clazz == null) || clazz.equals(""))
      return;

    if(known_classes == null)
      defineClassesManager();

    // With "name" order a repeated name changes nothing. With "frequency" order it raises that
    // name's count.
    known_classes.add(clazz);

    setClassName(clazz);
  }

  /** Add an action listener.
   @param l listener to be informed on changes
   */
  public void addActionListener(ActionListener l) {
    listeners.add(l);
  }

  /** Implementation of ActionListener interface. Called when
   * a menu item in the pull-down menu is selected.
   * The action affects the accompanying text field, so we reset
   * its content to the selected class, then inform all listeners.
   * @param e Event on the menu items
   */
  public void actionPerformed(ActionEvent e) {
    // When the text field fires, its text stays as typed. A menu item's label becomes the class
    // name. All listeners then get the original event.
    if(e.getSource() != gettype())
      gettype().setText(((JMenuItem)e.getSource()).getText());

    for(Iterator i=listeners.iterator(); i.hasNext(); ) {
      ActionListener l = (ActionListener)i.next();
      l.actionPerformed(e);
    }
  }

  /** Take the class name from the text field,
   * and add it to the list of well-known classes.
   * @return class name from text field
   */
  public String getClassName() {
    // Reading the name also records it, so with frequency order every call raises its count.
    addClass(gettype().getText());

    return gettype().getText();
  }

  /**
  * connEtoC1:  (select.mouse.mousePressed(java.awt.event.MouseEvent) --> KnownClasses.mouseButtonPressed(Ljava.awt.event.MouseEvent;)V)
  */
  private void connEtoC1(java.awt.event.MouseEvent arg1) {
    try {
      mouseButtonPressed(arg1);
    } catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
    }
  }

  /**
  * Return the select property value.
  * @return javax.swing.JButton
  */
  private javax.swing.JButton getselect() {
    if (ivjselect == null) {
      try {
	ivjselect = new javax.swing.JButton();
	ivjselect.setName("select");
	ivjselect.setText("");
	ivjselect.setMaximumSize(new java.awt.Dimension(22, 22));
	// If the image is not on the class path this throws, and the size and margin settings below
	// are skipped.
	ivjselect.setIcon(new ImageIcon(getClass().getResource("/images/SELECT.gif")));
	ivjselect.setPreferredSize(new java.awt.Dimension(22, 22));
	ivjselect.setMinimumSize(new java.awt.Dimension(22, 22));
	ivjselect.setMargin(new java.awt.Insets(2, 14, 2, 14));
      } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }

    return ivjselect;
  }

  /**
  * Return the type property value.
  * @return javax.swing.JTextField
  */
  public javax.swing.JTextField gettype() {
    if (ivjtype == null) {
      try {
	ivjtype = new javax.swing.JTextField();
	ivjtype.setName("type");
	ivjtype.setPreferredSize(new java.awt.Dimension(170, 22));
	ivjtype.setMinimumSize(new java.awt.Dimension(170, 22));
	ivjtype.setMaximumSize(new java.awt.Dimension(21647, 22));
      } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }

    return ivjtype;
  }

  /**
   * Ignores the given exception.
   * @param exception java.lang.Throwable
   */

  private void handleException(java.lang.Throwable exception) {
  }

  /**
   * Method to initialize the connections.
   * @exception java.lang.Exception The exception description.
   */
  private void initConnections() throws java.lang.Exception {
    /* Set the initial connection state between the components */
    getselect().addMouseListener(ivjEventHandler);
    gettype().addActionListener(ivjEventHandler);
  }

  /**
   * Initialize the bean class.
   */
  private void initialize() {
    try {
      /* Set up the bean, its layout, and content panes */
      setName("KnownClasses2");
      setPreferredSize(new java.awt.Dimension(200, 25));
      setLayout(new java.awt.GridBagLayout());
      setSize(200, 25);
      setMaximumSize(new java.awt.Dimension(2147, 25));
      setMinimumSize(new java.awt.Dimension(150, 25));
      java.awt.GridBagConstraints constraintsType = new java.awt.GridBagConstraints();
      constraintsType.gridx = 0; constraintsType.gridy = 0;
      constraintsType.fill =  GridBagConstraints.HORIZONTAL;
      constraintsType.anchor = GridBagConstraints.WEST;
      constraintsType.weightx = 1.0;
      add(gettype(), constraintsType);

      java.awt.GridBagConstraints constraintsSelect = new java.awt.GridBagConstraints();
      constraintsSelect.gridx = 1; constraintsSelect.gridy = 0;
      // The button ends both its row and its column.
      constraintsSelect.gridwidth = GridBagConstraints.REMAINDER;

      constraintsSelect.gridheight = GridBagConstraints.REMAINDER;
      constraintsSelect.anchor = GridBagConstraints.EAST;
      add(getselect(), constraintsSelect);

      initConnections();
    } catch (java.lang.Throwable exception) {
      handleException(exception);
    }

    gettype().addActionListener(this);
  }

  /** Main method, used in development
   * Starts a frame which hosts one instance of KnownClasses
   */
  public static void main(java.lang.String[] args) {
    try {
      JFrame frame = new JFrame();
      KnownClasses aKnownClasses;
      aKnownClasses = new KnownClasses();
      frame.setContentPane(aKnownClasses);
      frame.setSize(aKnownClasses.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
	  public void windowClosing(java.awt.event.WindowEvent windowEvent) {
	    System.exit(0);
	  };
	});
      frame.show();
      java.awt.Insets insets = frame.getInsets();
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    } catch (java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  /** Create a pop-up menu using the set of well-known classes.
   * @return new pop-up menu
  */
   private JPopupMenu getClasses() {		       
	 JPopupMenu classes = new javax.swing.JPopupMenu();
	 classes.setName("Classes");
	 // A new menu is built on each press, so it shows the current order.
	 for(Iterator i = known_classes.iterator(); i.hasNext();) {
	    JMenuItem mi = new JMenuItem(i.next().toString());
	    mi.addActionListener(this);
	    classes.add(mi);
	 }
	 
	 classes.setMaximumSize(new java.awt.Dimension(300, 300));
	 classes.setMinimumSize(new java.awt.Dimension(147, 5));
      return classes;
   }

  public void setClassName(String clazz) {
    gettype().setText(clazz);
  }

  /**
  * connEtoC2:  (type.action.actionPerformed(java.awt.event.ActionEvent) --> KnownClasses.addClass(Ljava.lang.String;)V)
  */
  private void connEtoC2() {
    try {
      addClass(gettype().getText());
    } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
    }
  }

  /**
   * Show the pop-up menu of known classes below the text field.
   */
  public void mouseButtonPressed(java.awt.event.MouseEvent e) {
      if(isEnabled())
	  getClasses().show(gettype(), 0, gettype().getHeight()-2);
  }

    public void setEnabled(boolean enable) {
	super.setEnabled(enable);
	gettype().setEnabled(enable);
	getselect().setEnabled(enable);
    }

  /**
   * Build the set of known classes from "cck.classlist" if needed and
   * re-sort it by the policy in "cck.sort_by", limited to "cck.classlist_size".
   */

  private static void defineClassesManager() {
    // The comma, space or tab separated list is parsed only once. Later calls only re-sort the
    // current set.
    if(known_classes == null) {
      String str = (String)Properties.getProperty("cck.classlist");
      StringTokenizer tokenizer = new StringTokenizer(str, ", \t");
      known_classes = new ArrayList();

      while(tokenizer.hasMoreTokens())
	known_classes.add(tokenizer.nextToken());
    }

    TreeSet s = null;
    final int size = ((Integer)Properties.getProperty("cck.classlist_size")).intValue();

    String p = (String)Properties.getProperty("cck.sort_by");

    // Returns early when neither the policy nor cck.classlist_size changed.
    if(p.equals(sort_by) && (size == classlist_size)) // No change in policy or size, return
      return;

    sort_by = p;
    classlist_size = size;

    if(p.equals("name"))
      s = new SizeLimitedSortedSet(size, new Comparator() {
	  public int compare(Object a, Object b) {
	    return ((String)a).compareTo((String)b);
	  }
	});
    else { // "frequency"

      // A fresh map is made each time the set is built in frequency order, so all counts restart
      // at zero.
      final HashMap map = new HashMap();

      s = new FrequencySortedSet(map, size, new Comparator() {
	  final Int getInt(Object o) {
	    Int x = (Int)map.get(o);

	    if(x == null)
	      map.put(o, x = new Int());

	    return x;
	  }

	  public int compare(Object a, Object b) {
	    Int aa = getInt(a);
	    Int bb = getInt(b);

	    if ((a == null) || (b == null) || (aa == null) || (bb == null))
	      throw new RuntimeException("Error unknown class: " + a + ":" + b + ":" + aa + ":" + bb);

	    // A higher count sorts first and ties sort by name. Counts a=3, b=1 give 1-3=-2, so a
	    // comes before b.
	    int diff = bb.val - aa.val;
	    if(diff == 0)
	      return ((String)a).compareTo((String)b);
	    else
	      return diff;
	  }
	});
    }

    // Adding through the limited set drops entries beyond cck.classlist_size.
    s.addAll(known_classes);
    known_classes = s;
  }
  /** Get type of field or return type of method.
   */
  public Type getType() {
    // Converts the dotted class name to a signature, then to a Type. Like getClassName, it records
    // the name.
    return Type.getType(Utility.getSignature(getClassName()));
  }

  /** Get type field
   */
  public JTextField getTypeField() {
    return gettype();
  }

    public KnownClasses() {
	super();
	initialize();
    }
} //class KnownClasses
