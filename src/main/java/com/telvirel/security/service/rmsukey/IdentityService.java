package com.telvirel.security.service.rmsukey;

import com.telvirel.security.domain.pojo.RmsUser;

public interface IdentityService {
    /**
     * Looks up a single user by the user's number (NO).
     */
    RmsUser getRmsUserInfo(String userNo);
}
