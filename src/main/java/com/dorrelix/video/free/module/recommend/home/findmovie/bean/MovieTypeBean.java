package com.dorrelix.video.free.module.recommend.home.findmovie.bean;

public class MovieTypeBean {

    public static class DataBean {

        /**
         * One filter tag: its label and the link it points to.
         */
        public static class TagListBean {
            private String tagName;
            private String tagId;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }
        }
    }
}
