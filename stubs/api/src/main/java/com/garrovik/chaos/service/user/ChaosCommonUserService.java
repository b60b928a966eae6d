/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.service.user;

import com.entity.response.PageResp;
import com.entity.response.Result;
import com.garrovik.chaos.model.resp.user.ChaosStudyReport;
import com.garrovik.chaos.model.resp.user.KpiUserLevelTransfer;
import com.garrovik.chaos.model.resp.user.StudyReportDeatilReq;
import com.garrovik.chaos.model.resp.user.TrainReferenceResp;
import com.garrovik.chaos.model.resp.user.TrainReferencesInfo;
import com.garrovik.chaos.model.resp.user.TrainReferencesReq;
import com.garrovik.chaos.model.resp.user.TrainUserResp;
import com.garrovik.chaos.model.user.ChaosUserDTO;

import java.util.Date;
import java.util.List;

public interface ChaosCommonUserService {

    /** 0 not registered, 1 registered. */
    int checkUserExist(String mobile);

    ChaosUserDTO selectByMobile(String mobile);

    TrainReferenceResp queryReferenceRespInfo(String mobile);

    void updateRealNameByTrain(String name, String userId);

    String selectBrokerLevel(String brokerCode, String orgNo);

    int checkUserIfBroker(String mobile);

    TrainReferencesInfo getTrainReferencesInfo(TrainReferencesReq req);

    ChaosStudyReport getStudyReport(StudyReportDeatilReq req);

    Result updateChaosUserOrgNoByMobile(String orgNo, String mobile);

    PageResp<TrainUserResp> selectAllChaosUser(TrainUserResp req);

    /** How the given users' levels moved in the period (KPI 机构网点转化率). */
    KpiUserLevelTransfer getKpiUserLevelTransfer(List<String> userIds, Date startTime, Date endTime);
}
