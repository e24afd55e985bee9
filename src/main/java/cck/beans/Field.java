package cck.beans;

import cck.tree.FieldNode;
import cck.tree.TreeNode;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.FieldGen;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

/**
 * Editor panel for a single field: its access flags, its type and name,
 * and its constant value.
 */

public class Field extends Panel 
  implements ActionListener
{
  private TypeAndName          tan;
  private AccessFlags          flags;
  private Constant             constant;
  private FieldNode            field_node;
  private FieldGen             field;
  
  /**
   * Copies the edited type and name into the FieldGen, then lets the constant panel apply its own
   * value. Needs the two-argument constructor, since field and tan are null otherwise.
   */
  public void update() {    
    field.setType(tan.getType().getType());
    field.setName(tan.getNameField().getText());
    constant.update();
  }
  
  /**
   * Only the tree node's label follows the name field here. The FieldGen name is written in
   * update().
   */
  public void actionPerformed(ActionEvent e) {
    field_node.setName(tan.getNameField().getText());  
    field_node.getClassTree().getmodel().nodeChanged(field_node);
  }
  
  public TreeNode getTreeNode() { return field_node; }
  
  public void propertyChange(PropertyChangeEvent evt) {
    System.out.println(evt);
  }
  
  /** Only primitive types and java.lang.String may have a constant value.
   */
  static boolean checkType(String type) {
    // Accepts the type names indexed from T_BOOLEAN through T_LONG inclusive, plus
    // java.lang.String. Any other name gets false.
    for(int i=Constants.T_BOOLEAN; i <= Constants.T_LONG; i++)
      if(Constants.TYPE_NAMES[i].equals(type))
	return true;

    return type.equals("java.lang.String");
  }
  
  /** 
   * Ignores the given exception.
   * @param exception java.lang.Throwable: The Throwable object to handle
   */
  private void handleException(Throwable exception) {
  }
  
  /** 
   * Initialize the panel: layout, size and sub components.
   */
  private void initialize() {
    try { setName("Field"); 
      setLayout(new FlowLayout());
      /* Set the initial size of the panel */
      setSize(160, 120);
    } catch (Throwable e) { handleException(e); }  
    
    // This 400x250 size replaces the 160x120 set above, and it is also the preferred and minimum
    // size.
    Dimension dim = new Dimension(400, 250);
  
    setSize(dim.width, dim.height);
    setPreferredSize(dim);
    setMinimumSize(dim);

    // Adding order sets the left-to-right order in the FlowLayout. The no-argument constructor
    // has no sub-panels to add.
    if(flags != null) {
      add(flags);
      add(tan);
      add(constant);
    }
  }
  
  public static void main(java.lang.String[] args) {
    try {
      JFrame frame = new JFrame();
      Field aField;
      aField = new Field();
      frame.setContentPane(aField);
      frame.setSize(aField.getSize());
      frame.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {System.exit(0);};
      });
      frame.show();
      Insets insets = frame.getInsets();
      // Grows the frame by its insets so the panel keeps its full size. The insets are read only
      // after show().
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }
  
  AccessFlags getFlags() { return flags; }
  TypeAndName getTan()   { return tan;   }
  
  /**
   * Leaves field, field_node and the sub-panels null, so only the layout is set up.
   */
  public Field() {
    super();
    initialize();
  }

  /** Make field editable.
   */
  public Field(FieldGen f, FieldNode fn) {
    super();

    field_node = fn;
    field   = f;

    flags    = new AccessFlags(f);
    tan      = new TypeAndName(f);
    constant = new Constant(f, this);

    // Pressing Enter in the name field renames the tree node through actionPerformed.
    tan.getNameField().addActionListener(this);
    

    initialize();
  }

} //class Field
