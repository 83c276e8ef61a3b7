/*
 * Stand-in for the trust-service toolkit's view of the same name: one pushed user.
 */
package com.westone.middleware.toolkit.trustService.resource.support.view;

import java.util.List;

import lombok.Data;

@Data
public class RmsUserView {
    private String rmsId;
    private int status;
    private String no;
    private String name;
    private String type;
    private String gender;
    private List<String> orgNo;
    private String showOrder;
}
