/*
 * Links a user number to an operation-resource role and a data-resource role, with Lombok chained
 * setters.
 */
package com.telvirel.security.domain.pojo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UserRole {
    private String userNo;         //  用户编号
    private String rmsResId;       //  操作资源角色ID
    private String rmsDataId;      //  数据资源角色ID
    private String roleMsg;        //  角色类别 0：操作资源角色 1：数据资源角色
}
