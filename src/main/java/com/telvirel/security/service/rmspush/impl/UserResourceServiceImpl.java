/*
 * Spring service that hands whole lists of user records to UserResourceMapper, with one mapper
 * call per method and no checks of its own, so empty or null lists reach the mapper unchanged.
 */
package com.telvirel.security.service.rmspush.impl;

import com.telvirel.security.domain.mapper.UserResourceMapper;
import com.telvirel.security.domain.pojo.RmsUser;
import com.telvirel.security.service.rmspush.UserResourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserResourceServiceImpl implements UserResourceService {

    @Autowired
    private UserResourceMapper userResourceMapper;

    @Override
    public void delete(List<RmsUser> rmsUserList) {
        userResourceMapper.deleteList(rmsUserList);
    }

    @Override
    public void saveOrUpdate(List<RmsUser> rmsUserList) {
        // This is the same saveList that RmsUserServiceImpl.addRmsUser uses for a single user.
        userResourceMapper.saveList(rmsUserList);
    }
}
