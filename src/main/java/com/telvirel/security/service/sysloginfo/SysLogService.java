/*
 * Contract for recording one system log entry.
 */
package com.telvirel.security.service.sysloginfo;

import com.telvirel.security.domain.pojo.SysLoginfo;

public interface SysLogService {
    void insert(SysLoginfo sysLoginfo);
}
