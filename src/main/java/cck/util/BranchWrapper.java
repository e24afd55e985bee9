/*
 * Pairs a branch opcode, which goes to the superclass, with the handle of the instruction it jumps
 * to, so the target follows that instruction rather than a fixed offset.
 */
package cck.util;

import org.apache.bcel.generic.InstructionHandle;

/**
 * Opcode and target of a branch instruction.
 */
public class BranchWrapper extends Wrapper {
  private InstructionHandle target;

  public BranchWrapper(short opcode, InstructionHandle target) {
    super(opcode);
    this.target = target;
  }

  public InstructionHandle getTarget()                       { return target; }
  public void              setTarget(InstructionHandle target) { this.target = target; }
}
