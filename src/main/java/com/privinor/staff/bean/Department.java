package com.privinor.staff.bean;

/**
 * Department entry of a valuation; the app reads none of its fields.
 */
public class Department {
}
