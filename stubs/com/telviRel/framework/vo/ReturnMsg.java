/*
 * Stand-in for the maker's framework class of the same name, which no registry serves:
 * the JSON reply of an endpoint, with a success flag, a message and the data.
 */
package com.telviRel.framework.vo;

import lombok.Data;

@Data
public class ReturnMsg {
    private boolean success;
    private String msg;
    private Object data;

    public static ReturnMsg consSuccess(Object data, String msg) {
        ReturnMsg returnMsg = new ReturnMsg();
        returnMsg.setSuccess(true);
        returnMsg.setMsg(msg);
        returnMsg.setData(data);
        return returnMsg;
    }

    public static ReturnMsg consSuccess(String msg) {
        return consSuccess(null, msg);
    }

    public static ReturnMsg consFail(String msg) {
        ReturnMsg returnMsg = new ReturnMsg();
        returnMsg.setMsg(msg);
        return returnMsg;
    }
}
