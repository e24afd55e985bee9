/*
 * Leaf for one field of a class. Its FieldGen is made from the Field and the class's constant pool
 * on the first getField call. Opening its panel sets changed, and update then writes the FieldGen
 * back into the ClassGen in place of the stored Field.
 */
package cck.tree;

import org.apache.bcel.classfile.Field;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.FieldGen;

public class FieldNode extends TreeNode {
  private FieldGen fg;
  private Field field;
  private ClassGen clazz;
  private boolean changed; // Is fg set (implies that it was modified)

  public boolean isLeaf() { return true; }
  public boolean hasValue() { return true; }

  protected cck.beans.Panel getPanel() {
    changed = true;
    return new cck.beans.Field(getField(), this);
  }

  public FieldGen getField() {
    if(fg == null)
      fg = new FieldGen(field, clazz.getConstantPool());

    return fg;
  }

  public void update() {
    super.update();

    if(changed) {                                           //  changed field
      fg.removeAttributes(); // Clear attribute list
      // The old field is passed first and field is then reassigned to the new one, so a later
      // update replaces the current version.
      clazz.replaceField(field, field = fg.getField());    // Replace field
    }
  }

  public Field getOldField() { return field; }

  public FieldNode(Field field, ClassGen clazz, ClassTree tree) {
    super(field.getName(), tree);
    this.clazz = clazz;
    this.field = field;
    tooltip = field.toString();
  }

  /**
   * For a field built as a FieldGen: changed starts true so the first update writes it into the
   * class, and field stays null until then.
   */
  public FieldNode(FieldGen fg, ClassGen clazz, ClassTree tree) {
    super(fg.getName(), tree);
    this.clazz = clazz;
    this.fg    = fg;
    tooltip    = fg.toString();
    changed    = true;
  }
}
