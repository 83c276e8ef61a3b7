package com.telvirel.security.domain.pojo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained setters return this, e.g. new RmsUser().setNo(n).setName(m).
 */
@Data
@Accessors(chain = true)
public class RmsUser {
    private String rmsId;          //  平台侧分配资源ID
    /**
     * Same codes as organization status. An unset value stays 0, matching no code.
     */
    private int    status;         //  资源状态 8：添加、新增 4：修改、更新 2：删除、失效 1：未定义
    private String no;             //  用户编号
    private String name;          //  用户名称
    private String type;           //  用户类型
    private String securityLevel;  //  用户安全级别
    private String gender;         //  性别
    private String orgNo;          //  所属组织机构编号
    private String showOrder;      //  显示顺序
    private String rmsMsg;         //  用户资源辅助信息
    private String account;        //  登录账号
    private String password;       //  登录密码
    private String refUser;        //  参考用户
    private String isFirst;        //  首次登录标识
    /**
     * Primitive int, so it reads 0, never null, when unset.
     */
    private int    failedLogin;    //  登录失败次数
    private String isLocked;       //  锁定标识
    private String lockedTime;     //  锁定时间
    private String orgName;        //  组织机构名称
    //两个角色信息
    private String roleResId;      //  操作资源角色
    private String roleDataId;     //  数据资源角色

}
