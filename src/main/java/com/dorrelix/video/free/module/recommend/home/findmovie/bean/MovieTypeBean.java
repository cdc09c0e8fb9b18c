/*
 * Holds filter tags, each with a label and an id; names turns a tag list into the label strings
 * that the tag rows show.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie.bean;

import java.util.ArrayList;
import java.util.List;

public class MovieTypeBean {

    public static class DataBean {

        /**
         * One filter tag: its label and the link it points to.
         */
        public static class TagListBean {
            private String tagName;
            /**
             * Only written here; names and the screens read only the label.
             */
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

            /**
             * The labels of the tags, in their order.
             */
            public static List<String> names(List<TagListBean> list) {
                // Builds a new list on each call, so callers may change it. An empty input gives
                // an empty list, and null labels are copied as they are.
                List<String> tags = new ArrayList<>();
                for (TagListBean bean : list) {
                    tags.add(bean.getTagName());
                }
                return tags;
            }
        }
    }
}
