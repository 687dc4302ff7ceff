/*
 * Response holder whose data is a list of SurveyChoose entries.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

/**
 * 问答问题实体
 */
public class SurveyEntity extends BaseEntity {
	private ArrayList<SurveyChoose> data;

	public ArrayList<SurveyChoose> getData() {
		return data;
	}
}
