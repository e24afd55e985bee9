/*
 * Holds a BCEL switch instruction in pieces that can each be read and replaced: the opcode, passed
 * to the Wrapper constructor, the default target, and the match values with their jump targets;
 * the second constructor fills all of them from a Select.
 */
package cck.util;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.Select;

/**
 * Opcode, default target and match/target pairs of a switch instruction.
 */
public class SelectWrapper extends Wrapper {
  private InstructionHandle   target;
  /**
   * matchs[i] pairs with targets[i]; each array has its own setter, so keeping their lengths equal
   * is left to the caller.
   */
  private int[]               matchs;
  private InstructionHandle[] targets;

  public SelectWrapper(short opcode, InstructionHandle target, int[] matchs,
                       InstructionHandle[] targets) {
    super(opcode);
    this.target  = target;
    this.matchs  = matchs;
    this.targets = targets;
  }

  public SelectWrapper(Select s) {
    this(s.getOpcode(), s.getTarget(), s.getMatchs(), s.getTargets());
  }

  public InstructionHandle   getTarget()                          { return target; }
  public void                setTarget(InstructionHandle target)  { this.target = target; }
  public InstructionHandle[] getTargets()                         { return targets; }
  public void                setTargets(InstructionHandle[] targets) { this.targets = targets; }
  public int[]               getMatchs()                          { return matchs; }
  public void                setMatchs(int[] matchs)              { this.matchs = matchs; }
}
