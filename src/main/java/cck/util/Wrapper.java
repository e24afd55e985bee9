/*
 * Holds one bytecode opcode, which is set directly or looked up by its mnemonic in BCEL's opcode
 * name table.
 */
package cck.util;

import org.apache.bcel.Constants;

public abstract class Wrapper {
  private short opcode;

  public short getOpcode() { return opcode; }

  /**
   * Only names from GETSTATIC through PUTFIELD match. Any other name throws and leaves the stored
   * opcode unchanged.
   */
  public void setOpcode(String opcode) {
    // Field access opcodes: getstatic, putstatic, getfield, putfield
    for(int i=Constants.GETSTATIC; i <= Constants.PUTFIELD; i++)
      if(Constants.OPCODE_NAMES[i].equals(opcode)) {
	this.opcode = (short)i;
	return;
      }

    throw new RuntimeException("Could not find opcode for " + opcode);
  }

  public void setOpcode(short opcode) { this.opcode = opcode; }

  public Wrapper(short opcode)  { this.opcode = opcode; }
}
