/*
 * Models a score report. Data holds two overall numbers and a list of Zb nodes, and each Zb can
 * hold its own nextZbList, so the nodes form a tree. Zb implements MultiItemEntity and
 * getItemType() always returns 1, which tells it apart from HealthTitle's 0 when both sit in one
 * list.
 */
package com.privinor.staff.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class HealthEntity extends BaseEntity {
  private Data data;

  public Data getData() {
    return data;
  }

  public class Data {
    private Double dbValue;
    private Double score;
    private ArrayList<Zb> zbList;

    public Double getDbValue() {
      return dbValue;
    }

    public Double getScore() {
      return score;
    }

    public ArrayList<Zb> getZbList() {
      return zbList;
    }
  }

  /**
   * Zb is a static nested class, so it can be created without an outer HealthEntity through the
   * isEmpty constructor.
   */
  public static class Zb implements MultiItemEntity, Serializable {
    private Double dbScore;
    private String kfDetail;
    /**
     * These are the child nodes of this Zb. The field is null when never set, so walking the tree
     * should check it before descending.
     */
    private ArrayList<Zb> nextZbList;
    private String noNextValue;
    /**
     * score and weight are primitive doubles and read 0.0 when unset, whereas dbScore is boxed and
     * can be null.
     */
    private double score;
    private double weight;
    private String zbName;


    /**
     * The constructor sets only isEmpty; every other field keeps its default unless filled some
     * other way.
     */
    private boolean isEmpty;

    public Zb(boolean isEmpty) {
      this.isEmpty = isEmpty;
    }

    public Double getDbScore() {
      return dbScore;
    }

    public String getKfDetail() {
      return kfDetail;
    }

    public ArrayList<Zb> getNextZbList() {
      return nextZbList;
    }

    public String getNoNextValue() {
      return noNextValue;
    }

    public double getScore() {
      return score;
    }

    public double getWeight() {
      return weight;
    }

    public String getZbName() {
      return zbName;
    }

    public boolean isEmpty() {
      return isEmpty;
    }

    @Override
    public int getItemType() {
      return 1;
    }


  }
}
