/*
 * A display row holding an id, a name, an optional right-side text and finished and total counts.
 */
package com.privinor.staff.bean;

public class Text extends Base {
    private String name;
    private String right;
    private int finishNum;
    private int totalNum;

    /**
     * Only id and name are set, so right is null and both counts are 0.
     */
    public Text(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public String getName() {
        return name;
    }

    public String getRight() {
        return right;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public Text(int id, String name, String right) {
        this.id = id;
        this.name = name;
        this.right = right;
    }

    /**
     * finishNum and totalNum come from the finish and total arguments. Right stays null.
     */
    public Text(int id, String name, int finish, int total) {
        this.id = id;
        this.name = name;
        finishNum = finish;
        totalNum = total;
    }

    /**
     * The only constructor that does not set id, so id keeps the value Base gives it.
     */
    public Text(String name, String right) {
        this.name = name;
        this.right = right;
    }


}
