/*
 * Pairs a summary of new circle messages with their BbsMessageBean list; it extends no base class.
 */
package com.norsalia.users.beans;

import java.util.List;

public class BbsMessageResult {

    private BbsMessageInfo info;
    private List<BbsMessageBean> list;

    public BbsMessageInfo getInfo() {
        return info;
    }

    public void setInfo(BbsMessageInfo info) {
        this.info = info;
    }

    public List<BbsMessageBean> getList() {
        return list;
    }

    public void setList(List<BbsMessageBean> list) {
        this.list = list;
    }

    public static class BbsMessageInfo {

        /**
         * messageCount is text, so numeric use needs Integer.parseInt, which throws on null or
         * empty input.
         */
        private String messageCount; //新消息数
        /**
         * newUnreadTime and oldUnreadTime are two separate text values, kept as set, with no
         * parsing or ordering between them.
         */
        private String newUnreadTime;
        private String oldUnreadTime;

        public String getMessageCount() {
            return messageCount;
        }

        public void setMessageCount(String messageCount) {
            this.messageCount = messageCount;
        }

        public String getNewUnreadTime() {
            return newUnreadTime;
        }

        public void setNewUnreadTime(String newUnreadTime) {
            this.newUnreadTime = newUnreadTime;
        }

        public String getOldUnreadTime() {
            return oldUnreadTime;
        }

        public void setOldUnreadTime(String oldUnreadTime) {
            this.oldUnreadTime = oldUnreadTime;
        }
    }
}
