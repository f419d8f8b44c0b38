package com.gardevik.constructioncalculators.service.uiconifg;

import java.util.ArrayList;
import java.util.List;

/**
 * UI configuration: the web content root (no trailing slash) that page-relative links from the
 * JS bridge are joined to, the 知识点 page, and the QQ groups users can join.
 * JSON: {"baseUrl":"…","topicUrl":"…","qqgroups":[{"name":"…","code":"…"}]}
 */
public class UiconfigModel {

    private String baseUrl;
    private String topicUrl;
    private List<QQGroupModel> qqgroups = new ArrayList<>();

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    /**
     * Never null.
     */
    public List<QQGroupModel> getQqgroups() {
        if (qqgroups == null) {
            qqgroups = new ArrayList<>();
        }
        return qqgroups;
    }

    /**
     * One QQ group: its shown name and its group key (the k= part of the join link).
     */
    public static class QQGroupModel {
        private String name;
        private String code;

        public QQGroupModel() {
        }

        public QQGroupModel(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
