/*
 * Read-only record holding company_name, order_num and the create_at and update_at strings. Its
 * getters are named after the snake_case fields.
 */
package com.privinor.staff.bean;

public class Express extends Base {
  private String company_name;
  private String create_at;
  private String order_num;
  private String update_at;

  public String getCompany_name() {
    return company_name;
  }

  public String getCreate_at() {
    return create_at;
  }

  public String getOrder_num() {
    return order_num;
  }

  public String getUpdate_at() {
    return update_at;
  }
}
