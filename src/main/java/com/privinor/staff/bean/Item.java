/*
 * A mutable list row with a fixed type code and text and many optional public fields. Each of the
 * four constructors fills a different subset and leaves the rest at 0, false or null. toString()
 * returns text.
 */
package com.privinor.staff.bean;

public class Item {


  public final int type;
  public final String text;
  public int people;
  public int id;
  public int status;
  public boolean islock;
  public String mobile;
  /**
   * Fills id, mobile, status and the ischeck and islock flags. cid, avatar, post, score, people
   * and isFirst stay unset.
   */
  public Item(int type, int id,String text, String mobile,int status, boolean ischeck,boolean islock) {
    this.type = type;
    this.id = id;
    this.text = text;
    this.mobile=mobile;
    this.status=status;
    this.ischeck=ischeck;
    this.islock=islock;
  }
  public int cid;
  public String avatar;
  public boolean ischeck;
  public String post;
  public String score;
  public boolean isFirst;

  /**
   * Fills cid, avatar, post, score, isFirst and status instead; its avtar argument goes into
   * avatar. score is a String here.
   */
  public Item(int type, int id, int cid,String avtar,String text,String post,String score,boolean isFirst,int status) {
    this.type = type;
    this.id = id;
    this.cid=cid;
    this.avatar=avtar;
    this.text = text;
    this.post=post;
    this.score=score;
    this.isFirst=isFirst;
    this.status=status;
  }
/**
 * Sets only type, text and people.
 */
public Item(int type,String text, int people){
  this.type=type;
  this.text=text;
  this.people=people;
}
  public Item(int type,String text){
    this.type=type;
    this.text=text;
  }
  @Override
  public String toString() {
    return text;
  }
}
