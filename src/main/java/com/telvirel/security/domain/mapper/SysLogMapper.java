/*
 * MyBatis mapper that writes one SysLoginfo record per insert call.
 */
package com.telvirel.security.domain.mapper;

import com.telvirel.security.domain.pojo.SysLoginfo;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysLogMapper {

    void insert(SysLoginfo loginfo);

}
