/*
 * Stand-in for outside code: the Dubbo API of the oceanus service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.oceanus.service.channel;

import com.entity.response.Result;
import com.garrovik.oceanus.model.resp.channel.OceanusChannelOrganizationDTO;
import com.garrovik.oceanus.model.resp.channel.OceanusOrganizationResp;

public interface ChannelOrganizationService {

    Result<OceanusChannelOrganizationDTO> selectAllInfoByOrgNo(String orgNo);

    OceanusOrganizationResp selectOrgInfo(String orgNo);
}
