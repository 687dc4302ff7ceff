/*
 * Holder of one file string, set at construction and never changed.
 */
package com.privinor.staff.bean;

public class Img {
  private String file;

  public Img(String file) {
    this.file = file;
  }

  public String getFile() {
    return file;
  }
}
