/*
 * Contract for applying batches of organization records, either removing them or saving them as
 * new or changed rows.
 */
package com.telvirel.security.service.rmspush;

import com.telvirel.security.domain.pojo.RmsOrganization;

import java.util.List;

public interface OrganizationResourceService {
    void delete(List<RmsOrganization> rmsOrganizationList);
    void saveOrUpdate(List<RmsOrganization> rmsOrganizationList);
}
