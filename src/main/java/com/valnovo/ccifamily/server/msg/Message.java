package com.valnovo.ccifamily.server.msg;

/**
 * A push message received on an MQTT topic. The payload is JSON with these keys; MsgService shows
 * msgTitle and msgBody as a notification and hands the whole message, as JSON, to MainActivity,
 * which reads taskType, msgId and userNo.
 */
public class Message {
    private String msgId;
    private String msgTitle;
    private String msgBody;
    private String taskType;
    private String userNo;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
