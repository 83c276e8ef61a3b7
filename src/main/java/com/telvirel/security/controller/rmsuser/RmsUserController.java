/*
 * Exposes user-management endpoints that list users, add, update, reset the password of and delete
 * users, and list roles. Each write endpoint calls the user service, first writing the central
 * store as well when isNetwork is "1", then writes the local store. It then fills the
 * request-bound SysLoginfo with a new id, the client IP, the time, operation codes and a detail
 * text, and inserts it through the log service whether the local write succeeded or not. Only the
 * local write's row count decides the message returned. Reset and delete look the user up through
 * the identity service first, and an unknown number ends the call before any write or log entry.
 */
package com.telvirel.security.controller.rmsuser;

import com.telviRel.framework.pager.Pager;
import com.telviRel.framework.vo.ReturnMsg;
import com.telviRel.framework.vo.ReturnPageMsg;
import com.telviRel.objectid.util.GuidUtil;
import com.telvirel.security.domain.pojo.RmsUser;
import com.telvirel.security.domain.pojo.SysLoginfo;
import com.telvirel.security.domain.pojo.UserRole;
import com.telvirel.security.service.rmsukey.IdentityService;
import com.telvirel.security.service.rmsuser.RmsUserService;
import com.telvirel.security.service.sysloginfo.SysLogService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import tk.mybatis.mapper.util.StringUtil;

/**
 * 用户管理控制层
 */

@RestController
@RequestMapping("/api/westone/rmsuser")
public class RmsUserController {

	private static final Logger log = LoggerFactory.getLogger(RmsUserController.class);

	@Autowired
	private RmsUserService rmsUserService;

	@Autowired
	private SysLogService sysLogService;

	@Autowired
	private IdentityService identityService;

	@RequestMapping("/getRmsUserList")
	public ReturnPageMsg getRmsUserList(Pager pager, String keyword, String isNetwork, String querySanYuan) {// isNetwork
																												// 是否是网络版
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("keyword", keyword);
		// Network filters are added only when isNetwork is exactly "1"; any other value, null
		// included, leaves just the keyword in the map.
		if ("1".equals(isNetwork)) {
			paramMap.put("isNetwork", isNetwork);
			paramMap.put("querySanYuan", querySanYuan);
		}
		// The total is counted before paging keys are added, so it covers the whole filtered set;
		// when it is 0 the page query is skipped and the response carries count 0 with a null
		// list.
		int count = rmsUserService.getCount(paramMap);
		List<RmsUser> rmsUserList = null;
		if (count > 0) {
			paramMap.putAll(pager.initPage());
			rmsUserList = rmsUserService.getRmsUserList(paramMap);
		}
		return ReturnPageMsg.consSuccess(count, rmsUserList, "查询成功");
	}

	@RequestMapping("/updateRmsUser")
	public ReturnMsg updateRmsUser(HttpServletRequest request, RmsUser rmsUser, SysLoginfo sysLoginfo, String isNetwork) {
		// 判断登录名是否存在
		if (StringUtils.isNoneBlank(rmsUser.getNo(), rmsUser.getAccount())) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// notNo leaves out the user being edited, so keeping one's own account is not a clash;
			// the check is skipped when either number or account is blank.
			paramMap.put("notNo", rmsUser.getNo());
			paramMap.put("account", rmsUser.getAccount());
			int count = rmsUserService.getCount(paramMap);
			if (count > 0) {
				return ReturnMsg.consFail("登录名已存在");
			}
		}
		// 锁定时记录当前时间
		if (StringUtils.equals(rmsUser.getIsLocked(), "1")) {
			// The lock time is stamped only when locking; unlocking or an empty flag leaves
			// lockedTime as the request sent it.
			rmsUser.setLockedTime(new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date()));
		}
		if ("1".equals(isNetwork)) {
			// 更新角色资源与数据权限
			if (StringUtils.isNotBlank(rmsUser.getRoleResId())) {
				rmsUserService.insertRoleResource(rmsUser.getNo(), rmsUser.getRoleResId());
			}
			if (StringUtils.isNotBlank(rmsUser.getRoleDataId())) {
				rmsUserService.insertRoleData(rmsUser.getNo(), rmsUser.getRoleDataId());
			}
			// 修改中心库
			if (StringUtils.isNoneBlank(rmsUser.getNo(), rmsUser.getAccount(), rmsUser.getName())) {
				// refUser becomes the account only on this network path with number, account and
				// name all present, which is what the log's role entry below then shows.
				rmsUser.setRefUser(rmsUser.getAccount());
				rmsUserService.updateUser(rmsUser);
			}
		}
		// This local update runs in both modes, and its count alone picks the result below.
		int rmsCount = rmsUserService.updateRmsUser(rmsUser);
		// 添加日志
		sysLoginfo.setId(GuidUtil.get());
		sysLoginfo.setIp(
				StringUtils.equals("0:0:0:0:0:0:0:1", request.getRemoteAddr()) ? "127.0.0.1" : request.getRemoteAddr());
		sysLoginfo.setTime(new Date());
		// Kind "2" is shared by update and reset, "3" is delete and "1" is add; all four endpoints
		// log type "4".
		sysLoginfo.setOperKind("2");
		sysLoginfo.setOperType("4");
		String logDetail = "【用户管理】修改用户信息为：";
		if (StringUtil.isNotEmpty(rmsUser.getAccount())) {
			logDetail += "登录名：" + rmsUser.getAccount() + "，";
		}
		if (StringUtil.isNotEmpty(rmsUser.getRefUser())) {
			logDetail += "角色：" + rmsUser.getRefUser() + "，";
		}
		if (StringUtil.isNotEmpty(rmsUser.getSecurityLevel())) {
			logDetail += "密级：" + rmsUser.getSecurityLevel() + "，";
		}
		if (StringUtil.isNotEmpty(rmsUser.getIsLocked())) {
			logDetail += "是否锁定：" + ("0".equals(rmsUser.getIsLocked()) ? "否" : "是") + "，";
		}
		// Drops the last character, normally the trailing "，"; with no fields set it drops the
		// closing "：" of the prefix instead.
		sysLoginfo.setLogDetail(logDetail.substring(0, logDetail.length() - 1));
		if (rmsCount > 0) {
			sysLoginfo.setExpMessage("成功");
			sysLogService.insert(sysLoginfo);
			return ReturnMsg.consSuccess("修改成功");
		} else {
			sysLoginfo.setExpMessage("失败");
			sysLogService.insert(sysLoginfo);
			return ReturnMsg.consFail("修改失败");
		}
	}

	@RequestMapping("/resetRmsPassword")
	public ReturnMsg resetRmsPassword(HttpServletRequest request, String no, SysLoginfo sysLoginfo, String isNetwork) {
		RmsUser rmsUser = identityService.getRmsUserInfo(no);
		if (rmsUser == null) {
			return ReturnMsg.consFail("获取用户信息失败");
		}
		RmsUser resetUser = new RmsUser();
		resetUser.setNo(no);
		// Reset stores the same password value that addRmsUser assigns and sets isFirst to "1", as
		// a new user gets.
		resetUser.setPassword("V642F2XHW554+Ta0k2iSyt==");
		// The stored lock flag and lock time are copied from the looked-up user into the otherwise
		// empty update object.
		resetUser.setIsLocked(rmsUser.getIsLocked());
		resetUser.setLockedTime(rmsUser.getLockedTime());
		resetUser.setIsFirst("1");
		if ("1".equals(isNetwork)) {
			rmsUserService.updateUser(resetUser);
		}
		int count = rmsUserService.updateRmsUser(resetUser);
		// 添加日志
		sysLoginfo.setId(GuidUtil.get());
		sysLoginfo.setIp(
				StringUtils.equals("0:0:0:0:0:0:0:1", request.getRemoteAddr()) ? "127.0.0.1" : request.getRemoteAddr());
		sysLoginfo.setTime(new Date());
		sysLoginfo.setOperKind("2");
		sysLoginfo.setOperType("4");
		// Account and name come from the looked-up record, not the request, so the log names the
		// user as stored before the reset.
		String logDetail = "【用户管理】重置登录名：" + rmsUser.getAccount() + "，用户名：" + rmsUser.getName() + "密码";
		sysLoginfo.setLogDetail(logDetail);
		if (count > 0) {
			sysLoginfo.setExpMessage("成功");
			sysLogService.insert(sysLoginfo);
			return ReturnMsg.consSuccess("重置成功");
		} else {
			sysLoginfo.setExpMessage("失败");
			sysLogService.insert(sysLoginfo);
			return ReturnMsg.consFail("重置失败");
		}

	}

	@RequestMapping("/delRmsUser")
	public ReturnMsg delRmsUser(HttpServletRequest request, String no, SysLoginfo sysLoginfo, String isNetwork) {
		RmsUser rmsUser = identityService.getRmsUserInfo(no);
		if (rmsUser == null) {
			return ReturnMsg.consFail("获取用户信息失败");
		}
		if ("1".equals(isNetwork)) {
			// In network mode the central record is deleted before the local one; only the local
			// count is checked.
			rmsUserService.delUser(no);
		}
		int count = rmsUserService.delRmsUser(no);
		// 添加日志
		sysLoginfo.setId(GuidUtil.get());
		sysLoginfo.setIp(
				StringUtils.equals("0:0:0:0:0:0:0:1", request.getRemoteAddr()) ? "127.0.0.1" : request.getRemoteAddr());
		sysLoginfo.setTime(new Date());
		sysLoginfo.setOperKind("3");
		sysLoginfo.setOperType("4");
		String logDetail = "【用户管理】删除登录名：" + rmsUser.getAccount() + "，用户名：" + rmsUser.getName() + "信息";
		sysLoginfo.setLogDetail(logDetail);
		if (count > 0) {
			sysLoginfo.setExpMessage("成功");
			sysLogService.insert(sysLoginfo);
			return ReturnMsg.consSuccess("删除成功");
		} else {
			sysLoginfo.setExpMessage("失败");
			sysLogService.insert(sysLoginfo);
			return ReturnMsg.consFail("删除失败");
		}
	}

	/*
	 * 新增
	 */
	@RequestMapping("/addRmsUser")
	public ReturnMsg addRmsUser(HttpServletRequest request, RmsUser rmsUser, SysLoginfo sysLoginfo, String isNetwork) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// No number exists yet, so the account is checked against every user with no exclusion.
		paramMap.put("account", rmsUser.getAccount());
		int num = rmsUserService.getCount(paramMap);
		if (num > 0) {
			return ReturnMsg.consFail("登录名已存在");
		}
		rmsUser.setStatus(0); // 状态
		// A fresh id becomes the user number that the central and local inserts both receive.
		rmsUser.setNo(GuidUtil.get()); // 编号
		rmsUser.setSecurityLevel("重要"); // 密级,重要
		rmsUser.setPassword("V642F2XHW554+Ta0k2iSyt=="); // 加密后的默认密码
		rmsUser.setRefUser(rmsUser.getAccount());// 角色引用
		rmsUser.setIsFirst("1");// 是否首次登录1是
		rmsUser.setFailedLogin(0);// 登录失败次数
		rmsUser.setIsLocked("0");// 是否锁定
		// A lock time is stamped even though the user starts unlocked.
		rmsUser.setLockedTime(new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date()));
		// 更新中心库
		if ("1".equals(isNetwork)) {
			// The central insert gets the same fully filled object as the local insert that
			// follows.
			rmsUserService.addUser(rmsUser);
		}
		int count = rmsUserService.addRmsUser(rmsUser);
		// 添加日志
		sysLoginfo.setId(GuidUtil.get());
		sysLoginfo.setIp(
				StringUtils.equals("0:0:0:0:0:0:0:1", request.getRemoteAddr()) ? "127.0.0.1" : request.getRemoteAddr());
		sysLoginfo.setTime(new Date());
		sysLoginfo.setOperKind("1");
		sysLoginfo.setOperType("4");
		String logDetail = "【用户管理】新增登录名：" + rmsUser.getAccount() + "，用户名：" + rmsUser.getName() + "信息";
		sysLoginfo.setLogDetail(logDetail);
		if (count > 0) {
			sysLoginfo.setExpMessage("成功");
			sysLogService.insert(sysLoginfo);
			return ReturnMsg.consSuccess("新增成功");
		} else {
			sysLoginfo.setExpMessage("失败");
			sysLogService.insert(sysLoginfo);
			return ReturnMsg.consFail("新增失败");
		}
	}

	@RequestMapping("/getRoleList")
	public ReturnMsg getRoleList(String roleType) {
		// The role type is passed through unchanged, and the list is returned as a success even
		// when empty.
		List<UserRole> roleList = rmsUserService.getRoleList(roleType);
		return ReturnMsg.consSuccess(roleList, "查询成功");
	}

}
