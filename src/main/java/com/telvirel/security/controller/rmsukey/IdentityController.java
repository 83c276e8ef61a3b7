/*
 * Verifies a login ticket and returns the matching stored user. verifyTicket Base64-decodes the
 * token and cuts out the text between the ticketinfo tags. It Base64-decodes that text into XML,
 * parses it with DOCTYPE disallowed, and looks up the user through IdentityService by the rmsid of
 * the last userinfo element. Any exception becomes one generic failure message. The static
 * getXmlFromString and its hex helpers read a different layout: a four-byte big-endian length
 * prefix followed by that many XML bytes.
 */
package com.telvirel.security.controller.rmsukey;

import com.telviRel.framework.vo.ReturnMsg;
import com.telvirel.security.common.util.Base64Utils;
import com.telvirel.security.domain.pojo.RmsUser;
import com.telvirel.security.service.rmsukey.IdentityService;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【用户与密钥服务】
 * 基于票据的用户身份验证
 */
@RestController
@RequestMapping("/api/westone/identity")
public class IdentityController {

    private static final Logger log = LoggerFactory.getLogger(IdentityController.class);

    @Autowired
    private IdentityService identityService;

    /**
     * 用户登录验证
     * @param tokenInfo 登录票据内容，Base64编码格式。
     * @return 验证结果，成功时包含用户信息
     */
    @RequestMapping("/verifyTicket")
    public ReturnMsg verifyTicket(String tokenInfo) {
        log.info("westone/identity/verifyTicket");
        try {
            /*
                tokenInfo先Base64解码，提取ticketinfo标签节点中的内容，再Base64解码得到xml
            */
            String ticketStr = Base64Utils.decodeToString(tokenInfo);
            // 12 is the length of "<ticketinfo>", so the cut starts just after the opening tag.
            // Without a closing tag, the end index is -1, substring throws, and the catch below
            // returns the generic failure.
            String ticketInfo = ticketStr.substring(ticketStr.indexOf("<ticketinfo>")+12,ticketStr.indexOf("</ticketinfo>"));
            String ticketXml = Base64Utils.decodeToString(ticketInfo);
            // 禁止DOCTYPE，防止外部实体注入
            SAXReader reader = new SAXReader();
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Input that carries a DOCTYPE makes read throw, which ends in the generic failure.
            Document ticketDoc = reader.read(new StringReader(ticketXml));
            Element ticketElt=ticketDoc.getRootElement(); //获取根节点
            Iterator<Element> iter = ticketElt.elementIterator( "userinfo" );//获取子节点
            // The empty default survives when the root has no userinfo children, giving the "ID
            // not found" reply.
            String no = "";
            while (iter.hasNext()) {
                Element recordEle = iter.next();
                // elementTextTrim yields null when rmsid is absent, and isEmpty treats null like
                // an empty string.
                no = recordEle.elementTextTrim("rmsid");//根节点下面的userinfo/rmsid，取最后一个
            }
            if(!StringUtils.isEmpty(no)){
                log.info("登录用户标识ID："+no);
                RmsUser rmsUser = identityService.getRmsUserInfo(no);
                // A missing user gets its own message, distinct from a missing ID.
                if (rmsUser == null) {
                    return ReturnMsg.consFail("获取用户信息失败");
                }
                log.info("验证成功");
                return ReturnMsg.consSuccess(rmsUser,"登录成功");
            }else{
                log.info("获取用户标识ID失败");
                return ReturnMsg.consFail("获取用户标识ID失败");
            }
        }catch (Exception e){
            e.printStackTrace();
            log.error(e.getMessage(),e);
            return ReturnMsg.consFail("验证票据失败");
        }
    }

    /**
     * Base64解码后，前4个字节为xml长度（16进制，高位在前），其后为xml内容
     */
    public static String getXmlFromString(String tokenInfo){
        byte[] bytes = Base64Utils.decodeToByte(tokenInfo);
        // The four prefix bytes become eight hex digits. For example, bytes 00 00 01 2C give
        // "0000012c", which is 300, so 300 bytes are copied from offset 4. If fewer bytes follow
        // the prefix, arraycopy throws.
        String lengthHex = bytesToHexStrings(Arrays.copyOf(bytes,4));
        int xmlLength = hexToDecimal(lengthHex);
        byte[] xmlBytes = new byte[xmlLength];//存放储存的xml的数组
        System.arraycopy(bytes,4,xmlBytes,0,xmlLength);
        // Bytes are decoded with the platform default charset.
        return new String(xmlBytes);
    }

    /**
     * 字节数组转换成16进制字符串
     */
    private static String bytesToHexStrings(byte[] src){
        if (src == null || src.length <= 0) {
            return null;
        }
        String hexString = "";
        for (int i = 0; i < src.length; i++) {
            // Masking maps signed bytes into 0–255, so (byte)-1 becomes 255 and then "ff".
            int unsignedByte = src[i] & 0xff;
            String hexValue = Integer.toHexString(unsignedByte);
            // Pads single digits, so 0x0A gives "0a". This keeps exactly two characters per byte,
            // which hexToDecimal relies on.
            if(hexValue.length()<2){
                hexString += '0';
            }
            hexString += hexValue;
        }
        return hexString;
    }

    /**
     * 16进制表示的字符串转换为10进制
     */
    private static int hexToDecimal(String hex){
        int outcome=0;
        for(int i=0;i<hex.length();i++){
            char hexChar = hex.charAt(i);
            // Horner accumulation: "012c" steps through 0, 1, 18, and then 18*16+12 = 300.
            outcome = outcome*16 + charToDecimal(hexChar);
        }
        return outcome;
    }

    /**
     * 16进制字符转换为10进制。 A/a对应10
     */
    private static int charToDecimal(char c){
        // Anything outside A–F and a–f falls through to c - '0' without a range check; input from
        // bytesToHexStrings only contains 0–9 and a–f.
        if(c>='A'&&c<='F')
            return 10 + c - 'A' ;
        else if(c>='a'&&c<='f')
            return 10 + c - 'a';
        else
            return c - '0';
    }
}
