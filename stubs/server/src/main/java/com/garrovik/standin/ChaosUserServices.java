/*
 * Stand-in program (stubs/server) for servers train needs that can't be had here.
 * Stands in for the chaos service's user and login services (ChaosCommonUserService, ChaosLoginService):
 * users are kept in the Store; brokers come from the data file, other users from registerByTrain.
 */
package com.garrovik.standin;

import com.entity.response.PageResp;
import com.entity.response.Result;
import com.garrovik.chaos.model.req.user.TrainRegisterReq;
import com.garrovik.chaos.model.resp.user.ChaosStudyReport;
import com.garrovik.chaos.model.resp.user.KpiUserLevelTransfer;
import com.garrovik.chaos.model.resp.user.StudyReportClassInfo;
import com.garrovik.chaos.model.resp.user.StudyReportDeatilReq;
import com.garrovik.chaos.model.resp.user.TrainReferenceResp;
import com.garrovik.chaos.model.resp.user.TrainReferencesInfo;
import com.garrovik.chaos.model.resp.user.TrainReferencesReq;
import com.garrovik.chaos.model.resp.user.TrainUserResp;
import com.garrovik.chaos.model.user.ChaosUserDTO;
import com.garrovik.chaos.service.login.ChaosLoginService;
import com.garrovik.chaos.service.user.ChaosCommonUserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class ChaosUserServices implements ChaosCommonUserService, ChaosLoginService {

    private final Store store;

    ChaosUserServices(Store store) {
        this.store = store;
    }

    /** A mobile that is already stored gives the stored user; an orgNo must be one of the data file's. */
    @Override
    public ChaosUserDTO registerByTrain(TrainRegisterReq req) {
        if (req == null || isBlank(req.getMobile())) {
            throw new IllegalArgumentException("registerByTrain: mobile is required");
        }
        synchronized (store) {
            Store.User user = store.users.get(req.getMobile());
            if (user == null) {
                if (!isBlank(req.getOrgNo()) && !store.orgs.containsKey(req.getOrgNo())) {
                    throw new IllegalArgumentException("registerByTrain: no organisation " + req.getOrgNo() + " in the stand-in's data file");
                }
                user = new Store.User();
                user.userId = UUID.randomUUID().toString().replace("-", "");
                user.mobile = req.getMobile();
                user.realName = req.getName();
                user.nickName = isBlank(req.getName()) ? req.getMobile() : req.getName();
                user.orgNo = req.getOrgNo();
                user.channelNo = req.getChannelNo();
                user.parentUserId = req.getParentUserId();
                Store.User parent = req.getParentUserId() == null ? null : store.byUserId(req.getParentUserId());
                user.markServiceId = parent == null ? null : parent.markServiceId;
                store.users.put(user.mobile, user);
            }
            return toDto(user);
        }
    }

    @Override
    public int checkUserExist(String mobile) {
        synchronized (store) {
            return store.users.containsKey(mobile) ? 1 : 0;
        }
    }

    @Override
    public ChaosUserDTO selectByMobile(String mobile) {
        synchronized (store) {
            Store.User user = store.users.get(mobile);
            return user == null ? null : toDto(user);
        }
    }

    @Override
    public TrainReferenceResp queryReferenceRespInfo(String mobile) {
        synchronized (store) {
            Store.User user = store.users.get(mobile);
            if (user == null) {
                return null;
            }
            TrainReferenceResp resp = new TrainReferenceResp();
            resp.setUserId(user.userId);
            resp.setOrgNo(user.orgNo);
            resp.setChannelNo(user.channelNo);
            resp.setMarkServiceId(user.markServiceId);
            resp.setBrokerCode(user.brokerCode);
            return resp;
        }
    }

    /** An unknown userId changes nothing, as an update that matches no row. */
    @Override
    public void updateRealNameByTrain(String name, String userId) {
        synchronized (store) {
            Store.User user = store.byUserId(userId);
            if (user != null) {
                user.realName = name;
            }
        }
    }

    /** The stored level of the broker with this code; null when no broker of that organisation has it. */
    @Override
    public String selectBrokerLevel(String brokerCode, String orgNo) {
        synchronized (store) {
            return store.users.values().stream()
                    .filter(u -> brokerCode != null && brokerCode.equals(u.brokerCode))
                    .filter(u -> orgNo == null || orgNo.equals(u.orgNo))
                    .map(u -> u.level).findFirst().orElse(null);
        }
    }

    /** 1 when the mobile belongs to a broker (a user with a broker code), else 0. */
    @Override
    public int checkUserIfBroker(String mobile) {
        synchronized (store) {
            Store.User user = store.users.get(mobile);
            return user != null && !isBlank(user.brokerCode) ? 1 : 0;
        }
    }

    /** null unless both the referee (by phone) and the user (by id) are stored. */
    @Override
    public TrainReferencesInfo getTrainReferencesInfo(TrainReferencesReq req) {
        synchronized (store) {
            Store.User reference = store.users.get(req.getReferencesPhone());
            Store.User user = store.byUserId(req.getUserId());
            if (reference == null || user == null) {
                return null;
            }
            TrainReferencesInfo info = new TrainReferencesInfo();
            info.setReferenceId(reference.userId);
            info.setReferenceName(reference.realName);
            info.setReferenceMarkServiceId(reference.markServiceId);
            info.setUserPhone(user.mobile);
            info.setUserProfilePicture(user.profilePicture);
            info.setUserBrokerCode(user.brokerCode);
            info.setUserMarkServiceId(user.markServiceId);
            return info;
        }
    }

    /**
     * For each class (by class id), the users of the class who are:
     * employed (employ list): stored users who have become brokers (have a broker code);
     * excellent (excellent list): brokers with a good performance row (premium at least goodPerformancePrem
     * of the data file) dated on or after the class's start.
     */
    @Override
    public ChaosStudyReport getStudyReport(StudyReportDeatilReq req) {
        synchronized (store) {
            ChaosStudyReport report = new ChaosStudyReport();
            report.setEmployList(usersByClass(req.getEmploy(), (user, since) -> !isBlank(user.brokerCode)));
            report.setExcellentList(usersByClass(req.getExcellent(), (user, since) -> !isBlank(user.brokerCode)
                    && user.performance.stream().anyMatch(p -> p.prem.compareTo(store.goodPerformancePrem) >= 0
                    && (since == null || p.date.compareTo(since) >= 0))));
            return report;
        }
    }

    private interface UserRule {
        boolean test(Store.User user, String since);
    }

    private Map<Long, List<String>> usersByClass(List<StudyReportClassInfo> classes, UserRule rule) {
        Map<Long, List<String>> result = new HashMap<>();
        if (classes == null) {
            return result;
        }
        for (StudyReportClassInfo info : classes) {
            String since = info.getStartTime() == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(info.getStartTime());
            List<String> userIds = new ArrayList<>();
            if (info.getUserIds() != null) {
                for (String userId : info.getUserIds()) {
                    Store.User user = store.byUserId(userId);
                    if (user != null && rule.test(user, since)) {
                        userIds.add(userId);
                    }
                }
            }
            result.put(info.getClassId(), userIds);
        }
        return result;
    }

    @Override
    public Result updateChaosUserOrgNoByMobile(String orgNo, String mobile) {
        synchronized (store) {
            Store.User user = store.users.get(mobile);
            if (user == null) {
                return Result.newFailure("用户不存在: " + mobile);
            }
            if (!store.orgs.containsKey(orgNo)) {
                return Result.newFailure("机构不存在: " + orgNo);
            }
            user.orgNo = orgNo;
            return Result.newSuccess();
        }
    }

    /** Filters (each when given): mobile, realName (part of), orgNo, brokerCode; pages default to 1 and 10. */
    @Override
    public PageResp<TrainUserResp> selectAllChaosUser(TrainUserResp req) {
        TrainUserResp query = req == null ? new TrainUserResp() : req;
        Predicate<Store.User> filter = u -> (isBlank(query.getMobile()) || query.getMobile().equals(u.mobile))
                && (isBlank(query.getRealName()) || (u.realName != null && u.realName.contains(query.getRealName())))
                && (isBlank(query.getOrgNo()) || query.getOrgNo().equals(u.orgNo))
                && (isBlank(query.getBrokerCode()) || query.getBrokerCode().equals(u.brokerCode));
        int page = query.getCurrentPage() == null || query.getCurrentPage() < 1 ? 1 : query.getCurrentPage();
        int size = query.getPageSize() == null || query.getPageSize() < 1 ? 10 : query.getPageSize();
        synchronized (store) {
            List<Store.User> found = store.users.values().stream().filter(filter).collect(Collectors.toList());
            PageResp<TrainUserResp> resp = new PageResp<>();
            resp.setCurrentPage(page);
            resp.setTotal((long) found.size());
            resp.setDataList(found.stream().skip((long) (page - 1) * size).limit(size).map(u -> {
                TrainUserResp row = new TrainUserResp();
                row.setUserId(u.userId);
                row.setRealName(u.realName);
                row.setMobile(u.mobile);
                row.setOrgNo(u.orgNo);
                row.setBrokerCode(u.brokerCode);
                return row;
            }).collect(Collectors.toList()));
            return resp;
        }
    }

    /**
     * Of the given users, the brokers (partnerNum); of these, promoted: with a good performance row
     * (premium at least goodPerformancePrem) in the period, demoted: with no row in the period, kept: the others.
     * translationRate: partnerNum over the users given, as a whole percentage.
     */
    @Override
    public KpiUserLevelTransfer getKpiUserLevelTransfer(List<String> userIds, Date startTime, Date endTime) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String start = startTime == null ? null : day.format(startTime);
        String end = endTime == null ? null : day.format(endTime);
        int users = 0;
        int partners = 0;
        int promoted = 0;
        int demoted = 0;
        synchronized (store) {
            for (String userId : userIds == null ? new ArrayList<String>() : userIds) {
                users++;
                Store.User user = store.byUserId(userId);
                if (user == null || isBlank(user.brokerCode)) {
                    continue;
                }
                partners++;
                List<Store.Performance> inPeriod = user.performance.stream()
                        .filter(p -> (start == null || p.date.compareTo(start) >= 0) && (end == null || p.date.compareTo(end) <= 0))
                        .collect(Collectors.toList());
                if (inPeriod.isEmpty()) {
                    demoted++;
                } else if (inPeriod.stream().anyMatch(p -> p.prem.compareTo(store.goodPerformancePrem) >= 0)) {
                    promoted++;
                }
            }
        }
        KpiUserLevelTransfer transfer = new KpiUserLevelTransfer();
        transfer.setPartnerNum(partners);
        transfer.setPromotion(promoted);
        transfer.setDemotion(demoted);
        transfer.setKeep(partners - promoted - demoted);
        transfer.setTranslationRate((users == 0 ? 0 : partners * 100 / users) + "%");
        return transfer;
    }

    private static ChaosUserDTO toDto(Store.User user) {
        ChaosUserDTO dto = new ChaosUserDTO();
        dto.setUserId(user.userId);
        dto.setOrgNo(user.orgNo);
        dto.setBrokerCode(user.brokerCode);
        dto.setRealName(user.realName);
        dto.setNickName(user.nickName);
        dto.setMobile(user.mobile);
        dto.setProfilePicture(user.profilePicture);
        dto.setParentUserId(user.parentUserId);
        return dto;
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
