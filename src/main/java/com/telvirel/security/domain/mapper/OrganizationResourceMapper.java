/*
 * MyBatis mapper that writes and removes organization records in batches, one whole list per call.
 */
package com.telvirel.security.domain.mapper;

import com.telvirel.security.domain.pojo.RmsOrganization;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrganizationResourceMapper {

    /**
     * Returns nothing, so callers get no count of rows saved.
     */
    void saveList(List<RmsOrganization> list);

    /**根据组织机构RMS_ID批量删除，为了同步和删除组织机构的时候用*/
    void deleteList(List<RmsOrganization> list);

}
