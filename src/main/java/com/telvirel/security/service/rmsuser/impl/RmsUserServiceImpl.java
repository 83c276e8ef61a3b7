/*
 * Spring service that backs user administration with UserResourceMapper alone. List, count,
 * update, delete and add calls pass straight through, while role assignment first deletes by user
 * number and then inserts. getRoleList picks one of two mapper queries from a type code.
 */
package com.telvirel.security.service.rmsuser.impl;

import com.telvirel.security.domain.mapper.UserResourceMapper;
import com.telvirel.security.domain.pojo.RmsUser;
import com.telvirel.security.domain.pojo.UserRole;
import com.telvirel.security.service.rmsuser.RmsUserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RmsUserServiceImpl implements RmsUserService {

    @Autowired
    private UserResourceMapper userResourceMapper;

    @Override
    public List<RmsUser> getRmsUserList(Map<String, Object> paramMap) {
        return userResourceMapper.getRmsUserList(paramMap);
    }

    @Override
    public int updateRmsUser(RmsUser rmsUser) {
        return userResourceMapper.updateRmsUser(rmsUser);
    }

    @Override
    public int getCount(Map<String, Object> paramMap) {
        return userResourceMapper.getCount(paramMap);
    }

    @Override
    public int updateUser(RmsUser rmsUser) {
        return userResourceMapper.updateUser(rmsUser);
    }

    @Override
    public int delRmsUser(String userNo) {
        return userResourceMapper.delRmsUser(userNo);
    }

    @Override
    public int delUser(String userNo) {
        return userResourceMapper.delUser(userNo);
    }

    @Override
    public int addRmsUser(RmsUser rmsUser) {
        // Wraps the single user in a list so the batch saveList serves single adds too; its result
        // is returned unchanged.
        List<RmsUser> list = new ArrayList<>();
        list.add(rmsUser);
        return userResourceMapper.saveList(list);
    }

    @Override
    public int addUser(RmsUser rmsUser) {
        return userResourceMapper.saveUser(rmsUser);
    }

    @Override
    public List<UserRole> getRoleList(String type) {
        // Only the exact string "1" selects the resource-role query, and any other value, null
        // included, goes to the data-role query. Putting the literal first keeps a null type from
        // throwing.
        if ("1".equals(type)) {
            return userResourceMapper.getRoleResourceList(type);
        } else {
            return userResourceMapper.getRoleDataList(type);
        }
    }

    @Override
    public int insertRoleResource(String userNo, String roleResourceId) {
        // Runs before the insert for the same user number; only the insert's result is returned.
        userResourceMapper.delRoleResource(userNo);
        return userResourceMapper.insertRoleResource(userNo, roleResourceId);
    }

    @Override
    public int insertRoleData(String userNo, String roleDataId) {
        // Uses the same delete-then-insert order as insertRoleResource, here for the data-role
        // link.
        userResourceMapper.delRoleData(userNo);
        return userResourceMapper.insertRoleData(userNo, roleDataId);
    }

    @Override
    public void showRoleName(String userNo) {

    }
}
