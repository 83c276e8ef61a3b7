/*
 * Spring service that passes whole lists of organization records straight to
 * OrganizationResourceMapper, with one mapper call per method. No filtering, splitting or checks
 * happen here, so list contents and null handling are left to the mapper's statements.
 */
package com.telvirel.security.service.rmspush.impl;

import com.telvirel.security.domain.mapper.OrganizationResourceMapper;
import com.telvirel.security.domain.pojo.RmsOrganization;
import com.telvirel.security.service.rmspush.OrganizationResourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrganizationResourceServiceImpl implements OrganizationResourceService {

    @Autowired
    private OrganizationResourceMapper organizationResourceMapper;

    @Override
    public void delete(List<RmsOrganization> rmsOrganizationList) {
        organizationResourceMapper.deleteList(rmsOrganizationList);
    }

    @Override
    public void saveOrUpdate(List<RmsOrganization> rmsOrganizationList) {
        // Saving and updating both go through saveList; there is no separate update call.
        organizationResourceMapper.saveList(rmsOrganizationList);
    }
}
