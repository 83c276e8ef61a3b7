/*
 * Contract for listing, counting, editing, adding and deleting users and for assigning role links.
 * The paired methods updateRmsUser/updateUser, delRmsUser/delUser and addRmsUser/addUser are
 * distinct operations, and RmsUserServiceImpl returns the mapper's int results as they come.
 */
package com.telvirel.security.service.rmsuser;

import com.telvirel.security.domain.pojo.RmsUser;
import com.telvirel.security.domain.pojo.UserRole;

import java.util.List;
import java.util.Map;

public interface RmsUserService {
    List<RmsUser> getRmsUserList(Map<String, Object> paramMap);

    int updateRmsUser(RmsUser rmsUser);

    int getCount(Map<String, Object> paramMap);

    int updateUser(RmsUser rmsUser);

    int delRmsUser(String userNo);

    int delUser(String userNo);

    int addRmsUser(RmsUser rmsUser);

    int addUser(RmsUser rmsUser);

    List<UserRole> getRoleList(String roleType);

    int insertRoleResource(String userNo, String roleResourceId);

    int insertRoleData(String userNo, String roleDataId);

    void showRoleName(String userNo);
}
