/*
 * A Chapter subclass that adds the picture and the answer data of one guess level. Being
 * Serializable, an instance is written out whole, with its inherited Chapter fields.
 */
package com.dorrorel.gcp.game.bean;

import java.io.Serializable;

/**
 * Guess-the-car level: a picture, the answer's characters and the 24 candidate characters.
 */
public class GuessChapter extends Chapter implements Serializable {
    /**
     * A fixed id keeps stored copies readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String pic;
    /**
     * Stored apart from the answer array; nothing here keeps the two in step.
     */
    private int answerCount;
    private String[] answer;
    private String[] wordList;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * Returns the array itself, so changes made by a caller show in the chapter.
     */
    public String[] getAnswer() {
        return answer;
    }

    public void setAnswer(String[] answer) {
        this.answer = answer;
    }

    public String[] getWordList() {
        return wordList;
    }

    public void setWordList(String[] wordList) {
        this.wordList = wordList;
    }
}
