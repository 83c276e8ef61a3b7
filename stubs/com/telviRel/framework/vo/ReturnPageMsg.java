/*
 * Stand-in for the maker's framework class of the same name, which no registry serves:
 * the JSON reply of a paged list, with a success flag, a message, the total and the page's rows.
 */
package com.telviRel.framework.vo;

import java.util.List;

import lombok.Data;

@Data
public class ReturnPageMsg {
    private boolean success;
    private String msg;
    private int total;
    private List rows;

    public static ReturnPageMsg consSuccess(int total, List rows, String msg) {
        ReturnPageMsg returnPageMsg = new ReturnPageMsg();
        returnPageMsg.setSuccess(true);
        returnPageMsg.setMsg(msg);
        returnPageMsg.setTotal(total);
        returnPageMsg.setRows(rows);
        return returnPageMsg;
    }
}
