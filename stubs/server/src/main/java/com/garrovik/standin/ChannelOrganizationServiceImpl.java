/*
 * Stand-in program (stubs/server) for servers train needs that can't be had here.
 * Stands in for the oceanus service's ChannelOrganizationService: the organisations of the data file.
 */
package com.garrovik.standin;

import com.entity.response.Result;
import com.garrovik.oceanus.model.resp.channel.OceanusChannelOrganizationDTO;
import com.garrovik.oceanus.model.resp.channel.OceanusOrganizationResp;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;

class ChannelOrganizationServiceImpl implements ChannelOrganizationService {

    private final Store store;

    ChannelOrganizationServiceImpl(Store store) {
        this.store = store;
    }

    /** A failure (no data) for an unknown orgNo. */
    @Override
    public Result<OceanusChannelOrganizationDTO> selectAllInfoByOrgNo(String orgNo) {
        synchronized (store) {
            Store.Org org = store.orgs.get(orgNo);
            if (org == null) {
                return Result.newFailure("机构不存在: " + orgNo);
            }
            OceanusChannelOrganizationDTO dto = new OceanusChannelOrganizationDTO();
            dto.setOrgNo(org.orgNo);
            dto.setOrgName(org.orgName);
            dto.setOrgRank(org.orgRank);
            dto.setParentOrgNo(org.parentOrgNo);
            return Result.newSuccess(dto);
        }
    }

    /** null for an unknown orgNo. */
    @Override
    public OceanusOrganizationResp selectOrgInfo(String orgNo) {
        synchronized (store) {
            Store.Org org = store.orgs.get(orgNo);
            if (org == null) {
                return null;
            }
            OceanusOrganizationResp resp = new OceanusOrganizationResp();
            resp.setOrgNo(org.orgNo);
            resp.setOrgName(org.orgName);
            return resp;
        }
    }
}
