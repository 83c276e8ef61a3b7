/*
 * Stand-in for the trust-service toolkit's view of the same name: one pushed organization.
 */
package com.westone.middleware.toolkit.trustService.resource.support.view;

import lombok.Data;

@Data
public class RmsOrganizationView {
    private String rmsId;
    private int status;
    private String no;
    private String type;
    private String name;
    private String parentNo;
    private String level;
    private String showOrder;
}
