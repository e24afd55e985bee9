/*
 * Edits the name and type of a BCEL NamedAndTyped item in a panel that holds a KnownClasses
 * component and a name text field. init shows the item's current type and name. Any action event
 * from the name field, the KnownClasses component or its type field writes both values back into
 * the item. initialize must run before init because it creates the two components that init fills;
 * both constructors keep that order.
 */
package cck.beans;

import cck.util.Factory;

import org.apache.bcel.generic.NamedAndTyped;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class TypeAndName extends JPanel implements ActionListener {
  private KnownClasses type;
  private JTextField 	  name;
  private NamedAndTyped nat;
  
  public TypeAndName() {
    initialize();
  }
  
  public TypeAndName(NamedAndTyped nat) {
    initialize();
    init(nat);
  }

  public void init(NamedAndTyped nat) {
    this.nat = nat;
    // The type is handed to the KnownClasses component in its string form.
    type.addClass(nat.getType().toString());
    name.setText(nat.getName());
  }

  public void actionPerformed(ActionEvent e) {
    // Before init, as with the no-arg constructor, there is nothing to write back to.
    if(nat == null)
      return;
    // The name and the type are both written back on every action, whichever component fired it.
    nat.setName(name.getText());
    nat.setType(type.getType());
  }


  private void handleException(Throwable exception) {
  }

  private void initialize() {
    try {
      setName("TypeAndName");
      setPreferredSize(new java.awt.Dimension(350, 60));
      setBorder(Factory.getBorder("Type and Name"));
      setLayout(new java.awt.FlowLayout());
      setSize(350, 60);
      setMinimumSize(new java.awt.Dimension(350, 60));
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    // These calls come after the ones above, so the panel ends up 400 by 60, not 350 by 60.
    Dimension d = new Dimension(400, 60);
    setSize(d.width, d.height);
    setPreferredSize(d);
    setMinimumSize(d);

    type = new KnownClasses();
    name = new JTextField();

    name.setMinimumSize(new Dimension(150, 22));
    name.setPreferredSize(new Dimension(170, 22));

    add(type);
    add(name);

    // Enter in the name field, and the actions of the type component and of its own text field,
    // all reach actionPerformed.
    name.addActionListener(this);
    type.addActionListener(this);
    type.getTypeField().addActionListener(this);
  }

  public static void main(java.lang.String[] args) {
    try {
      javax.swing.JFrame frame = new javax.swing.JFrame();
      TypeAndName aTypeAndName;
      aTypeAndName = new TypeAndName();
      frame.setContentPane(aTypeAndName);
      frame.setSize(aTypeAndName.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
                                public void windowClosing(java.awt.event.WindowEvent e) {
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

  public JTextField getNameField() {
    return name;
  }

  public KnownClasses getType() {
    return type;
  }
  
}
