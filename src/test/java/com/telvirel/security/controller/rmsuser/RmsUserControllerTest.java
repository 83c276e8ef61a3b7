/*
 * Drives the rmsuser endpoints as form posts through MockMvc and checks both the replies and the
 * database rows with JdbcTemplate. Each test first empties the five tables it touches, then
 * creates users through addRmsUser. The tests cover keyword and paged listing, network mode (which
 * also keeps a USER row and roles), password reset, deletion and refusals. They count SYS_LOGINFO
 * rows to check that each operation is logged with its result.
 */
package com.telvirel.security.controller.rmsuser;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class RmsUserControllerTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void clean() {
        // Emptying all five tables first means the log counts, such as two success rows, start
        // from nothing.
        for (String table : new String[] {"RMS_ORGANIZATION", "RMS_USER", "USER", "USER_ROLE", "SYS_LOGINFO"}) {
            jdbc.update("DELETE FROM " + table);
        }
    }

    /** Calls an endpoint with form parameters given as name, value, name, value... */
    private ResultActions call(String endpoint, String... params) throws Exception {
        MockHttpServletRequestBuilder request = post("/api/westone/rmsuser/" + endpoint);
        // Parameters come as name/value pairs; an odd count would read past the array's end and
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /** Adds a user, the account given first, and returns its number. */
    private String add(String... params) throws Exception {
        call("addRmsUser", params).andExpect(jsonPath("$.msg").value("新增成功"));
        // params[1] is the account's value because every call passes account first; the number is
        // looked up because the reply is checked only for its message.
        return jdbc.queryForObject("SELECT NO FROM RMS_USER WHERE ACCOUNT = ?", String.class, params[1]);
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    @Test
    void addThenListByKeywordAndPage() throws Exception {
        jdbc.update("INSERT INTO RMS_ORGANIZATION (RMS_ID, NO, NAME) VALUES ('org1', 'O1', '研发部')");
        add("account", "wangwu", "name", "王五", "orgNo", "O1", "showOrder", "1");
        add("account", "zhaoliu", "name", "赵六", "showOrder", "2", "isNetwork", "1");
        // Only zhaoliu was added with isNetwork=1, and only that user is expected in USER.
        assertThat(count("SELECT COUNT(*) FROM USER WHERE ACCOUNT = 'zhaoliu'")).isEqualTo(1);
        // Each successful add writes one success log row, so two adds give 2.
        assertThat(count("SELECT COUNT(*) FROM SYS_LOGINFO WHERE EXP_MESSAGE = '成功'")).isEqualTo(2);

        // The keyword 王 matches only 王五, whose orgName comes from organization O1.
        call("getRmsUserList", "keyword", "王")
                .andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.rows[0].orgName").value("研发部"));
        // Paging uses offset (pageNo - 1) * pageSize = (2 - 1) * 1 = 1, so the single row is the
        // second user, zhaoliu, with showOrder 2, while total still counts both users.
        call("getRmsUserList", "pageNo", "2", "pageSize", "1")
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.rows.length()").value(1))
                .andExpect(jsonPath("$.rows[0].account").value("zhaoliu"));
    }

    @Test
    void networkListShowsTheThreeAdministratorsOnlyWhenAsked() throws Exception {
        add("account", "sysadmin");
        add("account", "zhangsan");
        // sysadmin is listed only when querySanYuan=1 is sent, zhangsan only without it, and a
        // list without filters shows both.
        call("getRmsUserList", "isNetwork", "1", "querySanYuan", "1").andExpect(jsonPath("$.rows[0].account").value("sysadmin"))
                .andExpect(jsonPath("$.total").value(1));
        call("getRmsUserList", "isNetwork", "1").andExpect(jsonPath("$.rows[0].account").value("zhangsan"))
                .andExpect(jsonPath("$.total").value(1));
        call("getRmsUserList").andExpect(jsonPath("$.total").value(2));
    }

    @Test
    void updateLocksAndSetsRolesInNetworkMode() throws Exception {
        String no = add("account", "wangwu", "name", "王五", "isNetwork", "1");
        // The first update changes the account, the name and the lock.
        call("updateRmsUser", "no", no, "account", "wangwu2", "name", "王五二", "isLocked", "1", "isNetwork", "1")
                .andExpect(jsonPath("$.msg").value("修改成功"));
        // The second update sends only roles, and the next check shows the account wangwu2, the
        // lock 1 and the REF_USER wangwu2 kept, so fields left out are not cleared.
        call("updateRmsUser", "no", no, "isNetwork", "1", "roleResId", "R1", "roleDataId", "D1")
                .andExpect(jsonPath("$.msg").value("修改成功"));
        assertThat(jdbc.queryForList("SELECT CONCAT(ACCOUNT, IS_LOCKED, REF_USER) FROM RMS_USER", String.class))
                .containsExactly("wangwu21wangwu2");
        // In network mode the USER row follows the renamed account.
        assertThat(jdbc.queryForObject("SELECT ACCOUNT FROM USER", String.class)).isEqualTo("wangwu2");
        // roleType 1 lists operation-resource roles and roleType 2 lists data-resource roles.
        call("getRoleList", "roleType", "1").andExpect(jsonPath("$.data[0].rmsResId").value("R1"));
        call("getRoleList", "roleType", "2").andExpect(jsonPath("$.data[0].rmsDataId").value("D1"));
        // Each update logs one row with OPER_KIND 2, so two updates give 2.
        assertThat(count("SELECT COUNT(*) FROM SYS_LOGINFO WHERE OPER_KIND = '2'")).isEqualTo(2);
    }

    @Test
    void resetPasswordRestoresTheDefaultOne() throws Exception {
        String no = add("account", "wangwu");
        String initial = jdbc.queryForObject("SELECT PASSWORD FROM RMS_USER", String.class);
        // The password and IS_FIRST are altered after the add, so the reset must restore the
        // initial password and set IS_FIRST back to 1.
        jdbc.update("UPDATE RMS_USER SET PASSWORD = 'changed', IS_FIRST = '0'");
        call("resetRmsPassword", "no", no).andExpect(jsonPath("$.msg").value("重置成功"));
        assertThat(jdbc.queryForObject("SELECT CONCAT(PASSWORD, IS_FIRST) FROM RMS_USER", String.class)).isEqualTo(initial + "1");
    }

    @Test
    void deleteInNetworkModeRemovesBothRows() throws Exception {
        String no = add("account", "wangwu", "isNetwork", "1");
        call("delRmsUser", "no", no, "isNetwork", "1").andExpect(jsonPath("$.msg").value("删除成功"));
        // Summing the two counts checks that the RMS_USER row and the USER row are both gone.
        assertThat(count("SELECT COUNT(*) FROM RMS_USER") + count("SELECT COUNT(*) FROM USER")).isZero();
        assertThat(count("SELECT COUNT(*) FROM SYS_LOGINFO WHERE LOG_DETAIL LIKE '%删除%'")).isEqualTo(1);
    }

    @Test
    void takenAccountsAndUnknownUsersAreRefused() throws Exception {
        String no = add("account", "wangwu");
        add("account", "zhaoliu");
        // An account already held by another user is refused, but renaming a user to its own
        // account succeeds.
        call("addRmsUser", "account", "wangwu").andExpect(jsonPath("$.msg").value("登录名已存在"));
        call("updateRmsUser", "no", no, "account", "zhaoliu").andExpect(jsonPath("$.msg").value("登录名已存在"));
        call("updateRmsUser", "no", no, "account", "wangwu").andExpect(jsonPath("$.msg").value("修改成功"));

        // An unknown number makes the update fail and log exactly one failure row.
        call("updateRmsUser", "no", "unknown", "name", "x").andExpect(jsonPath("$.msg").value("修改失败"));
        assertThat(count("SELECT COUNT(*) FROM SYS_LOGINFO WHERE EXP_MESSAGE = '失败'")).isEqualTo(1);
        // Reset and delete refuse an unknown number before doing anything.
        call("resetRmsPassword", "no", "unknown").andExpect(jsonPath("$.msg").value("获取用户信息失败"));
        call("delRmsUser", "no", "unknown").andExpect(jsonPath("$.msg").value("获取用户信息失败"));
    }
}
