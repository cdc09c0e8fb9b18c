/*
 * Data holder for a list of movie entries. Each entry is tied to a board by id and name and
 * carries a movie id, name, image list and url. There are only plain getters and setters, with no
 * copying and no null checks, so data stays null until setData is called.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie.bean;

import java.util.List;

public class GridMovieBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One movie entry; boardId and boardName say which board the entry belongs to.
     */
    public static class DataBean {

        private int boardId;
        private String boardName;
        private int movieId;
        /**
         * Stays null until setMovieImgs is called. The getter returns the stored list itself
         * rather than a copy.
         */
        private List<String> movieImgs;
        private String movieName;
        private String url;

        public int getBoardId() {
            return boardId;
        }

        public String getBoardName() {
            return boardName;
        }

        public int getMovieId() {
            return movieId;
        }

        public List<String> getMovieImgs() {
            return movieImgs;
        }

        public String getMovieName() {
            return movieName;
        }

        public String getUrl() {
            return url;
        }

        public void setBoardId(int boardId) {
            this.boardId = boardId;
        }

        public void setBoardName(String boardName) {
            this.boardName = boardName;
        }

        public void setMovieId(int movieId) {
            this.movieId = movieId;
        }

        public void setMovieImgs(List<String> movieImgs) {
            this.movieImgs = movieImgs;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
