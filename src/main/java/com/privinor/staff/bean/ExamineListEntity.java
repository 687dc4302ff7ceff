/*
 * Holds a list of Examine records, reached through getData().getList(). Each Examine gives a flow
 * name, flow and recall status codes, the launching employee and launch time, and two flags.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ExamineListEntity extends BaseEntity {
  private Data data;

  public Data getData() {
    return data;
  }

  public class Examine extends Base {
    private String flowName;
    private int flowStatus;
    private boolean hasMineCheck;
    /**
     * This field is a boxed Boolean, so getTempDelete() can return null. Unboxing the result
     * straight into a boolean would then throw a NullPointerException.
     */
    private Boolean isTempDelete;
    private EmployeeObj launchEmployee;
    private String launchTime;
    private int recallStatus;

    public String getFlowName() {
      return flowName;
    }

    public int getFlowStatus() {
      return flowStatus;
    }

    public EmployeeObj getLaunchEmployee() {
      return launchEmployee;
    }

    public String getLaunchTime() {
      return launchTime;
    }

    public int getRecallStatus() {
      return recallStatus;
    }

    public Boolean getTempDelete() {
      return isTempDelete;
    }

    /**
     * hasMineCheck is a primitive flag and reads false when unset, unlike the nullable
     * isTempDelete.
     */
    public boolean isHasMineCheck() {
      return hasMineCheck;
    }
  }

  public class Data {
    private ArrayList<Examine> list;

    public ArrayList<Examine> getList() {
      return list;
    }
  }
}
