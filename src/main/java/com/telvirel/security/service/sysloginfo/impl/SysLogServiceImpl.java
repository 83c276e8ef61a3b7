/*
 * Spring service that hands each system log entry to SysLogMapper.insert. Nothing is returned, so
 * callers learn of a failure only through an exception from the mapper.
 */
package com.telvirel.security.service.sysloginfo.impl;

import com.telvirel.security.domain.mapper.SysLogMapper;
import com.telvirel.security.domain.pojo.SysLoginfo;
import com.telvirel.security.service.sysloginfo.SysLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysLogServiceImpl implements SysLogService {

    @Autowired
    private SysLogMapper sysLogMapper;

    @Override
    public void insert(SysLoginfo sysLoginfo) {
        sysLogMapper.insert(sysLoginfo);
    }
}
