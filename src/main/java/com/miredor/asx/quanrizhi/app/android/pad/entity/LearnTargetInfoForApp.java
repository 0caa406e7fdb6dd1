/*
 * Learning targets nested three levels deep: each InfosBean has a material id, a target score and
 * a subject; each of its items pairs a tagId with a list of ListBean; and each ListBean holds a
 * content value and a source type. Every level is read-only, and each list may be null.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 学生的学习目标。
 */
public class LearnTargetInfoForApp {

    private List<InfosBean> infos;

    public List<InfosBean> getInfos() {
        return infos;
    }

    public static class InfosBean {

        /**
         * materialId and targetScore are boxed and may be null, while tagId, content and
         * sourceType are primitive ints that read 0 when absent.
         */
        private Integer materialId;
        private Integer targetScore;
        private String subject;
        private List<ItemsBean> items;

        public Integer getMaterialId() {
            return materialId;
        }

        public Integer getTargetScore() {
            return targetScore;
        }

        public String getSubject() {
            return subject;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private int tagId;
            private List<ListBean> list;

            public int getTagId() {
                return tagId;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private int content;
                private int sourceType;

                public int getContent() {
                    return content;
                }

                public int getSourceType() {
                    return sourceType;
                }
            }
        }
    }
}
