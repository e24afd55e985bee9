package cck.beans;

import cck.util.Factory;

import org.apache.bcel.generic.FieldGen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The constant value of a field. Only fields of a primitive type or of java.lang.String may have
 * one (see Field.checkType); the input is disabled for the others.
 */
public class Constant extends JPanel implements ActionListener {
  private FieldGen   fg;
  private Field      field;
  private JTextField ivjValue = null;

  /**
   * Writes the value to the FieldGen for the field's type; an empty value removes the constant.
   * A number the type does not take, or a value on a field that is not final, throws, and Main
   * reports it instead of saving. A char is given by its code, as it is shown.
   */
  public void update() {
    String v    = getValue().getText();
    String type = fg.getType().toString();

    fg.cancelInitValue();

    if(v.equals("") || !Field.checkType(type))
      return;

    if(type.equals("int"))
      fg.setInitValue(Integer.parseInt(v));
    else if(type.equals("short"))
      fg.setInitValue(Short.parseShort(v));
    else if(type.equals("byte"))
      fg.setInitValue(Byte.parseByte(v));
    else if(type.equals("char"))
      fg.setInitValue((char)Integer.parseInt(v));
    else if(type.equals("boolean"))
      fg.setInitValue(v.equals("true") || v.equals("1"));
    else if(type.equals("long"))
      fg.setInitValue(Long.parseLong(v));
    else if(type.equals("float"))
      fg.setInitValue(Float.parseFloat(v));
    else if(type.equals("double"))
      fg.setInitValue(Double.parseDouble(v));
    else
      fg.setInitValue(v);
  }

  /**
   * The type field of the field's panel changed: enable the input if the type may have a
   * constant value.
   */
  public void actionPerformed(ActionEvent e) {
    getValue().setEnabled(Field.checkType(field.getTan().getType().getTypeField().getText()));
  }

  public JTextField getValue() {
    if (ivjValue == null) {
      try {
        ivjValue = new JTextField();
        ivjValue.setName("Value");
        ivjValue.setPreferredSize(new java.awt.Dimension(370, 22));
        ivjValue.setMinimumSize(new java.awt.Dimension(150, 22));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjValue;
  }

  private void handleException(Throwable exception) {
  }

  private void initialize() {
    try {
      setName("Constant");
      setBorder(Factory.getBorder("Constant value"));
      setLayout(new java.awt.FlowLayout());
      java.awt.Dimension d = new java.awt.Dimension(400, 60);
      setSize(d.width, d.height);
      setPreferredSize(d);
      setMinimumSize(d);
      add(getValue());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public Constant(FieldGen fg, Field field) {
    super();
    this.fg    = fg;
    this.field = field;
    initialize();

    String v = fg.getInitValue();
    getValue().setText(v == null ? "" : v);
    getValue().setEnabled(Field.checkType(fg.getType().toString()));

    field.getTan().getType().addActionListener(this);
  }
}
