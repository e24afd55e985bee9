/*
 * Accepts an insertion only when the whole resulting text is digits with an optional minus in
 * first place; any other insertion beeps and leaves the text unchanged.
 */
package cck.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field document that takes an optional leading minus, then digits.
 */
public class IntegerDocument extends PlainDocument {
  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
    if(str == null)
      return;

    // Checking the combined text lets "-" typed in front of "12" pass but rejects it after the
    // "1".
    String text = getText(0, offs) + str + getText(offs, getLength() - offs);

    for(int i=0; i < text.length(); i++) {
      char c = text.charAt(i);

      if(!Character.isDigit(c) && !((i == 0) && (c == '-'))) {
        Factory.TOOLKIT.beep();
        return;
      }
    }

    super.insertString(offs, str, a);
  }
}
