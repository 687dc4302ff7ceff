/*
 * Holds one score line for display: a type code, text, a sign flag, the score kept as a String and
 * a first-item flag. It can be built as a bare text row or as a full row.
 */
package com.privinor.staff.bean;

public class Score extends Base {

    private String score;
    private int score_type;
    private boolean isPlus;
    private String text;
    private int type;
    private boolean isFirst;

    /**
     * Only type and text are set here, so score stays null, isPlus and isFirst stay false and
     * score_type stays 0.
     */
    public Score(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public Score(int type, int id, int score_type, String text, boolean isPlus, String score, boolean isFirst) {
        this.type = type;
        // The id field comes from Base; only this constructor assigns it.
        this.id = id;
        this.score_type = score_type;
        this.text = text;
        this.isPlus = isPlus;
        this.score = score;
        this.isFirst = isFirst;
    }

    public String getScore() {
        return score;
    }

    public int getScore_type() {
        return score_type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isPlus() {
        return isPlus;
    }

}
