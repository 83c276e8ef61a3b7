package com.telvirel.security.domain.pojo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RmsOrganization {
    private String rmsId;          //  平台侧分配组织机构ID
    /**
     * Status codes are distinct powers of two. An unset int stays 0, which matches none of them.
     */
    private int    status;         //  组织机构状态 8：添加、新增 4：修改、更新 2：删除、失效 1：未定义
    private String no;             //  组织编号
    private String type;           //  组织类型
    private String name;           //  组织名称
    private String parentNo;       //  上级组织编号
    private String level;          //  组织级别
    private String showOrder;      //  排序方式
    private String rmsMsg;         //  组织机构辅助信息
}
