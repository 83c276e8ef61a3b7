/*
 * Receives pushed resource-sync requests and stores their organization and user entries. The
 * inherited saveResource handles the HTTP exchange, and the overridden resourcesPersistence
 * receives the parsed map. Each non-empty list in that map is converted to entity objects, then
 * deleted or saved/updated as one batch according to requestType. Organizations are handled before
 * users. A failure in either handler is logged and written onto the shared TrustServiceResponse as
 * status 1 with a reason, so a user failure replaces an earlier organization reason.
 */
package com.telvirel.security.controller.rmspush;

import com.telvirel.security.common.util.ChineseToSpell;
import com.telvirel.security.domain.pojo.RmsOrganization;
import com.telvirel.security.domain.pojo.RmsUser;
import com.telvirel.security.service.rmspush.OrganizationResourceService;
import com.telvirel.security.service.rmspush.UserResourceService;
import com.westone.middleware.toolkit.trustService.commons.data.TrustServiceResponse;
import com.westone.middleware.toolkit.trustService.resource.AbstractResourceSynchronizationTemplate;
import com.westone.middleware.toolkit.trustService.resource.support.enums.RequestTypeEnum;
import com.westone.middleware.toolkit.trustService.resource.support.enums.ResourceTypeEnum;
import com.westone.middleware.toolkit.trustService.resource.support.view.RmsOrganizationView;
import com.westone.middleware.toolkit.trustService.resource.support.view.RmsUserView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【资源同步】
 * 接收推送的资源同步请求，将其中的组织机构与用户资源持久化。
 */
@RestController
@RequestMapping("/api/westone/resource")
public class ResourceSyncController extends AbstractResourceSynchronizationTemplate {

    private static final Logger log = LoggerFactory.getLogger(ResourceSyncController.class);

    @Autowired
    private OrganizationResourceService organizationResourceService;
    @Autowired
    private UserResourceService userResourceService;

    @RequestMapping("/sync")
    public void sync(HttpServletRequest request, HttpServletResponse response){
        // Request parsing and the response are left to the inherited template; the persistence
        // work itself happens in the overridden resourcesPersistence below.
        super.saveResource(request, response,null,null);
    }

    @Override
    protected boolean resourcesPersistence(Map<String, Object> resourceMap, TrustServiceResponse trustServiceResponse) {
        System.out.println(resourceMap.toString());
        // One requestType governs both lists. Only push_cancel, compared case-insensitively,
        // deletes; any other value, including null, saves or updates.
        String requestType = (String) resourceMap.get("requestType");
        //1、组织机构，提取同步数据，并保存或更新入库（根据请求类型，确定是保存/更新或删除）
        List<RmsOrganizationView> receivedOrgs = (List<RmsOrganizationView>) resourceMap.get(ResourceTypeEnum.Organization.name());
        if(receivedOrgs!=null && !receivedOrgs.isEmpty()){
            this.organizationHandle(receivedOrgs,requestType,trustServiceResponse);
        }
        //2、用户，提取同步数据，并保存或更新入库（根据请求类型，确定是保存/更新或删除）
        List<RmsUserView> receivedUsers = (List<RmsUserView>) resourceMap.get(ResourceTypeEnum.User.name());
        if(receivedUsers!=null && !receivedUsers.isEmpty()){
            this.userHandle(receivedUsers,requestType,trustServiceResponse);
        }

        // Returns true even when a handler recorded a failure; errors reach the caller only
        // through trustServiceResponse.
        return Boolean.TRUE;
    }

    private void organizationHandle(List<RmsOrganizationView> receivedOrgs, String requestType, TrustServiceResponse tsResponse) {
        try {
            if(receivedOrgs!=null&&receivedOrgs.size()>0){
                List<RmsOrganization> rmsOrganizationList = new ArrayList<RmsOrganization>();
                // The whole batch is built before any service call, so an exception while mapping
                // any view leaves none of the batch persisted.
                receivedOrgs.stream().forEach(orgView -> {
                    log.info(">>>>>>>>>>>>>>>>>>>>>>>>>>接收的单位信息："+orgView.toString());
                    RmsOrganization organization = new RmsOrganization();
                    organization.setRmsId(orgView.getRmsId());
                    organization.setStatus(orgView.getStatus());
                    organization.setNo(orgView.getNo());
                    organization.setType(orgView.getType());
                    organization.setName(orgView.getName());
                    organization.setParentNo(orgView.getParentNo());
                    organization.setLevel(orgView.getLevel());
                    organization.setShowOrder(orgView.getShowOrder());
                    // rmsMsg keeps the full string form of the received view alongside the copied
                    // fields.
                    organization.setRmsMsg(orgView.toString());
                    rmsOrganizationList.add(organization);
                });
                // A cancel request still builds complete entities, and delete receives the same
                // list shape as saveOrUpdate.
                if(RequestTypeEnum.push_cancel.name().equalsIgnoreCase(requestType)){
                    organizationResourceService.delete(rmsOrganizationList);
                }else{
                    organizationResourceService.saveOrUpdate(rmsOrganizationList);
                }

            }
        }catch(Exception e){
            log.error(">>>>>>>>>>>>>>>>>>>处理同步机构报错");
            log.error(e.getMessage(),e);
            // Status 1 marks failure to the sender, and the reason is prefixed to tell
            // organization errors from user errors.
            tsResponse.setStatus(1);
            tsResponse.setFailReason("组织机构持久化出错："+e.getMessage());
        }
    }

    private void userHandle(List<RmsUserView> receivedUsers, String requestType, TrustServiceResponse tsResponse) {
        // Created per call and used only to stamp lockedTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if(receivedUsers!=null&&receivedUsers.size()>0){
                List<RmsUser> rmsUserList = new ArrayList<RmsUser>();
                receivedUsers.stream().forEach(userView -> {
                    log.info(">>>>>>>>>>>>>>>>>>>>>>>>>>接收的用户信息："+userView.toString());
                    RmsUser user = new RmsUser();
                    user.setRmsId(userView.getRmsId());
                    user.setStatus(userView.getStatus());
                    user.setNo(userView.getNo());
                    user.setName(userView.getName());
                    user.setType(userView.getType());
                    // The security level is fixed here rather than taken from the view.
                    user.setSecurityLevel("机密");
                    user.setGender(userView.getGender());
                    // Only the first organization number is kept. An empty or null list throws,
                    // which the catch below turns into a failure for the entire user batch.
                    user.setOrgNo(userView.getOrgNo().get(0));
                    user.setShowOrder(userView.getShowOrder());
                    user.setRmsMsg(userView.toString());
                    // The account is derived from the display name, so two users with the same
                    // name produce the same account string.
                    user.setAccount(ChineseToSpell.getPingYin(userView.getName()));
                    // From here on, the fields get fixed account defaults that do not come from
                    // the pushed view.
                    user.setPassword("V642F2XHW554+Ta0k2iSyt==");
                    user.setRefUser("admin");
                    user.setIsFirst("1");
                    user.setFailedLogin(0);
                    user.setIsLocked("0");
                    // The timestamp is the current time formatted as yyyy-MM-dd HH:mm:ss, even
                    // though isLocked is "0".
                    user.setLockedTime(sdf.format(new Date()));
                    rmsUserList.add(user);
                });
                if(RequestTypeEnum.push_cancel.name().equalsIgnoreCase(requestType)){
                    userResourceService.delete(rmsUserList);
                }else{
                    userResourceService.saveOrUpdate(rmsUserList);
                }

            }
        }catch(Exception e){
            log.error(">>>>>>>>>>>>>>>>>>>处理同步用户报错");
            log.error(e.getMessage(),e);
            tsResponse.setStatus(1);
            tsResponse.setFailReason("用户持久化出错："+e.getMessage());
        }
    }

}
