/*
 * Extends ResultBean with a MessageCountBean whose only field is a text flag for new messages.
 */
package com.norsalia.users.beans;

/**
 * 是否有新消息
 */
public class MessageBeanResult extends ResultBean {
    private MessageCountBean result;

    public MessageCountBean getResult() {
        return result;
    }

    public void setResult(MessageCountBean result) {
        this.result = result;
    }

    public static class MessageCountBean {
        /**
         * "1".equals(getIsNewMessage()) is false for null or for any other value, so only the
         * exact text "1" counts as new.
         */
        private String isNewMessage; //"1" 有新消息

        public String getIsNewMessage() {
            return isNewMessage;
        }

        public void setIsNewMessage(String isNewMessage) {
            this.isNewMessage = isNewMessage;
        }
    }
}
