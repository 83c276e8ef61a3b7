/*
 * Spring service that resolves one user by user number through UserResourceMapper.getRmsUserInfo
 * and returns whatever the mapper yields; a missing or null number gets no handling here.
 */
package com.telvirel.security.service.rmsukey.impl;

import com.telvirel.security.domain.mapper.UserResourceMapper;
import com.telvirel.security.domain.pojo.RmsUser;
import com.telvirel.security.service.rmsukey.IdentityService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IdentityServiceImpl implements IdentityService {

    @Autowired
    private UserResourceMapper userResourceMapper;

    @Override
    public RmsUser getRmsUserInfo(String userNo) {
        return userResourceMapper.getRmsUserInfo(userNo);
    }
}
