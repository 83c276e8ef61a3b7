/*
 * Stand-in for the trust-service toolkit's template of the same name, which no registry serves.
 * It reads a push as a JSON body, {"requestType":"push","Organization":[{...}],"User":[{...}]},
 * hands the subclass the request type and the lists of views, and writes the reply back as JSON.
 */
package com.westone.middleware.toolkit.trustService.resource;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.westone.middleware.toolkit.trustService.commons.data.TrustServiceResponse;
import com.westone.middleware.toolkit.trustService.resource.support.enums.ResourceTypeEnum;
import com.westone.middleware.toolkit.trustService.resource.support.view.RmsOrganizationView;
import com.westone.middleware.toolkit.trustService.resource.support.view.RmsUserView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractResourceSynchronizationTemplate {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * The last two parameters are those the caller passes null for; this stand-in leaves them unused.
     */
    public void saveResource(HttpServletRequest request, HttpServletResponse response, Object unused1, Object unused2) {
        try {
            JsonNode body = MAPPER.readTree(request.getInputStream());
            Map<String, Object> resourceMap = new HashMap<String, Object>();
            resourceMap.put("requestType", body.path("requestType").asText(null));
            resourceMap.put(ResourceTypeEnum.Organization.name(), views(body, ResourceTypeEnum.Organization, RmsOrganizationView.class));
            resourceMap.put(ResourceTypeEnum.User.name(), views(body, ResourceTypeEnum.User, RmsUserView.class));
            TrustServiceResponse trustServiceResponse = new TrustServiceResponse();
            if (!resourcesPersistence(resourceMap, trustServiceResponse)) {
                trustServiceResponse.setStatus(1);
            }
            response.setContentType("application/json;charset=UTF-8");
            MAPPER.writeValue(response.getOutputStream(), trustServiceResponse);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> views(JsonNode body, ResourceTypeEnum type, Class<T> viewClass) {
        JsonNode list = body.get(type.name());
        return list == null ? null : MAPPER.convertValue(list, MAPPER.getTypeFactory().constructCollectionType(List.class, viewClass));
    }

    protected abstract boolean resourcesPersistence(Map<String, Object> resourceMap, TrustServiceResponse trustServiceResponse);
}
