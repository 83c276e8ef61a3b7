/*
 * Holds one operation-log record; Lombok generates accessors, and its chained setters return this,
 * so a record can be filled in one expression.
 */
package com.telvirel.security.domain.pojo;

import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SysLoginfo {
    private String id;             //  日志编号
    private String ip;             //  操作IP
    private Date   time;           //  操作时间
    private String operKind;       //  操作类别
    private String operType;       //  操作类型
    private String logDetail;      //  日志详情
    private String expMessage;     //  操作结果
}
