/*
 * Describes one flow entry: a name, a type code and type name, a special marker stored as an int,
 * a leave-day count, a key string and a process id.
 */
package com.privinor.staff.bean;

public class Flow extends Base {
  private String flowName; // 流程名称
  private int flowType;
  private String flowTypeName; // 流程类型名称
  private int isSpecial;
  /**
   * leaveDay is a boxed Integer, so getLeaveDay() may return null and needs a check before it is
   * unboxed.
   */
  private Integer leaveDay;
  private String noKey;
  private int oaFlowProcessId;

  public String getFlowName() {
    return flowName;
  }

  public int getFlowType() {
    return flowType;
  }

  public String getFlowTypeName() {
    return flowTypeName;
  }

  public int getIsSpecial() {
    return isSpecial;
  }

  public Integer getLeaveDay() {
    return leaveDay;
  }

  public String getNoKey() {
    return noKey;
  }

  public int getOaFlowProcessId() {
    return oaFlowProcessId;
  }
}
