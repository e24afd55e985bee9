/*
 * Rejects, with a beep, any insertion that contains a non-digit. Unlike IntegerDocument it checks
 * only the inserted string, so a minus is never accepted.
 */
package cck.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field document that takes digits only.
 */
public class NumberDocument extends PlainDocument {
  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
    if(str == null)
      return;

    for(int i=0; i < str.length(); i++)
      if(!Character.isDigit(str.charAt(i))) {
        Factory.TOOLKIT.beep();
        return;
      }

    super.insertString(offs, str, a);
  }
}
