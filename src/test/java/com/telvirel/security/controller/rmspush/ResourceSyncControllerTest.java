/*
 * Exercises the resource push endpoint end to end. Each test posts JSON through MockMvc into the
 * full Spring context, then checks both the JSON reply and the RMS_ORGANIZATION and RMS_USER rows
 * with JdbcTemplate. Both tables are emptied before every test, so the counts start from zero.
 */
package com.telvirel.security.controller.rmspush;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class ResourceSyncControllerTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void clean() {
        // Rows stay in the shared database between tests, so without this step the counts and
        // containsExactly checks would also see leftovers.
        jdbc.update("DELETE FROM RMS_ORGANIZATION");
        jdbc.update("DELETE FROM RMS_USER");
    }

    /**
     * Builds one organization O1 and one user U1 by string concatenation, with the arguments
     * inserted unescaped, so they must not contain quotes; orgNo is raw JSON inside the array, so
     * "" sends an empty array.
     */
    private ResultActions push(String requestType, String orgName, String userName, String orgNo) throws Exception {
        String body = "{\"requestType\":\"" + requestType + "\","
                + "\"Organization\":[{\"rmsId\":\"org1\",\"status\":8,\"no\":\"O1\",\"name\":\"" + orgName + "\"}],"
                + "\"User\":[{\"rmsId\":\"u1\",\"status\":8,\"no\":\"U1\",\"name\":\"" + userName + "\",\"orgNo\":[" + orgNo + "]}]}";
        return mvc.perform(post("/api/westone/resource/sync").contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void pushSavesThenUpdatesThenCancelDeletes() throws Exception {
        push("push", "研发部", "张三", "\"O1\"").andExpect(jsonPath("$.status").value(0));
        // The account is expected to be the pinyin of the pushed name: 张三 gives zhangsan.
        assertThat(jdbc.queryForObject("SELECT ACCOUNT FROM RMS_USER WHERE NO = 'U1'", String.class)).isEqualTo("zhangsan");
        // Changing the password lets the second push show whether login fields survive an update.
        jdbc.update("UPDATE RMS_USER SET PASSWORD = 'changed'");

        // Same rmsIds with new names: the name becomes 张三丰, but the account stays zhangsan rather
        // than zhangsanfeng, and the password stays changed.
        push("push", "测试部", "张三丰", "\"O1\"").andExpect(jsonPath("$.status").value(0));
        assertThat(jdbc.queryForList("SELECT NAME FROM RMS_ORGANIZATION", String.class)).containsExactly("测试部");
        // pushed fields change, login fields stay, nothing is doubled
        assertThat(jdbc.queryForList("SELECT CONCAT(NAME, ACCOUNT, PASSWORD) FROM RMS_USER", String.class))
                .containsExactly("张三丰zhangsanchanged");

        // A push_cancel with the same ids removes both the organization and the user.
        push("push_cancel", "测试部", "张三丰", "\"O1\"").andExpect(jsonPath("$.status").value(0));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM RMS_ORGANIZATION", Integer.class)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM RMS_USER", Integer.class)).isZero();
    }

    @Test
    void userWithoutOrganizationFailsWhileItsOrganizationIsSaved() throws Exception {
        // An empty orgNo array makes the user fail with status 1 and a reason. The organization in
        // the same push is still saved, so a push is not all-or-nothing.
        push("push", "研发部", "张三", "")
                .andExpect(jsonPath("$.status").value(1))
                .andExpect(jsonPath("$.failReason").value(startsWith("用户持久化出错")));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM RMS_ORGANIZATION", Integer.class)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM RMS_USER", Integer.class)).isZero();
    }
}
