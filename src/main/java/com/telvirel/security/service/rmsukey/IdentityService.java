package com.telvirel.security.service.rmsukey;

import com.telvirel.security.domain.pojo.RmsUser;

public interface IdentityService {
    /**
     * Looks up a single user by account name.
     */
    RmsUser getRmsUserInfo(String userAccount);
}
