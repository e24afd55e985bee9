package cck.util;

/**
 * Opcode and local variable index of a load, store or ret instruction.
 */
public class IndexWrapper extends Wrapper {
  private int index;

  public IndexWrapper(short opcode, int index) {
    super(opcode);
    this.index = index;
  }

  public int  getIndex()          { return index; }
  public void setIndex(int index) { this.index = index; }
}
