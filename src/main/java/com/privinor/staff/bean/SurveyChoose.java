/*
 * Adds a text and two Integer flags to H5; because the flags are boxed, either may be null.
 */
package com.privinor.staff.bean;

/**
 * 问答问题实体
 */
public class SurveyChoose extends H5 {
	private String text;
	private Integer isGuoQi, needAnswer;

	public Integer getIsGuoQi() {
		return isGuoQi;
	}

	public Integer getNeedAnswer() {
		return needAnswer;
	}

	public String getText() {
		return text;
	}
}
