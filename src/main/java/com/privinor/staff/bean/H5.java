package com.privinor.staff.bean;

import java.io.Serializable;

/**
 * Parent of SurveyChoose. No caller reads a member of it.
 */
public class H5 implements Serializable {
}
