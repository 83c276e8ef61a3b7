/*
 * Stand-in for the trust-service toolkit's enum of the same name: the kinds of push request.
 */
package com.westone.middleware.toolkit.trustService.resource.support.enums;

public enum RequestTypeEnum {
    push, push_cancel
}
