/*
 * Pairs a list of wrong-question items, each an id and an imgs string, with an index that, unlike
 * the list, has a setter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 错题列表；index 是请求的页码，由客户端填入。
 */
public class QuizWrongQuery {

    /**
     * A primitive int, so it reads as 0 until setIndex is called.
     */
    private int index;
    private List<QuizWrongItemsBean> quizWrongItems;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<QuizWrongItemsBean> getQuizWrongItems() {
        return quizWrongItems;
    }

    public static class QuizWrongItemsBean {

        private int id;
        private String imgs;

        public int getId() {
            return id;
        }

        public String getImgs() {
            return imgs;
        }
    }
}
