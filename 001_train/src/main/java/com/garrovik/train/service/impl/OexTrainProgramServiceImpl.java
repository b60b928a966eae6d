package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.chaos.model.resp.user.KpiUserLevelTransfer;
import com.garrovik.train.dto.req.CourseInfoReq;
import com.garrovik.train.dto.req.OnlineTracksReq;
import com.garrovik.train.dto.req.OnlineTrainCollectionReq;
import com.garrovik.train.dto.req.OrgInfoReq;
import com.garrovik.train.dto.req.StuExeRateReq;
import com.garrovik.train.dto.req.SupervisorInfoReq;
import com.garrovik.train.dto.req.TrainAddReq;
import com.garrovik.train.dto.req.TrainInfoReq;
import com.garrovik.train.dto.req.TrainListReq;
import com.garrovik.train.dto.req.TrainTypeAddReq;
import com.garrovik.train.dto.req.TrainTypeUpdateReq;
import com.garrovik.train.dto.req.front.DeleteCollectionReq;
import com.garrovik.train.dto.req.front.FrontAddCommentReq;
import com.garrovik.train.dto.req.front.FrontAddScoreReq;
import com.garrovik.train.dto.req.front.FrontOnlineTrainReq;
import com.garrovik.train.dto.req.front.FrontTeacherOnlineTrainReq;
import com.garrovik.train.dto.req.front.FrontTrainDetailReq;
import com.garrovik.train.dto.req.front.FrontTrainInfoReq;
import com.garrovik.train.dto.train.KPICourseInformationDTO;
import com.garrovik.train.dto.train.KPISupervisorInfoDTO;
import com.garrovik.train.dto.train.KpiOrgInfo;
import com.garrovik.train.dto.train.StuExeRateDTO;
import com.garrovik.train.dto.train.ThirdOrg;
import com.garrovik.train.dto.train.TrainDetailDTO;
import com.garrovik.train.dto.train.front.LiveBroadcastDTO;
import com.garrovik.train.dto.train.front.OnlineTrainDTO;
import com.garrovik.train.dto.train.front.OnlineTrainSubscribeDTO;
import com.garrovik.train.entity.OexPartRatio;
import com.garrovik.train.entity.OexTrainProgram;
import java.text.ParseException;
import java.util.List;
import com.garrovik.train.service.OexTrainProgramService;
import com.garrovik.train.mapper.OexTrainProgramMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** TEMPORARY skeleton so that the context starts; issue 6 replaces it. */
@Service
public class OexTrainProgramServiceImpl implements OexTrainProgramService {
    @Autowired
    private OexTrainProgramMapper oexTrainProgramMapper;

    @Override
    public Long insert(OexTrainProgram oexTrainProgram, List<String> supervisors, List<Long> students) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(OexTrainProgram oexTrainProgram) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(TrainAddReq trainAddReq) throws IllegalAccessException {
        throw new UnsupportedOperationException();
    }

    @Override
    public TrainDetailDTO findOne(Long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Page<OexTrainProgram> getAll(Page<?> page, OexTrainProgram oexTrainProgram) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainList(TrainListReq trainListReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result publishTrain(Long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteAndAddStudent(List<String> students,Long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainTypeList(PageReq pageReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainTypeDelete(String id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainTypeUpdate(TrainTypeUpdateReq trainTypeUpdateReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainTypeAdd(TrainTypeAddReq trainTypeAddReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<ThirdOrg> getThirdOrg() {
        throw new UnsupportedOperationException();
    }

    @Override
    public OexPartRatio selectPartRatio(OexPartRatio oexPartRatio) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<OexTrainProgram> findTrainProgramBySupervisor(Long supervisorId) {
        return oexTrainProgramMapper.findTrainProgramBySupervisor(supervisorId);
    }

    @Override
    public void courseInformationTask(CourseInfoReq courseInfoReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public KPICourseInformationDTO getKpiCourseInfo(CourseInfoReq courseInfoReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<KPISupervisorInfoDTO> kpiSupervisorInfo(SupervisorInfoReq kpiReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public StuExeRateDTO kpiStuExeRate(StuExeRateReq kpiReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<KpiOrgInfo> kpiOrgInfo(OrgInfoReq orgInfoReq) throws ParseException {
        throw new UnsupportedOperationException();
    }

    @Override
    public KpiUserLevelTransfer translationRate(StuExeRateReq orgInfoReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainingCampList(String bankId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainInfoList(TrainInfoReq trainInfoReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainTracks(String bankId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result MyCollection(String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addTracks(OnlineTracksReq onlineTracksReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addCollection(OnlineTrainCollectionReq onlineTrainCollectionReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result deleteCollectionById(Long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result deleteCollectionById(DeleteCollectionReq deleteCollectionReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result typeList(String bankId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result trainList(FrontOnlineTrainReq frontOnlineTrainReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result hotList() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result onlineTrainDetail(FrontTrainDetailReq frontTrainDetailReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result onlineTrainMaterial(Long trainId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result getOnlineTrainComment(Long trainId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addScore(FrontAddScoreReq frontAddScoreReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addShareTimesByTrainId(Long trainId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addComment(FrontAddCommentReq frontAddCommentReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result addPlayTimes(Long trainId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result onlineTrainInfoByTeacher(FrontTrainInfoReq frontTrainInfoReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result getOnlineTrainByName(String userName, Long loginTypeId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result getLiveBroadcast(LiveBroadcastDTO liveBroadcastDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result onlineTrainSubscribe(OnlineTrainSubscribeDTO onlineTrainSubscribeDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Result getOnlineTrainSubscribeByUser(OnlineTrainSubscribeDTO onlineTrainSubscribeDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<OnlineTrainDTO> getTeacherOnlineTrain(FrontTeacherOnlineTrainReq frontTeacherOnlineTrainReq) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateOnlineTrainPreHeatState() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateTrainState() {
        throw new UnsupportedOperationException();
    }

}
