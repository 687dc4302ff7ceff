/*
 * Response wrapper whose data is a list of Img entries, each holding one file string.
 */
package com.privinor.staff.bean;

import java.util.ArrayList;

public class ImgEntity extends BaseEntity {
  private ArrayList<Img> data;

  public ArrayList<Img> getData() {
    return data;
  }
}
