/*
 * Maps the detail reply for one listing as a single result object. It holds a list of image paths,
 * text fields, a telephone, separate location parts and two int values, collect and state.
 */
package com.example.iningke.lexiang.bean;

import java.util.List;

/**
 * 获取便民列表详情(14, YanzhengPre.getBianminlistxq/getBianminlistxq2)
 */
public class BianminlistxqBean {
    private boolean success;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * A list of paths, unlike the single imagePath string in list rows.
         */
        private List<String> imagePath;
        private String title;
        private String address;
        private String content;
        private String telephone;
        private int collect;
        private String industry;
        /**
         * The location is split into area, province, city and county strings, apart from the
         * free-text address.
         */
        private String area;
        private String province;
        private String city;
        private String county;
        private int state;

        public List<String> getImagePath() {
            return imagePath;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getContent() {
            return content;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getCollect() {
            return collect;
        }

        public String getIndustry() {
            return industry;
        }

        public String getArea() {
            return area;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public int getState() {
            return state;
        }
    }
}
