/*
 * Stand-in for the trust-service toolkit's class of the same name, which no registry serves:
 * the reply to a push, status 0 done or 1 failed, with the reason of a failure.
 */
package com.westone.middleware.toolkit.trustService.commons.data;

import lombok.Data;

@Data
public class TrustServiceResponse {
    private int status;
    private String failReason;
}
