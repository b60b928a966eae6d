/*
 * Manages online training courses: it creates, updates, reads back, soft-deletes, reorders and
 * toggles publishing of a course, and keeps its child rows in step (types, teachers, labels,
 * materials, visibility templates and charge templates). Writes expand the request's nested
 * visibility and charge rules into flat rows through getVisibleTPL, getChargeTPL and handlerParam,
 * with one row per organisation, user type, mark service or group. findOne folds the visibility
 * rows back into request-shaped entries and rebuilds charge entries from the JSON summary rows
 * that getChargeTPL wrote. update replaces each child set by deleting it and inserting it again.
 * The class also caps hot-course entries at ten, maps test questions to courses, records access,
 * and serves statistics lists paged by PageHelper, filling in organisation names from the channel
 * service.
 */
package com.garrovik.train.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.entity.response.Result;
import com.exception.BaseException;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.garrovik.chaos.model.resp.broker.MarkserviceResp;
import com.garrovik.chaos.service.broker.ChaosBrokerService;
import com.garrovik.oceanus.model.resp.channel.OceanusOrganizationResp;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;
import com.garrovik.train.dto.CourseTestDTO;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.MarkserviceInfo;
import com.garrovik.train.dto.req.Material;
import com.garrovik.train.dto.req.OnlineTrainChargeResp;
import com.garrovik.train.dto.req.OnlineTrainHotReq;
import com.garrovik.train.dto.req.OnlineTrainLearnDataReq;
import com.garrovik.train.dto.req.OnlineTrainListReq;
import com.garrovik.train.dto.req.OnlineTrainOverviewReq;
import com.garrovik.train.dto.req.OnlineTrainReq;
import com.garrovik.train.dto.req.OnlineTrainVisible;
import com.garrovik.train.dto.req.RateOfLearnReq;
import com.garrovik.train.dto.req.TeacherDetailReq;
import com.garrovik.train.dto.req.front.OrgEntity;
import com.garrovik.train.dto.train.OnlineTrainDetailDTO;
import com.garrovik.train.dto.train.OnlineTrainHotDTO;
import com.garrovik.train.dto.train.OnlineTrainLearnData;
import com.garrovik.train.dto.train.OnlineTrainLearningRecords;
import com.garrovik.train.dto.train.OnlineTrainListDTO;
import com.garrovik.train.dto.train.OnlineTrainListPageDTO;
import com.garrovik.train.dto.train.OnlineTrainOverview;
import com.garrovik.train.dto.train.OnlineTrainPurchaseOverview;
import com.garrovik.train.dto.train.OnlineTrainTypeDTO;
import com.garrovik.train.dto.train.RateOfLearnDTO;
import com.garrovik.train.dto.train.front.OnlineTrainMaterialDTO;
import com.garrovik.train.entity.OexCourseQuestionMapping;
import com.garrovik.train.entity.OexExamBank;
import com.garrovik.train.entity.OexExamItem;
import com.garrovik.train.entity.OexExamQuestion;
import com.garrovik.train.entity.OexOnlineTrain;
import com.garrovik.train.entity.OexOnlineTrainAccess;
import com.garrovik.train.entity.OexOnlineTrainChargeTpl;
import com.garrovik.train.entity.OexOnlineTrainHot;
import com.garrovik.train.entity.OexOnlineTrainVisibleTpl;
import com.garrovik.train.entity.OexUserGroup;
import com.garrovik.train.entity.vo.PayStudentVO;
import com.garrovik.train.enums.OnlineTrainChargeTypeEnum;
import com.garrovik.train.enums.OnlineTrainVisibleEnum;
import com.garrovik.train.mapper.OexCourseQuestionMappingMapper;
import com.garrovik.train.mapper.OexExamBankMapper;
import com.garrovik.train.mapper.OexExamItemMapper;
import com.garrovik.train.mapper.OexExamQuestionMapper;
import com.garrovik.train.mapper.OexOnlineTrainAccessMapper;
import com.garrovik.train.mapper.OexOnlineTrainChargeTplMapper;
import com.garrovik.train.mapper.OexOnlineTrainHotMapper;
import com.garrovik.train.mapper.OexOnlineTrainMapper;
import com.garrovik.train.mapper.OexOnlineTrainVisibleTplMapper;
import com.garrovik.train.service.OexOnlineTrainService;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.utils.MemoryPagination;
import com.garrovik.train.utils.RDateUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class OexOnlineTrainServiceImpl implements OexOnlineTrainService {

    /**
     * Mapper for the course table and its type, teacher, label and material link rows, plus the
     * list, detail and statistics queries used below.
     */
    @Autowired
    private OexOnlineTrainMapper         oexOnlineTrainMapper;

    /**
     * Hot-course rows, filtered by deleted_id when counting and by online_train_id when a course
     * is deleted.
     */
    @Autowired
    private OexOnlineTrainHotMapper      oexOnlineTrainHotMapper;

    /**
     * Course-to-question link rows keyed by course_id, replaced wholesale by saveCourseTest.
     */
    @Autowired
    private OexCourseQuestionMappingMapper oexCourseQuestionMappingMapper;

    /**
     * Item rows looked up by question_id for each question returned by getCourseQuestion.
     */
    @Autowired
    private OexExamItemMapper            oexExamItemMapper;

    /**
     * Questions loaded by id for the ids linked to a course.
     */
    @Autowired
    private OexExamQuestionMapper        oexExamQuestionMapper;

    /**
     * Visibility template rows, one per organisation, user type, mark service or group, written by
     * getVisibleTPL's output.
     */
    @Autowired
    private OexOnlineTrainVisibleTplMapper oexOnlineTrainVisibleTplMapper;

    @Autowired
    private OexOnlineTrainAccessMapper oexOnlineTrainAccessMapper;

    @Autowired
    private OexStudentService oexStudentService;

    /**
     * Holds both the expanded charge template rows and the per-entry charge summary rows that
     * findOne reads back.
     */
    @Autowired
    private OexOnlineTrainChargeTplMapper oexOnlineTrainChargeTplMapper;

    /**
     * Read by id in getCourseQuestion to fill each question's bank name.
     */
    @Autowired
    private OexExamBankMapper bankMapper;

    /**
     * Lists the mark services of an organisation when a rule selects user type 3 but names no mark
     * services.
     */
    @Autowired
    private ChaosBrokerService chaosBrokerService;

    /**
     * Called by getOrgName once per statistics row to resolve an organisation number to its name.
     */
    @Autowired
    private ChannelOrganizationService channelOrganizationService;

    /**
     * Runs in one transaction that rolls back on any exception, so a failure in any child insert
     * (including the BaseException from getVisibleTPL) also removes the course row. The course row
     * goes in first because every child insert needs the id that the mapper insert writes back
     * into train. Returns that id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long insert(OnlineTrainReq param) {
        OexOnlineTrain train = new OexOnlineTrain();
        train.setName(param.getName());
        train.setDescription(param.getDescription());
        train.setVideoId(param.getVideoId());
        train.setThumbnail(param.getThumbnail());
        train.setFree(param.getFree());
        train.setAmount(param.getAmount());
        train.setCreateName(param.getCreateName());
        // The order number is the creation time in milliseconds, so later courses get larger
        // values; changeOrder swaps these values between two courses.
        train.setOrderNum(System.currentTimeMillis());
        train.setDuration(param.getDuration());
        train.setPreheatPoster(param.getPreheatPoster());
        train.setVisible(param.getVisible());
        train.setPreheatTime(param.getPreheatTime());
        train.setPublishState(param.getPublishState());
        Integer publishNow = 1;
        // equals is called on the constant, so a null publishState simply counts as not publishing
        // now and leaves publishTime unset; update instead copies preheatTime in that case.
        if(publishNow.equals(param.getPublishState())) {
            train.setPublishTime(new Date());
        }
        oexOnlineTrainMapper.insert(train);

        // Each child list is optional: when it is null or empty, the batch insert is skipped and
        // the course has no rows of that kind.
        List<Long> typeIds = param.getTypeIds();
        if(typeIds != null && !typeIds.isEmpty()) {
            oexOnlineTrainMapper.typeBatchInsert(typeIds, train.getId());
        }

        List<TeacherDetailReq> teacherIds = param.getTeacherIds();
        if(teacherIds != null && !teacherIds.isEmpty()) {
            // Only the id of each teacher entry, and below of each material entry, is stored as a
            // link row.
            List<Long> teachers = new ArrayList<>(teacherIds.size());
            for(TeacherDetailReq teacherId : teacherIds) {
                teachers.add(teacherId.getId());
            }
            oexOnlineTrainMapper.teacherBatchInsert(teachers, train.getId());
        }

        List<String> label = param.getLabel();
        if(label != null && !label.isEmpty()) {
            oexOnlineTrainMapper.labelBatchInsert(label,train.getId());
        }

        List<Material> material = param.getMaterial();
        if(material != null && !material.isEmpty()) {
            List<Long> materials = new ArrayList<>(material.size());
            for(Material teacherId : material) {
                materials.add(teacherId.getId());
            }
            oexOnlineTrainMapper.materialBatchInsert(materials,train.getId());
        }


        // getVisibleTPL returns an empty list unless visibility is PART, so other courses store no
        // visibility rows.
        List<OexOnlineTrainVisibleTpl> visibleTPL = getVisibleTPL(param, train.getId());
        if(visibleTPL!=null && !visibleTPL.isEmpty()){
            oexOnlineTrainVisibleTplMapper.batchInsertOnlineTrainVisibleTpl(visibleTPL);
        }


        // getChargeTPL has already written the charge summary rows by the time it returns; only
        // the expanded template rows are inserted here.
        List<OexOnlineTrainChargeTpl> chargeTPL = getChargeTPL(param,train);
        if(chargeTPL!=null && !chargeTPL.isEmpty()){
            oexOnlineTrainChargeTplMapper.batchInsertOnlineTrainChargeTpl(chargeTPL);
        }

        return train.getId();
    }

    /**
     * Does work only when free equals the differentiated-charge type; otherwise it returns an
     * empty list and touches no table. In that case it first replaces the course's summary rows,
     * one per chargeTpl entry, which keep each entry's lists as JSON so findOne can rebuild the
     * entry. It then expands each entry into template rows for the caller to insert: way 0 gives
     * rows per organisation and user type, way 1 one row per group, and way 2 a single price-only
     * row. A null chargeTpl throws NullPointerException.
     */
    private List<OexOnlineTrainChargeTpl> getChargeTPL(OnlineTrainReq param,OexOnlineTrain train) {
        Integer free = param.getFree();
        List<OexOnlineTrainChargeTpl> chargeTplList = new ArrayList<>();
        // equals is called on the enum's type value, so a null free skips charge handling instead
        // of throwing.
        if(OnlineTrainChargeTypeEnum.DIFFERENTIATIONCHARGE.getType().equals(free)){
            // Deleting first means that calls from both insert and update end with exactly this
            // request's summary rows.
            oexOnlineTrainChargeTplMapper.deleteResp(train.getId());
            List<OnlineTrainVisible> chargeTpl = param.getChargeTpl();
            List<OnlineTrainChargeResp> resps = new ArrayList<>();
            for(OnlineTrainVisible visible:chargeTpl){
                OnlineTrainChargeResp resp = new OnlineTrainChargeResp();
                resp.setOnlineTrainId(train.getId());
                // The price is copied as given, so a null price stays null in the summary row; the
                // default of 0.00 is applied only to template rows in the second pass.
                resp.setWay(visible.getWay());
                resp.setIsFree(visible.getIsFree());
                resp.setPrice(visible.getPrice());
                // JSON is stored with double quotes replaced by '*'
                if(visible.getWay()==0){
                    // Only the first orgType is kept in the resp row's orgType, and an empty
                    // orgType list throws IndexOutOfBoundsException here. The organisation lists
                    // are checked for 1 and 2 with contains, as in the tpl expansion below, so a
                    // list holding both stores both kinds. A null way or orgType throws
                    // NullPointerException on unboxing.
                    Integer orgType = visible.getOrgType().get(0);
                    resp.setOrgType(orgType);
                    if(visible.getOrgType().contains(1)){
                        resp.setOurOrg(JSONObject.toJSONString(visible.getOurOrgs()).replace("\"","*"));
                        resp.setMarkservice(JSONObject.toJSONString(visible.getMarkService()).replace("\"","*"));
                        resp.setUserOrgStr(visible.getUserOrgStr());
                    }
                    if(visible.getOrgType().contains(2)){
                        resp.setOtherOrg(JSONObject.toJSONString(visible.getOtherOrgs()).replace("\"","*"));
                    }

                }
                // A way 1 entry keeps its whole group list as one JSON string in groups.
                if(visible.getWay()==1){
                    resp.setGroups(JSONObject.toJSONString(visible.getGroup()).replace("\"","*"));
                }
                resps.add(resp);
            }
            // Written now, inside the caller's transaction, so a failure later in the expansion
            // rolls these rows back as well.
            oexOnlineTrainChargeTplMapper.batchInsertOnlineTrainChargeResp(resps);

            // The second pass mutates the request entries themselves: it fills a missing price
            // and, through handlerParam, sets userTypeList.
            for(OnlineTrainVisible charge:chargeTpl){
                if(charge.getPrice()==null){
                    charge.setPrice(0.00);
                }
                // Our organisations are expanded only when orgType contains 1. For example,
                // userOrgStr "2,4" with three ourOrgs gives three user-type-2 rows and three
                // user-type-4 rows, all with tplType 0 and the entry's price.
                if(charge.getWay()==0){
                    if(charge.getOrgType().contains(1)){
                        handlerParam(charge);
                        // userTypeList is the list handlerParam has just set, so the user types
                        // come only from userOrgStr and not from whatever the client sent in that
                        // field.
                        if(charge.getUserTypeList().contains(2)){
                            for(OrgEntity orgEntity:charge.getOurOrgs()){
                                OexOnlineTrainChargeTpl tpl = new OexOnlineTrainChargeTpl();
                                tpl.setCreateTime(new Date());
                                tpl.setWay(0);
                                tpl.setOnlineTrainId(train.getId());
                                tpl.setUserType(2);
                                tpl.setTplType(0);
                                tpl.setOrgNo(orgEntity.getOrgNo());
                                tpl.setPrice(charge.getPrice());
                                tpl.setUserOrgStr(charge.getUserOrgStr());
                                chargeTplList.add(tpl);
                            }
                        }
                        if(charge.getUserTypeList().contains(4)){
                            for(OrgEntity orgEntity:charge.getOurOrgs()){
                                OexOnlineTrainChargeTpl tpl = new OexOnlineTrainChargeTpl();
                                tpl.setCreateTime(new Date());
                                tpl.setWay(0);
                                tpl.setUserType(4);
                                tpl.setOnlineTrainId(train.getId());
                                tpl.setTplType(0);
                                tpl.setOrgNo(orgEntity.getOrgNo());
                                tpl.setPrice(charge.getPrice());
                                tpl.setUserOrgStr(charge.getUserOrgStr());
                                chargeTplList.add(tpl);
                            }
                        }
                        // For user type 3, named mark services give one row each, with the
                        // organisation taken from the MarkserviceInfo. When none are named, every
                        // mark service of every our-org is fetched from the broker service, one
                        // remote call per organisation.
                        if(charge.getUserTypeList().contains(3)){
                            if(charge.getMarkService()!= null && charge.getMarkService().size()>0){
                                for(MarkserviceInfo markserviceInfo:charge.getMarkService()){
                                    OexOnlineTrainChargeTpl tpl = new OexOnlineTrainChargeTpl();
                                    tpl.setCreateTime(new Date());
                                    tpl.setWay(0);
                                    tpl.setOnlineTrainId(train.getId());
                                    tpl.setTplType(0);
                                    tpl.setMarkserviceId(markserviceInfo.getMarkServiceId());
                                    tpl.setMarkserviceName(markserviceInfo.getMarkServiceName());
                                    tpl.setOrgNo(markserviceInfo.getOrgNo());
                                    tpl.setOrgName(markserviceInfo.getOrgName());
                                    tpl.setPrice(charge.getPrice());
                                    tpl.setUserType(3);
                                    tpl.setUserOrgStr(charge.getUserOrgStr());
                                    chargeTplList.add(tpl);

                                }
                            }else {
                                // An organisation for which the broker service returns no mark
                                // services adds no user-type-3 rows.
                                for(OrgEntity orgEntity:charge.getOurOrgs()){
                                    List<MarkserviceResp> markserviceResps = chaosBrokerService.selectMarkserviceByOrgNo(orgEntity.getOrgNo());
                                    for(MarkserviceResp markserviceResp:markserviceResps){
                                        OexOnlineTrainChargeTpl tpl = new OexOnlineTrainChargeTpl();
                                        tpl.setCreateTime(new Date());
                                        tpl.setWay(0);
                                        tpl.setOnlineTrainId(train.getId());
                                        tpl.setTplType(0);
                                        tpl.setMarkserviceId(markserviceResp.getId());
                                        tpl.setMarkserviceName(markserviceResp.getName());
                                        tpl.setOrgNo(orgEntity.getOrgNo());
                                        tpl.setPrice(charge.getPrice());
                                        tpl.setUserType(3);
                                        tpl.setUserOrgStr(charge.getUserOrgStr());
                                        chargeTplList.add(tpl);
                                    }
                                }
                            }

                        }
                    }
                    // Other organisations get tplType 1 rows with no user type or userOrgStr; only
                    // the organisation number and price identify them.
                    if(charge.getOrgType().contains(2)){
                        for(OrgEntity orgEntity:charge.getOtherOrgs()){
                            OexOnlineTrainChargeTpl tpl = new OexOnlineTrainChargeTpl();
                            tpl.setCreateTime(new Date());
                            tpl.setWay(0);
                            tpl.setOnlineTrainId(train.getId());
                            tpl.setTplType(1);
                            tpl.setOrgNo(orgEntity.getOrgNo());
                            tpl.setPrice(charge.getPrice());
                            chargeTplList.add(tpl);
                        }
                    }
                }
                // One row per group, carrying the group's id and name; tplType and userType stay
                // unset for these rows.
                if(charge.getWay()==1){
                    for(OexUserGroup oexUserGroup:charge.getGroup()){
                        OexOnlineTrainChargeTpl tpl = new OexOnlineTrainChargeTpl();
                        tpl.setWay(1);
                        tpl.setOnlineTrainId(train.getId());
                        tpl.setGroupId(oexUserGroup.getId());
                        tpl.setGroupName(oexUserGroup.getName());
                        tpl.setCreateTime(new Date());
                        tpl.setPrice(charge.getPrice());
                        chargeTplList.add(tpl);
                    }

                }

                // A way 2 entry yields exactly one row, holding only the price, with no
                // organisation or group.
                if(charge.getWay()==2){
                    OexOnlineTrainChargeTpl tpl = new OexOnlineTrainChargeTpl();
                    tpl.setCreateTime(new Date());
                    tpl.setPrice(charge.getPrice());
                    tpl.setWay(2);
                    tpl.setOnlineTrainId(train.getId());

                    chargeTplList.add(tpl);
                }
            }
        }
        return chargeTplList;
    }
     /**
      * Expands userOrgStr into userTypeList. Any string containing the character "1" selects all
      * three user types 2, 3 and 4, so "1" and "1,2" both give [2, 3, 4]. Any other string is
      * split on commas: "4" gives [4] and "2,4" gives [2, 4]. A non-numeric part throws
      * NumberFormatException, and a null string throws NullPointerException.
      */
     void handlerParam(OnlineTrainVisible visible){
         if(visible.getUserOrgStr().contains("1")){
             List<Integer> userTypeListAll = new ArrayList<>();
             userTypeListAll.add(2);
             userTypeListAll.add(3);
             userTypeListAll.add(4);
             visible.setUserTypeList(userTypeListAll);
         }else {
             // Parts are parsed exactly as written, so a value with spaces such as "2, 4" makes
             // Integer.valueOf throw NumberFormatException.
             List<String> strings = Arrays.asList(visible.getUserOrgStr().split(","));
             List<Integer> userTypeList = new ArrayList<>();
             for(String str:strings){
                 userTypeList.add(Integer.valueOf(str));
             }
             visible.setUserTypeList(userTypeList);
         }
     }
    /**
     * Expands visibility rules into template rows only when visible equals the PART state; any
     * other state returns an empty list. Unlike getChargeTPL, it writes nothing itself and sets no
     * price. Way 1 entries become one row per group. Every other way is treated as an organisation
     * rule that needs a non-blank userOrgStr, and a blank one throws BaseException, which rolls
     * back the caller's transaction.
     */
    private List<OexOnlineTrainVisibleTpl> getVisibleTPL(OnlineTrainReq param,Long id){
        List<OexOnlineTrainVisibleTpl> visibleTplList = new ArrayList<>();
        // equals is called on the enum state, so a null visible means no visibility rows rather
        // than an exception; a null visibleTpl under PART throws NullPointerException.
        if(OnlineTrainVisibleEnum.PART.getState().equals(param.getVisible())) {
            List<OnlineTrainVisible> visibleTpl = param.getVisibleTpl();
            for(OnlineTrainVisible visible:visibleTpl){
                if(visible.getWay()==1){
                    for(OexUserGroup oexUserGroup:visible.getGroup()){
                        OexOnlineTrainVisibleTpl tpl = new OexOnlineTrainVisibleTpl();
                        tpl.setWay(1);
                        tpl.setOnlineTrainId(id);
                        tpl.setGroupId(oexUserGroup.getId());
                        tpl.setGroupName(oexUserGroup.getName());
                        tpl.setCreateTime(new Date());
                        visibleTplList.add(tpl);
                    }
                    continue;
                }
                if(StringUtils.isBlank(visible.getUserOrgStr())){
                    throw new BaseException("选择用户群必选。。。");
                }
                handlerParam(visible);
                // Unlike getChargeTPL, the our-org expansion here is not gated on orgType
                // containing 1: any user type 2, 3 or 4 in userTypeList produces rows for ourOrgs.
                // These rows also carry orgName.
                if(visible.getUserTypeList().contains(2)){
                    for(OrgEntity orgEntity:visible.getOurOrgs()){
                        OexOnlineTrainVisibleTpl tpl = new OexOnlineTrainVisibleTpl();
                        tpl.setCreateTime(new Date());
                        tpl.setWay(0);
                        tpl.setOnlineTrainId(id);
                        tpl.setTplType(0);
                        tpl.setOrgNo(orgEntity.getOrgNo());
                        tpl.setOrgName(orgEntity.getOrgName());
                        tpl.setUserType(2);
                        tpl.setUserOrgStr(visible.getUserOrgStr());
                        visibleTplList.add(tpl);
                    }
                }
                if(visible.getUserTypeList().contains(4)){
                    for(OrgEntity orgEntity:visible.getOurOrgs()){
                        OexOnlineTrainVisibleTpl tpl = new OexOnlineTrainVisibleTpl();
                        tpl.setCreateTime(new Date());
                        tpl.setWay(0);
                        tpl.setOnlineTrainId(id);
                        tpl.setTplType(0);
                        tpl.setOrgNo(orgEntity.getOrgNo());
                        tpl.setOrgName(orgEntity.getOrgName());
                        tpl.setUserType(4);
                        tpl.setUserOrgStr(visible.getUserOrgStr());
                        visibleTplList.add(tpl);
                    }
                }

                if(visible.getUserTypeList().contains(3)){
                    // With named mark services, orgName is copied from the ourOrgs entry whose
                    // orgNo matches; the last match wins, and no match leaves it null. With none
                    // named, the broker service supplies every mark service of each our-org, and
                    // an organisation with none adds no rows.
                    if(visible.getMarkService()!= null && visible.getMarkService().size()>0){
                        for(MarkserviceInfo markserviceInfo:visible.getMarkService()){
                            OexOnlineTrainVisibleTpl tpl = new OexOnlineTrainVisibleTpl();
                            tpl.setCreateTime(new Date());
                            tpl.setWay(0);
                            tpl.setOnlineTrainId(id);
                            tpl.setTplType(0);
                            tpl.setMarkserviceId(markserviceInfo.getMarkServiceId());
                            tpl.setMarkserviceName(markserviceInfo.getMarkServiceName());
                            tpl.setUserType(3);
                            for(OrgEntity orgEntity:visible.getOurOrgs()){
                                if(orgEntity.getOrgNo().equals(markserviceInfo.getOrgNo())){
                                    tpl.setOrgName(orgEntity.getOrgName());
                                }
                            }
                            tpl.setOrgNo(markserviceInfo.getOrgNo());
                            tpl.setUserOrgStr(visible.getUserOrgStr());
                            visibleTplList.add(tpl);

                        }
                    }else {
                        for(OrgEntity orgEntity:visible.getOurOrgs()){
                            List<MarkserviceResp> markserviceResps = chaosBrokerService.selectMarkserviceByOrgNo(orgEntity.getOrgNo());
                            for(MarkserviceResp markserviceResp:markserviceResps){
                                OexOnlineTrainVisibleTpl tpl = new OexOnlineTrainVisibleTpl();
                                tpl.setCreateTime(new Date());
                                tpl.setWay(0);
                                tpl.setOnlineTrainId(id);
                                tpl.setTplType(0);
                                tpl.setMarkserviceId(markserviceResp.getId());
                                tpl.setMarkserviceName(markserviceResp.getName());
                                tpl.setOrgNo(orgEntity.getOrgNo());
                                tpl.setOrgName(orgEntity.getOrgName());
                                tpl.setUserType(3);
                                tpl.setUserOrgStr(visible.getUserOrgStr());
                                visibleTplList.add(tpl);

                            }
                        }
                    }

                }

                // Other organisations get tplType 1 rows carrying the organisation number and name
                // but no user type or userOrgStr.
                if(visible.getOrgType().contains(2)){
                    for(OrgEntity orgEntity:visible.getOtherOrgs()){
                        OexOnlineTrainVisibleTpl tpl = new OexOnlineTrainVisibleTpl();
                        tpl.setCreateTime(new Date());
                        tpl.setWay(0);
                        tpl.setOnlineTrainId(id);
                        tpl.setTplType(1);
                        tpl.setOrgNo(orgEntity.getOrgNo());
                        tpl.setOrgName(orgEntity.getOrgName());
                        visibleTplList.add(tpl);
                    }
                }

            }
        }
        return visibleTplList;
    }

    /**
     * Overwrites every course field from the request and replaces each child set by deleting its
     * rows for param.getId() and inserting the new ones, all in one transaction. Unlike insert,
     * orderNum is kept, and any publish state other than 1 sets publishTime to preheatTime. Always
     * returns 0.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int update(OnlineTrainReq param) {
        OexOnlineTrain train = oexOnlineTrainMapper.selectById(param.getId());
        if(train!=null){
            train.setName(param.getName());
            train.setDescription(param.getDescription());
            train.setVideoId(param.getVideoId());
            train.setThumbnail(param.getThumbnail());
            train.setFree(param.getFree());
            train.setAmount(param.getAmount());
            train.setCreateName(param.getCreateName());
            train.setPreheatPoster(param.getPreheatPoster());
            train.setVisible(param.getVisible());
            train.setPreheatTime(param.getPreheatTime());
            train.setPublishState(param.getPublishState());
            Integer publishNow = 1;
            if(publishNow.equals(param.getPublishState())) {
                train.setPublishTime(new Date());
            }else {
                train.setPublishTime(param.getPreheatTime());
            }

        }
        oexOnlineTrainMapper.updateById(train);
        // Each delete runs even when the new list is empty, so a list omitted from the request
        // clears that child set.
        oexOnlineTrainMapper.typeDelete(param.getId());
        List<Long> typeIds = param.getTypeIds();
        if(typeIds != null && !typeIds.isEmpty()) {
            oexOnlineTrainMapper.typeBatchInsert(typeIds, train.getId());
        }
        oexOnlineTrainMapper.teacherDelete(param.getId());
        List<TeacherDetailReq> teacherIds = param.getTeacherIds();
        if(teacherIds != null && !teacherIds.isEmpty()) {
            List<Long> teachers = new ArrayList<>(teacherIds.size());
            for(TeacherDetailReq teacherId : teacherIds) {
                teachers.add(teacherId.getId());
            }
            oexOnlineTrainMapper.teacherBatchInsert(teachers, train.getId());
        }

        oexOnlineTrainMapper.labelDelete(param.getId());
        List<String> label = param.getLabel();
        if(label != null && !label.isEmpty()) {
            oexOnlineTrainMapper.labelBatchInsert(label, train.getId());
        }

        oexOnlineTrainMapper.materialDelete(param.getId());
        List<Material> material = param.getMaterial();
        if(material != null && !material.isEmpty()) {
            List<Long> materials = new ArrayList<>(material.size());
            for(Material teacherId : material) {
                materials.add(teacherId.getId());
            }
            oexOnlineTrainMapper.materialBatchInsert(materials,train.getId());
        }

        // Visibility rows are cleared before getVisibleTPL runs, so switching a course away from
        // PART leaves it with no visibility rows.
        QueryWrapper<OexOnlineTrainVisibleTpl> visibleWrapper = new QueryWrapper<>();
        visibleWrapper.eq("online_train_id",param.getId());
        oexOnlineTrainVisibleTplMapper.delete(visibleWrapper);
        List<OexOnlineTrainVisibleTpl> visibleTPL = getVisibleTPL(param, train.getId());
        if(visibleTPL!=null && !visibleTPL.isEmpty()){
            oexOnlineTrainVisibleTplMapper.batchInsertOnlineTrainVisibleTpl(visibleTPL);
        }

        // Charge tpl and resp rows are deleted here; getChargeTPL rewrites the resp rows itself.
        QueryWrapper<OexOnlineTrainChargeTpl> chargeWrapper = new QueryWrapper<>();
        chargeWrapper.eq("online_train_id",param.getId());
        oexOnlineTrainChargeTplMapper.delete(chargeWrapper);
        oexOnlineTrainChargeTplMapper.deleteResp(param.getId());
        List<OexOnlineTrainChargeTpl> chargeTPL = getChargeTPL(param,train);
        if(chargeTPL!=null && !chargeTPL.isEmpty()){
            oexOnlineTrainChargeTplMapper.batchInsertOnlineTrainChargeTpl(chargeTPL);
        }
        return 0;
    }

    /**
     * Builds the detail view from the course row, its type, material and teacher links, its
     * visibility rows folded back into request-shaped entries, and its charge summary rows.
     * Visibility rows fold into at most one way-1 entry holding all groups and one way-0 entry
     * holding all organisations and mark services, so several organisation rules saved separately
     * come back merged. Every list on a visibility entry is non-null; charge entries get empty
     * group, organisation and mark service lists where nothing was stored.
     */
    @Override
    public OnlineTrainDetailDTO findOne(Long id) {
        OnlineTrainDetailDTO result = oexOnlineTrainMapper.onlineTrainDetail(id);

        List<OnlineTrainTypeDTO> onlineTrainType = oexOnlineTrainMapper.getOnlineTrainType(id);
        result.setTypeIds(onlineTrainType);

        List<OnlineTrainMaterialDTO> onlineTrainMaterial = oexOnlineTrainMapper.getOnlineTrainMaterial(id);
        result.setMaterial(onlineTrainMaterial);

        List<TeacherDetailReq> onlineTrainTeacher = oexOnlineTrainMapper.getOnlineTrainTeacher(id);
        result.setTeacherIds(onlineTrainTeacher);

        List<OexOnlineTrainVisibleTpl> visibleTplByOnlineTrainId = oexOnlineTrainVisibleTplMapper.getVisibleTplByOnlineTrainId(id);
        List<OnlineTrainVisible> visibleTpl = new ArrayList<>();
        for(OexOnlineTrainVisibleTpl tpl:visibleTplByOnlineTrainId){
            // Group rows: the first one creates the way-1 entry and each later one appends its
            // group to that entry.
            if(tpl.getWay()==1){
                // An empty visibleTpl only means this is the first row; later rows search for an
                // entry of the same way, and notExist stays 0 when none is found.
                if(visibleTpl.size()==0){
                    OnlineTrainVisible visible = new OnlineTrainVisible();
                    visible.setWay(1);
                    List<OexUserGroup> group = new ArrayList<>();
                    OexUserGroup userGroup = new OexUserGroup();
                    userGroup.setId(tpl.getGroupId());
                    userGroup.setName(tpl.getGroupName());
                    group.add(userGroup);
                    visible.setGroup(group);
                    visible.setOtherOrgs(new ArrayList<>());
                    visible.setMarkService(new ArrayList<>());
                    visible.setOurOrgs(new ArrayList<>());

                    visible.setOrgType(new ArrayList<>());
                    visibleTpl.add(visible);
                }else {
                    int notExist = 0;
                    for(OnlineTrainVisible visible:visibleTpl){
                        if(visible.getWay()==1){
                            notExist = 1;
                            OexUserGroup userGroup = new OexUserGroup();
                            userGroup.setId(tpl.getGroupId());
                            userGroup.setName(tpl.getGroupName());
                            visible.getGroup().add(userGroup);
                            if(visible.getOtherOrgs() == null){
                                visible.setOtherOrgs(new ArrayList<>());
                            }
                            if(visible.getOurOrgs() == null){
                                visible.setOurOrgs(new ArrayList<>());
                            }
                            if(visible.getMarkService() == null){
                                visible.setMarkService(new ArrayList<>());
                            }
                            visible.setOrgType(new ArrayList<>());
                        }
                    }

                    // Organisation rows came first, so no group entry exists yet; this row creates
                    // it.
                    if(notExist ==0){
                        OnlineTrainVisible visible = new OnlineTrainVisible();
                        visible.setWay(1);
                        List<OexUserGroup> group = new ArrayList<>();
                        OexUserGroup userGroup = new OexUserGroup();
                        userGroup.setId(tpl.getGroupId());
                        userGroup.setName(tpl.getGroupName());
                        group.add(userGroup);
                        visible.setGroup(group);
                        visible.setOtherOrgs(new ArrayList<>());
                        visible.setMarkService(new ArrayList<>());
                        visible.setOurOrgs(new ArrayList<>());
                        visible.setOrgType(new ArrayList<>());
                        visibleTpl.add(visible);
                    }
                }

            }
            // Organisation rows: tplType 0 adds a MarkserviceInfo and the our-org and puts 1 in
            // orgType, while tplType 1 adds the other-org and puts 2 in orgType. For example, rows
            // (tplType 0, org A), (tplType 0, org A) and (tplType 1, org B) give two mark service
            // entries, otherOrgs [B] and orgType [1, 2].
            if(tpl.getWay()==0){
                if(visibleTpl.size()==0){
                    OnlineTrainVisible visible = new OnlineTrainVisible();
                    visible.setWay(0);
                    // userOrgStr is taken from the first organisation row only; later rows never
                    // change it.
                    visible.setUserOrgStr(tpl.getUserOrgStr());
                    if(tpl.getTplType()==0){
                        List<MarkserviceInfo> markService = new ArrayList<>();
                        MarkserviceInfo markserviceInfo = new MarkserviceInfo();
                        markserviceInfo.setMarkServiceId(tpl.getMarkserviceId());
                        markserviceInfo.setMarkServiceName(tpl.getMarkserviceName());
                        markService.add(markserviceInfo);
                        List<OrgEntity> ourOrgs = new ArrayList<>();
                        OrgEntity orgEntity = new OrgEntity();
                        orgEntity.setOrgName(tpl.getOrgName());
                        orgEntity.setOrgNo(tpl.getOrgNo());
                        ourOrgs.add(orgEntity);
                        visible.setMarkService(markService);
                        visible.setOurOrgs(ourOrgs);
                        visible.setOtherOrgs(new ArrayList<>());
                        visible.setGroup(new ArrayList<>());
                        List<Integer> list = new ArrayList<>();
                        list.add(1);
                        visible.setOrgType(list);
                    }else {
                        List<OrgEntity> otherOrgs = new ArrayList<>();
                        OrgEntity orgEntity = new OrgEntity();
                        orgEntity.setOrgName(tpl.getOrgName());
                        orgEntity.setOrgNo(tpl.getOrgNo());
                        otherOrgs.add(orgEntity);
                        visible.setOtherOrgs(otherOrgs);
                        visible.setOurOrgs(new ArrayList<>());
                        visible.setMarkService(new ArrayList<>());
                        visible.setGroup(new ArrayList<>());
                        List<Integer> list = new ArrayList<>();
                        list.add(2);
                        visible.setOrgType(list);
                    }
                    visibleTpl.add(visible);
                }else {
                    int notExist = 0;
                    for(OnlineTrainVisible visible:visibleTpl){
                        if(visible.getWay()==0){
                            notExist = 1;
                            if(tpl.getTplType()==0){
                                List<MarkserviceInfo> markService = new ArrayList<>();
                                MarkserviceInfo markserviceInfo = new MarkserviceInfo();
                                markserviceInfo.setMarkServiceId(tpl.getMarkserviceId());
                                markserviceInfo.setMarkServiceName(tpl.getMarkserviceName());
                                // A mark service entry is appended for every tplType 0 row, with
                                // no de-duplication and no orgNo set.
                                if(visible.getMarkService()!=null && visible.getMarkService().size()>0){
                                    visible.getMarkService().add(markserviceInfo);
                                }else {
                                    markService.add(markserviceInfo);
                                    visible.setMarkService(markService);
                                }
                                List<OrgEntity> ourOrgs = new ArrayList<>();
                                OrgEntity orgEntity = new OrgEntity();
                                orgEntity.setOrgName(tpl.getOrgName());
                                orgEntity.setOrgNo(tpl.getOrgNo());
                                // Organisations are de-duplicated with List.contains, so whether
                                // org A appears once depends on OrgEntity's equals.
                                if(visible.getOurOrgs() != null && visible.getOurOrgs().size()>0){
                                    if(!visible.getOurOrgs().contains(orgEntity)){
                                        visible.getOurOrgs().add(orgEntity);
                                    }
                                }else {
                                    ourOrgs.add(orgEntity);
                                    visible.setOurOrgs(ourOrgs);
                                }
                                // orgType keeps the order in which kinds first appear, e.g. [2, 1]
                                // when an other-org row came before any our-org row.
                                if(visible.getOrgType() !=null && visible.getOrgType().size()!=0){
                                    if(!visible.getOrgType().contains(1)){
                                        visible.getOrgType().add(1);
                                    }
                                }else {
                                    List<Integer> list = new ArrayList<>();
                                    list.add(1);
                                    visible.setOrgType(list);
                                }
                                if(visible.getOtherOrgs() == null){
                                    visible.setOtherOrgs(new ArrayList<>());
                                }
                                if(visible.getGroup() == null){
                                    visible.setGroup(new ArrayList<>());
                                }
                            }else {
                                List<OrgEntity> otherOrgs = new ArrayList<>();
                                OrgEntity orgEntity = new OrgEntity();
                                orgEntity.setOrgName(tpl.getOrgName());
                                orgEntity.setOrgNo(tpl.getOrgNo());
                                if(visible.getOtherOrgs() != null && visible.getOtherOrgs().size()!=0){
                                    if(!visible.getOtherOrgs().contains(orgEntity)){
                                        visible.getOtherOrgs().add(orgEntity);
                                    }
                                }else {
                                    otherOrgs.add(orgEntity);
                                    visible.setOtherOrgs(otherOrgs);
                                }
                                if(visible.getOrgType() != null && visible.getOrgType().size()!=0){
                                    if(!visible.getOrgType().contains(2)){
                                        visible.getOrgType().add(2);
                                    }
                                }else {
                                    List<Integer> list = new ArrayList<>();
                                    list.add(2);
                                    visible.setOrgType(list);
                                }

                                if(visible.getOurOrgs() == null){
                                    visible.setOurOrgs(new ArrayList<>());
                                }
                                if(visible.getMarkService() == null){
                                    visible.setMarkService(new ArrayList<>());
                                }
                                if(visible.getGroup() == null){
                                    visible.setGroup(new ArrayList<>());
                                }
                            }
                        }
                    }

                    // The group entry came first, so no organisation entry exists yet; this row
                    // creates it with the same layout as the first-row case.
                    if(notExist ==0){
                        OnlineTrainVisible visible = new OnlineTrainVisible();
                        visible.setWay(0);
                        if(tpl.getTplType()==0){
                            List<MarkserviceInfo> markService = new ArrayList<>();
                            MarkserviceInfo markserviceInfo = new MarkserviceInfo();
                            markserviceInfo.setMarkServiceId(tpl.getMarkserviceId());
                            markserviceInfo.setMarkServiceName(tpl.getMarkserviceName());
                            markService.add(markserviceInfo);
                            List<OrgEntity> ourOrgs = new ArrayList<>();
                            OrgEntity orgEntity = new OrgEntity();
                            orgEntity.setOrgName(tpl.getOrgName());
                            orgEntity.setOrgNo(tpl.getOrgNo());
                            ourOrgs.add(orgEntity);
                            visible.setMarkService(markService);
                            visible.setOurOrgs(ourOrgs);
                            visible.setOtherOrgs(new ArrayList<>());
                            visible.setGroup(new ArrayList<>());
                            List<Integer> list = new ArrayList<>();
                            list.add(1);
                            visible.setOrgType(list);
                        }else {
                            List<OrgEntity> otherOrgs = new ArrayList<>();
                            OrgEntity orgEntity = new OrgEntity();
                            orgEntity.setOrgName(tpl.getOrgName());
                            orgEntity.setOrgNo(tpl.getOrgNo());
                            otherOrgs.add(orgEntity);
                            visible.setOtherOrgs(otherOrgs);
                            visible.setGroup(new ArrayList<>());
                            visible.setOurOrgs(new ArrayList<>());
                            visible.setMarkService(new ArrayList<>());
                            List<Integer> list = new ArrayList<>();
                            list.add(2);
                            visible.setOrgType(list);
                        }
                        visible.setUserOrgStr(tpl.getUserOrgStr());
                        visibleTpl.add(visible);
                    }
                }
            }

        }
        result.setVisibleTpl(visibleTpl);
        // Charge entries are rebuilt one per summary row, in the mapper's order, not from the
        // expanded template rows.
        List<OnlineTrainVisible> chargeTpl = new ArrayList<>();
        List<OnlineTrainChargeResp> onlineTrainChargeResps = oexOnlineTrainChargeTplMapper.selectChargeRespListByTrainId(id);
        for(OnlineTrainChargeResp resp:onlineTrainChargeResps){
            OnlineTrainVisible entity = new OnlineTrainVisible();
            entity.setWay(resp.getWay());
            entity.setIsFree(resp.getIsFree());
            entity.setPrice(resp.getPrice());
            // stored JSON has '*' in place of double quotes
            if(resp.getWay()==0){
                // orgType starts as the single stored value, and 1 or 2 is added when the matching
                // JSON column is non-null; for example, a stored orgType 1 with otherOrg present
                // gives [1, 2].
                Integer orgType = resp.getOrgType();
                List<Integer> orgList = new ArrayList<>();
                orgList.add(orgType);
                entity.setOrgType(orgList);
                if(orgType==1 || resp.getOurOrg()!=null){
                    if(!orgList.contains(1)){
                        orgList.add(1);
                    }
                    // '*' is turned back into double quotes before parsing, reversing the
                    // replacement made when getChargeTPL stored the JSON.
                    List<OrgEntity> orgEntities = JSONArray.parseArray(resp.getOurOrg().replace("*", "\""), OrgEntity.class);
                    entity.setOurOrgs(orgEntities);
                    List<MarkserviceInfo> markserviceInfos = JSONArray.parseArray(resp.getMarkservice().replace("*", "\""), MarkserviceInfo.class);
                    entity.setMarkService(markserviceInfos);
                }
                if(orgType==2 || resp.getOtherOrg()!=null){
                    if(!orgList.contains(2)){
                        orgList.add(2);
                    }
                    List<OrgEntity> orgEntities = JSONArray.parseArray(resp.getOtherOrg().replace("*", "\""), OrgEntity.class);
                    entity.setOtherOrgs(orgEntities);
                }

            }
            // The groups JSON is parsed back into user groups; way 1 and way 2 entries both get an
            // empty orgType.
            if(resp.getWay()==1){
                List<OexUserGroup> oexUserGroups = JSONArray.parseArray(resp.getGroups().replace("*", "\""), OexUserGroup.class);
                entity.setGroup(oexUserGroups);
                entity.setOrgType(new ArrayList<>());
            }

            if(resp.getWay()==2){
                entity.setOrgType(new ArrayList<>());
            }
            if(entity.getGroup() == null){
                entity.setGroup(new ArrayList<>());
            }
            if(entity.getOurOrgs() == null){
                entity.setOurOrgs(new ArrayList<>());
            }
            if(entity.getOtherOrgs() == null){
                entity.setOtherOrgs(new ArrayList<>());
            }
            if(entity.getMarkService() == null){
                entity.setMarkService(new ArrayList<>());
            }



            // userOrgStr is copied for every way, even for entries whose way does not use it.
            entity.setUserOrgStr(resp.getUserOrgStr());
            chargeTpl.add(entity);
        }
        result.setChargeTpl(chargeTpl);

        return result;
    }

    /**
     * Soft-deletes the course by setting deletedId to its own id, leaving the row in place, then
     * removes its hot-course rows. Returns the update count for the course row, which is 0 when
     * the id matches nothing.
     */
    @Override
    public int delete(Long id) {

        // Only id and deletedId are set on a fresh entity; the other fields stay null.
        OexOnlineTrain oexOnlineTrain = new OexOnlineTrain();
        oexOnlineTrain.setId(id);
        oexOnlineTrain.setDeletedId(id);
        int i = oexOnlineTrainMapper.updateById(oexOnlineTrain);

        QueryWrapper<OexOnlineTrainHot> wrapper = new QueryWrapper<>();
        wrapper.eq("online_train_id",id);
        oexOnlineTrainHotMapper.delete(wrapper);

        return i;
    }

    /**
     * Loads every matching course, records the full count as total, then keeps one page in memory
     * through MemoryPagination. Each row on the page then costs four more queries: type names,
     * teacher names, and two learning-track counts, with state 0 for learning and 1 for finished.
     * For example, 45 matches with pageSize 10 give total 45 and at most 10 enriched rows.
     */
    @Override
    public OnlineTrainListPageDTO list(OnlineTrainListReq param) {
        OnlineTrainListPageDTO result = new OnlineTrainListPageDTO();
        List<OnlineTrainListDTO> onlineTrainList = oexOnlineTrainMapper.getOnlineTrainList(param);
        result.setTotal(onlineTrainList.size());
        // 内存分页实现
        onlineTrainList = MemoryPagination.pagination(onlineTrainList, param.getCurrentPage(), param.getPageSize());
        result.setList(onlineTrainList);
        if(onlineTrainList != null && !onlineTrainList.isEmpty()) {
            for(OnlineTrainListDTO trainListDTO : onlineTrainList) {
                trainListDTO.setTypes(oexOnlineTrainMapper.getTypeName(trainListDTO.getId()));
                trainListDTO.setTeachers(oexOnlineTrainMapper.getTeacherName(trainListDTO.getId()));
                Long id = trainListDTO.getId();
                Integer learing = 0;
                Integer finish = 1;
                trainListDTO.setLearningCount(oexOnlineTrainMapper.getTrainTrackCountByOnlineTrainId(id, learing));
                trainListDTO.setFinishLearnCount(oexOnlineTrainMapper.getTrainTrackCountByOnlineTrainId(id, finish));
                // The display text is computed without a null check on either time, so null
                // handling is left to RDateUtils.getTimeFromDate.
                trainListDTO.setPreheatTimeShow(RDateUtils.getTimeFromDate(trainListDTO.getPreheatTime(),trainListDTO.getCreateTime()));
            }
        }
        return result;
    }

    /**
     * Swaps two courses' positions by giving each the other's order number as sent by the client,
     * not as read from the database. For example, from 100 and to 200 become 200 and 100. Both
     * updates commit or roll back together, and both ids must exist, because a missing row leaves
     * from or to null.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void changeOrder(ChangeOrderReq param) {
        OexOnlineTrain from = oexOnlineTrainMapper.selectById(param.getFromId());
        OexOnlineTrain to = oexOnlineTrainMapper.selectById(param.getToId());
        from.setOrderNum(param.getToOrderNum());
        to.setOrderNum(param.getFromOrderNum());
        oexOnlineTrainMapper.updateById(from);
        oexOnlineTrainMapper.updateById(to);
    }
    /**
     * Flips the publish state with |state - 1|, so 0 becomes 1 and 1 becomes 0; a state of 2 would
     * also become 1. Publishing stamps publishTime with the current time and unpublishing sets it
     * to null. Returns a failure Result for an unknown id, and a null state throws
     * NullPointerException on unboxing.
     */
    @Override
    public Result publishToggle(Long id) {
        OexOnlineTrain oexOnlineTrain = oexOnlineTrainMapper.selectById(id);
        if(oexOnlineTrain != null) {
            int abs = Math.abs(oexOnlineTrain.getPublishState() - 1);
            oexOnlineTrain.setPublishState(abs);
            Integer publishd = 1;
            if(publishd.equals(oexOnlineTrain.getPublishState())) {
                oexOnlineTrain.setPublishTime(new Date());
            }else {
                oexOnlineTrain.setPublishTime(null);
            }
            oexOnlineTrainMapper.updateById(oexOnlineTrain);
            return Result.newSuccess();
        }
        return Result.newFailure("线上培训不存在");
    }
    /**
     * Counts hot rows with deleted_id 0 and refuses when one more would exceed ten: with 10 rows,
     * 11 > 10 fails, and with 9 rows the tenth is added. A course that getHotTrainById already
     * finds is refused as a duplicate. New rows get the current time in milliseconds as orderNum,
     * as courses do in insert.
     */
    @Override
    public Result addOnlineTrainHot(OnlineTrainHotReq param) {
        QueryWrapper<OexOnlineTrainHot> wrapper = new QueryWrapper<>();
        wrapper.eq("deleted_id",0);
        Integer count = oexOnlineTrainHotMapper.selectCount(wrapper);
        Integer hotLimit = 10;
        if(count+1>hotLimit){
            return Result.newFailure("至多配置10个热门课程");
        }else {
            Long hotTrain = oexOnlineTrainHotMapper.getHotTrainById(param.getId());
            if(hotTrain != null) {
                return Result.newFailure("课程已添加为热门课程,不要重复添加");
            }
            OexOnlineTrainHot oexOnlineTrainHot = new OexOnlineTrainHot();
            oexOnlineTrainHot.setOnlineTrainId(param.getId());
            oexOnlineTrainHot.setOrderNum(System.currentTimeMillis());
            oexOnlineTrainHot.setTitle(param.getTitle());
            oexOnlineTrainHot.setCoverUrl(param.getCoverUrl());
            oexOnlineTrainHotMapper.insert(oexOnlineTrainHot);
        }
        return Result.newSuccess();
    }


    /**
     * Deletes by the hot row's own id, not by the course id, and reports success even when nothing
     * matched.
     */
    @Override
    public Result deleteOnlineTrainHot(Long id) {
        oexOnlineTrainHotMapper.deleteById(id);
        return Result.newSuccess();
    }

    /**
     * Ordering and filtering of the hot list come entirely from the mapper query; the list is
     * returned unchanged inside a success Result.
     */
    @Override
    public Result listOnlineTrainHot() {
        List<OnlineTrainHotDTO> list = oexOnlineTrainHotMapper.onlineTrainHotList();
        return Result.newSuccess(list);
    }

    /**
     * The same swap as changeOrder, but on hot rows, and it builds entities holding only id and
     * orderNum instead of loading them, so unknown ids update nothing instead of failing.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result changeOnlineTrainHotSort(ChangeOrderReq param) {
        OexOnlineTrainHot from = new OexOnlineTrainHot();
        OexOnlineTrainHot to = new OexOnlineTrainHot();
        from.setId(param.getFromId());
        from.setOrderNum(param.getToOrderNum());
        to.setId(param.getToId());
        to.setOrderNum(param.getFromOrderNum());
        oexOnlineTrainHotMapper.updateById(from);
        oexOnlineTrainHotMapper.updateById(to);
        return Result.newSuccess();
    }

    /**
     * Replaces a course's test questions: it loads the existing links for course_id and deletes
     * them by id, then, only when isConfig is 1, inserts one link per question id with one insert
     * each. Any other isConfig just clears the course's questions. A null isConfig throws
     * NullPointerException on unboxing after the delete has run, and repeated question ids give
     * repeated links.
     */
    @Override
    public void saveCourseTest(CourseTestDTO courseTestDTO) {
        QueryWrapper<OexCourseQuestionMapping> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("course_id", courseTestDTO.getCourseId());
        List<OexCourseQuestionMapping> oexCourseQuestionMappings = oexCourseQuestionMappingMapper.selectList(queryWrapper);
        List<Long> collect = oexCourseQuestionMappings.stream().map(OexCourseQuestionMapping::getId).collect(Collectors.toList());
        if(collect != null && collect.size() > 0) {
            oexCourseQuestionMappingMapper.deleteBatchIds(collect);
        }
        if(1 == courseTestDTO.getIsConfig()) {
            courseTestDTO.getQuestionIdList().forEach(x ->{
                OexCourseQuestionMapping mapping = new OexCourseQuestionMapping();
                mapping.setCourseId(courseTestDTO.getCourseId());
                mapping.setQuestionId(x);
                oexCourseQuestionMappingMapper.insert(mapping);
            });
        }
    }

    /**
     * Loads the questions linked to the course, then fills each question's bank name and its item
     * rows, which costs two extra queries per question. Returns null, not an empty list, when the
     * course has no linked questions.
     */
    @Override
    public List<OexExamQuestion> getCourseQuestion(Long courseId) {
        QueryWrapper<OexCourseQuestionMapping> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("course_id", courseId);
        List<OexCourseQuestionMapping> oexCourseQuestionMappings = oexCourseQuestionMappingMapper.selectList(queryWrapper);
        // The question ids feed the IN clause of a single question query.
        List<Long> collect = oexCourseQuestionMappings.stream().map(OexCourseQuestionMapping::getQuestionId).collect(Collectors.toList());
        if(collect != null && collect.size() > 0) {
            QueryWrapper<OexExamQuestion> questionQueryWrapper = new QueryWrapper<>();
            questionQueryWrapper.in("id", collect);
            List<OexExamQuestion> list = oexExamQuestionMapper.selectList(questionQueryWrapper);
            for(OexExamQuestion entity : list) {
                OexExamBank oexExamBank = bankMapper.selectById(entity.getBankId());
                entity.setBankName(oexExamBank.getName());
                Map<String,Object> map = new HashMap<>();
                map.put("question_id", entity.getId());
                // selectByMap matches column names, so the key is the column question_id.
                List<OexExamItem> itemList = oexExamItemMapper.selectByMap(map);
                entity.setQuestionItemList(itemList);
            }
            return list;
        }
        return null;
    }

    /**
     * Overwrites any createTime sent by the caller with the server time, then inserts the record
     * as given.
     */
    @Override
    public void accessOnlineTrain(OexOnlineTrainAccess param) {
        param.setCreateTime(new Date());
        oexOnlineTrainAccessMapper.insert(param);
    }

    /**
     * PageHelper.startPage pages the next MyBatis query run on this thread, which is the mapper
     * call at the start of getOnlineTrainOverviews, so the list comes back as one page and
     * PageInfo.of reads its total from it. The types string then loses its last character, so a
     * value like 'A,B,' becomes 'A,B', and a null or empty value becomes ''.
     */
    @Override
    public Result getOnlineTrainOverview(OnlineTrainOverviewReq param) {
        PageHelper.startPage(param.getCurrentPage(), param.getPageSize());
        List<OnlineTrainOverview> onlineTrainOverview = getOnlineTrainOverviews(param);
        onlineTrainOverview.stream().forEach(x -> x.setTypes(x.getTypes() != null && !x.getTypes().isEmpty()?x.getTypes().substring(0,x.getTypes().length()-1):""));
        PageInfo<OnlineTrainOverview> of = PageInfo.of(onlineTrainOverview);
        return Result.newSuccess(of);
    }

    /**
     * Without a preceding startPage, returns every matching row. preheatTimeShow is filled only
     * when both times are set. revisit is repeat views over views as a percentage, formatted by
     * the default-locale NumberFormat with at most three decimals: 3 repeats of 8 views give
     * "37.5%" where the decimal separator is a point. Zero views give "0%", and a null count
     * leaves revisit unset.
     */
    @Override
    public List<OnlineTrainOverview> getOnlineTrainOverviews(OnlineTrainOverviewReq param) {
        List<OnlineTrainOverview> onlineTrainOverview = oexOnlineTrainMapper.getOnlineTrainOverview(param);
        if(onlineTrainOverview != null && !onlineTrainOverview.isEmpty()) {
            NumberFormat numberFormat = NumberFormat.getInstance();
            for(OnlineTrainOverview overview : onlineTrainOverview) {
                if(overview.getPreheatTime() != null && overview.getCreateTime() != null) {
                    String format = RDateUtils.getTimeFromDate(overview.getPreheatTime(), overview.getCreateTime());
                    overview.setPreheatTimeShow(format);
                }
                Integer viewCount = overview.getViewCount();
                Integer repeatViewCount = overview.getRepeatViewCount();
                if(viewCount != null && repeatViewCount != null) {
                    if(viewCount == 0) {
                        overview.setRevisit("0%");
                        continue;
                    }
                    String repeatViewRatio = numberFormat.format((float) repeatViewCount / (float) viewCount * 100);
                    overview.setRevisit(repeatViewRatio + "%");
                }
            }
        }
        return onlineTrainOverview;
    }

    /**
     * Pages the rateOfLearn query with PageHelper, then for each row on the page formats viewTime
     * (a null counts as 0) and resolves the organisation name through getOrgName, one
     * channel-service call per row.
     */
    @Override
    public Result rateOfLearn(RateOfLearnReq param) {
        PageHelper.startPage(param.getCurrentPage(), param.getPageSize());
        List<RateOfLearnDTO> rateOfLearnDTOS = oexOnlineTrainMapper.rateOfLearn(param);
        if(rateOfLearnDTOS != null && !rateOfLearnDTOS.isEmpty()) {
            for(RateOfLearnDTO rateOfLearnDTO : rateOfLearnDTOS) {
                rateOfLearnDTO.setViewTimeShow(RDateUtils.formatDateTime(rateOfLearnDTO.getViewTime() == null?0:rateOfLearnDTO.getViewTime()));
                rateOfLearnDTO.setOrgName(getOrgName(rateOfLearnDTO.getOrgNo()));
            }
        }
        PageInfo<RateOfLearnDTO> of = PageInfo.of(rateOfLearnDTOS);
        return Result.newSuccess(of);
    }

    /**
     * Same paging pattern as getOnlineTrainOverview, applied to the first query inside
     * getOnlineTrainLearnDataList.
     */
    @Override
    public Result getOnlineTrainLearnData(OnlineTrainLearnDataReq param) {
        PageHelper.startPage(param.getCurrentPage(), param.getPageSize());
        List<OnlineTrainLearnData> onlineTrainLearnData = getOnlineTrainLearnDataList(param);
        PageInfo<OnlineTrainLearnData> of = PageInfo.of(onlineTrainLearnData);
        return Result.newSuccess(of);
    }

    /**
     * Formats viewTime, fills the organisation name, and sets learingCount to all minus finished,
     * with each null count taken as 0; for example, 10 and 4 give 6, and 10 and null give 10.
     */
    @Override
    public List<OnlineTrainLearnData> getOnlineTrainLearnDataList(OnlineTrainLearnDataReq param) {
        List<OnlineTrainLearnData> onlineTrainLearnData = oexOnlineTrainMapper.getOnlineTrainLearnData(param);
        if(onlineTrainLearnData != null && !onlineTrainLearnData.isEmpty()) {
            for(OnlineTrainLearnData data : onlineTrainLearnData) {
                data.setViewTimeShow(RDateUtils.formatDateTime(data.getViewTime() == null?0:data.getViewTime()));
                data.setOrgName(getOrgName(data.getOrgNo()));
                data.setLearingCount((data.getAllCount() == null?0:data.getAllCount()) - (data.getFinishCount() == null?0:data.getFinishCount()));
            }
        }
        return onlineTrainLearnData;
    }

    /**
     * 机构名称(oceanus), 机构号为空或未知时为 null
     */
    private String getOrgName(String orgNo) {
        if(StringUtils.isBlank(orgNo)) {
            return null;
        }
        OceanusOrganizationResp resp = channelOrganizationService.selectOrgInfo(orgNo);
        return resp == null ? null : resp.getOrgName();
    }

    /**
     * Not paged: returns every learning record of the user, with viewTime and duration both
     * formatted by RDateUtils.formatDateTime and nulls treated as 0.
     */
    @Override
    public Result getOnlineTrainLearningRecord(String userId) {
        List<OnlineTrainLearningRecords> onlineTrainLearningRecord = oexOnlineTrainMapper.getOnlineTrainLearningRecord(userId);
        if(onlineTrainLearningRecord != null && !onlineTrainLearningRecord.isEmpty()) {
            for(OnlineTrainLearningRecords learningRecords : onlineTrainLearningRecord) {
                learningRecords.setViewTimeShow(RDateUtils.formatDateTime(learningRecords.getViewTime() == null?0:learningRecords.getViewTime()));
                learningRecords.setDurationShow(RDateUtils.formatDateTime(learningRecords.getDuration() == null?0:learningRecords.getDuration()));
            }
        }
        return Result.newSuccess(onlineTrainLearningRecord);
    }

    /**
     * Paged the same way as getOnlineTrainOverview, with the same trimming of the last character
     * of types.
     */
    @Override
    public Result onlineTrainPurchaseList(OnlineTrainOverviewReq param) {
        PageHelper.startPage(param.getCurrentPage(), param.getPageSize());
        List<OnlineTrainPurchaseOverview> onlineTrainOverview = getOnlineTrainPurchaseOverviews(param);
        onlineTrainOverview.stream().forEach(x -> x.setTypes(x.getTypes() != null && !x.getTypes().isEmpty()?x.getTypes().substring(0,x.getTypes().length()-1):""));
        PageInfo<OnlineTrainPurchaseOverview> of = PageInfo.of(onlineTrainOverview);
        return Result.newSuccess(of);
    }

    /**
     * Sets preheat to 1 and fills preheatTimeShow when both preheatTime and createTime are
     * present; otherwise it sets preheat to 0 and leaves the display text unset.
     */
    @Override
    public List<OnlineTrainPurchaseOverview> getOnlineTrainPurchaseOverviews(OnlineTrainOverviewReq param) {
        List<OnlineTrainPurchaseOverview> onlineTrainOverview = oexOnlineTrainMapper.getOnlineTrainPurchaseOverview(param);
        if(onlineTrainOverview != null && !onlineTrainOverview.isEmpty()) {
            for(OnlineTrainPurchaseOverview overview : onlineTrainOverview) {
                if(overview.getPreheatTime() != null && overview.getCreateTime() != null) {
                    String format = RDateUtils.getTimeFromDate(overview.getPreheatTime(), overview.getCreateTime());
                    overview.setPreheatTimeShow(format);
                    overview.setPreheat(1);
                }else {
                    overview.setPreheat(0);
                }
            }
        }
        return onlineTrainOverview;
    }

    /**
     * PageHelper pages the payStudentList query that follows; the filters go straight to the
     * mapper, whose SQL decides how null filters behave.
     */
    @Override
    public Result payStudentList(Long onlineTrainId, String orgNo, String name, String mobile, Integer currentPage, Integer pageSize) {
        PageHelper.startPage(currentPage,pageSize);
        List<PayStudentVO> list = oexOnlineTrainMapper.payStudentList(onlineTrainId,orgNo,name,mobile);
        PageInfo<PayStudentVO> of = PageInfo.of(list);

        return Result.newSuccess(of);
    }

    /**
     * Runs the same query as payStudentList without startPage, so every matching row comes back in
     * one list.
     */
    @Override
    public List<PayStudentVO> payStudentDownloadList(Long onlineTrainId, String orgNo, String name, String mobile) {
        List<PayStudentVO> list = oexOnlineTrainMapper.payStudentList(onlineTrainId,orgNo,name,mobile);

        return list;
    }

}
