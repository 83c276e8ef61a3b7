/*
 * MyBatis mapper for user records and their links in USER_ROLE. Users are saved or deleted in
 * batches by list or one at a time, and listed through getRmsUserList, while getCount takes the
 * same kind of Map<String,Object> parameter. Each user's role links come in two kinds,
 * operation-resource and data-resource. Each kind has its own insert, query and delete method.
 */
package com.telvirel.security.domain.mapper;

import com.telvirel.security.domain.pojo.RmsUser;
import com.telvirel.security.domain.pojo.UserRole;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserResourceMapper {

    /**根据RMS_ID批量删除资源的用户*/
    void deleteList(List<RmsUser> list);

    /**批量插入用户*/
    int saveList(List<RmsUser> list);

    /**根据芯片返回的观察者用户编号获取观察者用户信息*/
    RmsUser getRmsUserInfo(String userNo);

    /**
     * 获取RMS_USER表里的数据并且将RMS_ORGANIZATION表里的字段值赋到RMS_USER的ORG_NAME字段值上
     * */
    List<RmsUser> getRmsUserList(Map<String,Object> map);

    /**更新rms_user表*/
    int updateRmsUser(RmsUser entity);

    /**返回获取用户记录数总数*/
    int getCount(Map<String,Object> map);

    /**根据ID更新RMS_USER表中USER_STATUE=1的USER表*/
    int updateUser(RmsUser rmsUser);

    /**根据ID删除RMS_USER表中USER_STATUE=0的user表*/
    int delRmsUser(String delId);

    /**根据ID删除RMS_USER表中USER_STATUE!=0的user表*/
    int delUser(String delId);

    /**向RMS_USER表中插入一条新的数据*/
    int saveUser(RmsUser rmsUser);

    /**根据RMS_ID查询USER_ROLE表中的RMS_DATA_ID*/
    List<UserRole> getRoleDataList(String userId);

    /**向USER_ROLE项表插入用户编号和操作资源角色ID*/
    int insertRoleResource(@Param("no") String no, @Param("roleResId") String roleResId);

    /**向USER_ROLE项表插入用户编号和数据资源角色ID*/
    int insertRoleData(@Param("no") String no, @Param("roleDataId") String roleDataId);

    /**根据USER_NO项查询USER_ROLE表中的RMS_RES_ID项*/
    List<UserRole> getRoleResourceList(String userNo);

    /**根据RMS_ID删除USER_ROLE表中的ROLE_MSG项为0的数据*/
    int delRoleResource(String userNo);

    /**根据RMS_ID删除USER_ROLE表中的ROLE_MSG项不为0的数据*/
    int delRoleData(String userNo);

}
