package cck.util;

/**
 * Local variable index and increment of an iinc instruction.
 */
public class IncWrapper {
  private int index;
  private int inc;

  public IncWrapper(int index, int inc) {
    this.index = index;
    this.inc   = inc;
  }

  public int  getIndex()          { return index; }
  public void setIndex(int index) { this.index = index; }
  public int  getInc()            { return inc; }
  public void setInc(int inc)     { this.inc = inc; }
}
