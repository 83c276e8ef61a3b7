/*
 * Stand-in for the maker's framework class of the same name, which no registry serves:
 * bound from the request's pageNo and pageSize (defaults 1 and 10).
 */
package com.telviRel.framework.pager;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class Pager {
    private int pageNo = 1;
    private int pageSize = 10;

    /** The paging values of a list statement: offset (rows skipped) and pageSize. */
    public Map<String, Object> initPage() {
        Map<String, Object> pageMap = new HashMap<String, Object>();
        pageMap.put("offset", (pageNo - 1) * pageSize);
        pageMap.put("pageSize", pageSize);
        return pageMap;
    }
}
