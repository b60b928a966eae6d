/*
 * Stand-in program (stubs/server) for servers train needs that can't be had here.
 * Stands in for the chaos service's ChaosBrokerService: mark services and brokers' performance rows come
 * from the data file; performance figures are summed from those rows.
 */
package com.garrovik.standin;

import com.entity.response.PageResp;
import com.garrovik.chaos.model.req.broker.BrokerPerformanceReq;
import com.garrovik.chaos.model.resp.broker.BrokerPerformanceResp;
import com.garrovik.chaos.model.resp.broker.MarkserviceResp;
import com.garrovik.chaos.model.resp.preinclud.OrganizationPo;
import com.garrovik.chaos.service.broker.ChaosBrokerService;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class ChaosBrokerServiceImpl implements ChaosBrokerService {

    private final Store store;

    ChaosBrokerServiceImpl(Store store) {
        this.store = store;
    }

    /** The mark services of the organisation and of those below it. */
    @Override
    public List<MarkserviceResp> selectMarkserviceByOrgNo(String orgNo) {
        synchronized (store) {
            Set<String> tree = store.orgTree(orgNo);
            return store.markservices.stream().filter(m -> tree.contains(m.orgNo)).map(this::toResp).collect(Collectors.toList());
        }
    }

    /** The same mark services, each with its organisation. */
    @Override
    public List<OrganizationPo> getMarkserviceByOrgNo(String orgNo) {
        synchronized (store) {
            Set<String> tree = store.orgTree(orgNo);
            return store.markservices.stream().filter(m -> tree.contains(m.orgNo)).map(m -> {
                OrganizationPo po = new OrganizationPo();
                po.setId(m.id);
                po.setName(m.name);
                po.setOrgNo(m.orgNo);
                po.setOrgName(store.orgs.get(m.orgNo).orgName);
                return po;
            }).collect(Collectors.toList());
        }
    }

    @Override
    public List<MarkserviceResp> selectAllMarkservice() {
        synchronized (store) {
            return store.markservices.stream().map(this::toResp).collect(Collectors.toList());
        }
    }

    /** The date (yyyy-MM-dd) of the broker's first row with a premium of at least goodPerformancePrem; null if none. */
    @Override
    public String getBrokerFirstGoodPerformanceTime(String userId) {
        synchronized (store) {
            Store.User user = store.byUserId(userId);
            return user == null ? null : user.performance.stream()
                    .filter(p -> p.prem.compareTo(store.goodPerformancePrem) >= 0)
                    .map(p -> p.date).min(Comparator.naturalOrder()).orElse(null);
        }
    }

    /** One row per broker with rows in the period: its premium summed, highest first; paged. */
    @Override
    public PageResp<BrokerPerformanceResp> getBrokerPerformance(BrokerPerformanceReq req) {
        Predicate<Store.Performance> inPeriod = inPeriod(req);
        synchronized (store) {
            List<BrokerPerformanceResp> rows = store.users.values().stream()
                    .filter(u -> u.brokerCode != null && u.performance.stream().anyMatch(inPeriod))
                    .map(u -> {
                        BrokerPerformanceResp row = new BrokerPerformanceResp();
                        row.setUserId(u.userId);
                        row.setBrokerCode(u.brokerCode);
                        row.setRealName(u.realName);
                        row.setOrgNo(u.orgNo);
                        row.setPrem(u.performance.stream().filter(inPeriod).map(p -> p.prem).reduce(BigDecimal.ZERO, BigDecimal::add));
                        return row;
                    })
                    .sorted(Comparator.comparing(BrokerPerformanceResp::getPrem).reversed().thenComparing(BrokerPerformanceResp::getBrokerCode))
                    .collect(Collectors.toList());
            int page = req.getCurrentPage() == null || req.getCurrentPage() < 1 ? 1 : req.getCurrentPage();
            int size = req.getPageSize() == null || req.getPageSize() < 1 ? 10 : req.getPageSize();
            PageResp<BrokerPerformanceResp> resp = new PageResp<>();
            resp.setCurrentPage(page);
            resp.setTotal((long) rows.size());
            resp.setDataList(rows.stream().skip((long) (page - 1) * size).limit(size).collect(Collectors.toList()));
            return resp;
        }
    }

    /** The premium of all brokers' rows in the period; with no dates given, the current month. */
    @Override
    public BigDecimal getBrokerMonthTotalPrem(BrokerPerformanceReq req) {
        BrokerPerformanceReq period = req;
        if (ChaosUserServices.isBlank(req.getStartTime()) && ChaosUserServices.isBlank(req.getEndTime())) {
            LocalDate first = LocalDate.now().withDayOfMonth(1);
            period = new BrokerPerformanceReq();
            period.setStartTime(first.toString());
            period.setEndTime(first.plusMonths(1).minusDays(1).toString());
        }
        Predicate<Store.Performance> inPeriod = inPeriod(period);
        synchronized (store) {
            return store.users.values().stream().flatMap(u -> u.performance.stream()).filter(inPeriod)
                    .map(p -> p.prem).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
    }

    /** Rows dated from startTime to endTime, both included (compared as yyyy-MM-dd; a missing end is open). */
    private static Predicate<Store.Performance> inPeriod(BrokerPerformanceReq req) {
        String start = ChaosUserServices.isBlank(req.getStartTime()) ? null : day(req.getStartTime());
        String end = ChaosUserServices.isBlank(req.getEndTime()) ? null : day(req.getEndTime());
        return p -> (start == null || p.date.compareTo(start) >= 0) && (end == null || p.date.compareTo(end) <= 0);
    }

    private static String day(String time) {
        String t = time.trim();
        return t.length() > 10 ? t.substring(0, 10) : t;
    }

    private MarkserviceResp toResp(Store.Markservice m) {
        MarkserviceResp resp = new MarkserviceResp();
        resp.setId(m.id);
        resp.setName(m.name);
        return resp;
    }
}
