/*
 * Stand-in for the trust-service toolkit's enum of the same name: the kinds of pushed resource,
 * whose names are the keys of the pushed lists.
 */
package com.westone.middleware.toolkit.trustService.resource.support.enums;

public enum ResourceTypeEnum {
    Organization, User
}
