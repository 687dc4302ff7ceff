/*
 * Response holder whose data groups two lists of EmployeeEntity.Employee with one list of
 * EmployeeEntity.EmployeeCategory; the fields have no setters, and each getter returns the list
 * reference itself.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class EmployeeEventEntity extends BaseEntity{
	private Data data;

	public Data getData() {
		return data;
	}

	public class Data {
		private ArrayList<EmployeeEntity.Employee> hjzx;

		private ArrayList<EmployeeEntity.Employee> jg;

		private ArrayList<EmployeeEntity.EmployeeCategory> list;

		public ArrayList<EmployeeEntity.Employee> getHjzx() {
			return hjzx;
		}

		public ArrayList<EmployeeEntity.Employee> getJg() {
			return jg;
		}

		public ArrayList<EmployeeEntity.EmployeeCategory> getList() {
			return list;
		}

	}
}
