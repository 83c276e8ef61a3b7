/*
 * Contract for applying batches of user records, either removing them or saving them.
 */
package com.telvirel.security.service.rmspush;

import com.telvirel.security.domain.pojo.RmsUser;

import java.util.List;

public interface UserResourceService {
    void delete(List<RmsUser> rmsUserList);
    void saveOrUpdate(List<RmsUser> rmsUserList);
}
