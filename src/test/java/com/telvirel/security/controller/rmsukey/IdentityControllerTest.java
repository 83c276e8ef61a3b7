/*
 * Tests ticket verification. The ticket XML is Base64-encoded, placed between ticketinfo tags with
 * other text around them, and encoded again as the tokenInfo form parameter. Each test then checks
 * the JSON reply against the user row the ticket names.
 */
package com.telvirel.security.controller.rmsukey;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class IdentityControllerTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private ResultActions verify(String ticketXml) throws Exception {
        // Two layers: the inner Base64 is the ticket itself, and head and tail are extra text
        // around the tags that the endpoint has to get past.
        String tokenInfo = base64("head<ticketinfo>" + base64(ticketXml) + "</ticketinfo>tail");
        return mvc.perform(post("/api/westone/identity/verifyTicket").param("tokenInfo", tokenInfo));
    }

    @Test
    void verifyTicketReturnsTheTicketsUser() throws Exception {
        // This class empties no tables, so REPLACE keeps the insert from failing on a T1 row left
        // by an earlier run.
        jdbc.update("REPLACE INTO RMS_USER (NO, ACCOUNT, NAME) VALUES ('T1', 'ticketuser', '票据用户')");
        verify("<ticket><userinfo><rmsid>T1</rmsid></userinfo></ticket>")
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data.account").value("ticketuser"));
    }

    @Test
    void badTicketsAreRefused() throws Exception {
        // Three refusals: a ticket without rmsid, an rmsid with no matching user, and a tokenInfo
        // that is not Base64 at all.
        verify("<ticket><userinfo></userinfo></ticket>").andExpect(jsonPath("$.msg").value("获取用户标识ID失败"));
        verify("<ticket><userinfo><rmsid>NO_SUCH_USER</rmsid></userinfo></ticket>")
                .andExpect(jsonPath("$.success").value(false));
        mvc.perform(post("/api/westone/identity/verifyTicket").param("tokenInfo", "not base64!"))
                .andExpect(jsonPath("$.msg").value("验证票据失败"));
    }

    @Test
    void getXmlFromStringReadsTheLengthPrefixHighByteFirst() {
        // The body is 8 + 300 + 9 = 317 bytes, more than one byte can hold, so the length prefix
        // needs both of its low bytes.
        String xml = "<ticket>" + "x".repeat(300) + "</ticket>";
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[4 + body.length + 5];
        // 317 is 0x013D, so bytes[2] gets 0x01 and bytes[3] gets 0x3D; bytes 0 and 1 stay zero.
        bytes[2] = (byte) (body.length >> 8);
        bytes[3] = (byte) body.length;
        System.arraycopy(body, 0, bytes, 4, body.length);
        // The five trailing zero bytes are not part of the XML, so the result only matches if the
        // length prefix cuts them off.
        assertThat(IdentityController.getXmlFromString(Base64.getEncoder().encodeToString(bytes))).isEqualTo(xml);
    }
}
