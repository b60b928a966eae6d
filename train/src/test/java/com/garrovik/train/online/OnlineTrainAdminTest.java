/*
 * Exercises the back-office course endpoints over HTTP and checks both the JSON they return and
 * the rows they leave in the database. Each test creates its own uniquely named courses, types,
 * teachers and materials through the base-class helpers, so tests sharing one database do not see
 * each other's data. fullCourse builds the richest request body, with part visibility, per-org
 * prices, a video, a material and labels, and texts flattens JSON arrays so they can be compared
 * as string lists. Read-back goes through the detail, list and statistics endpoints and through
 * direct SQL on the visible and charge template tables.
 */
package com.garrovik.train.online;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import javax.servlet.ServletException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Back-office course management: add, detail, update, list, delete, publish toggle and order. */
class OnlineTrainAdminTest extends OnlineTestBase {

    /**
     * Collects one string per array element. With a null field it takes the element's own text,
     * which suits arrays of scalars such as labels or orgType. Otherwise it reads the named child,
     * and a missing child yields "" through path rather than an exception.
     */
    private static List<String> texts(JsonNode array, String field) {
        List<String> values = new ArrayList<>();
        array.forEach(node -> values.add(field == null ? node.asText() : node.path(field).asText()));
        return values;
    }

    /** Partly visible (one org entry for user types 2 and 3, one group), differentiated prices, video, material, labels. */
    private Map<String, Object> fullCourse(String name, long type1, long type2, long teacher, long video, long material) {
        // Starts from the plain body with publishState 0, then overrides pricing and visibility,
        // so the course is neither free for all nor visible to all.
        Map<String, Object> body = course(name, 0, List.of(type1, type2), List.of(teacher));
        body.put("free", 2);
        body.put("visible", 0);
        body.put("videoId", video);
        body.put("material", List.of(Map.of("id", material)));
        body.put("label", List.of("新手", "基金"));
        // Two visibility entries: way 0 is by organisation, with user types "2,3", one own org and
        // one other org, and way 1 is by user group. The admin test expects these to expand into
        // four template rows.
        body.put("visibleTpl", List.of(
                Map.of("way", 0, "orgType", List.of(1, 2), "userOrgStr", "2,3",
                        "ourOrgs", List.of(Map.of("orgNo", "1801", "orgName", "浦东团队")),
                        "otherOrgs", List.of(Map.of("orgNo", "19", "orgName", "北京分公司"))),
                Map.of("way", 1, "group", List.of(Map.of("id", 7, "name", "VIP")))));
        // Charge entries mirror the visibility shape: way 0 prices the orgs at 50, and way 2
        // carries only a price of 80.
        body.put("chargeTpl", List.of(
                Map.of("way", 0, "orgType", List.of(1, 2), "userOrgStr", "2",
                        "ourOrgs", List.of(Map.of("orgNo", "1801", "orgName", "浦东团队")),
                        "otherOrgs", List.of(Map.of("orgNo", "19", "orgName", "北京分公司")), "isFree", 0, "price", 50),
                Map.of("way", 2, "isFree", 0, "price", 80)));
        return body;
    }

    /**
     * One full add followed by a detail read checks both how the request is split into rows and
     * how detail puts those rows back together.
     */
    @Test
    void addStoresTheCourseAndDetailGivesItBack() throws Exception {
        String name = unique("基金入门");
        long type1 = insertNamed("oex_type", unique("理财"), "type", "ONLINETRAIN");
        long type2 = insertNamed("oex_type", unique("保险"), "type", "ONLINETRAIN");
        long teacher = insertNamed("oex_teacher", unique("张老师"), "stars", "5");
        long video = insertNamed("oex_material_info", unique("视频"), "file_type", "mp4");
        long material = insertNamed("oex_material_info", unique("讲义"), "file_type", "pdf");
        // The same material table supplies both the video (mp4) and the handout (pdf); they are
        // told apart only by the body fields videoId and material.
        long id = addCourse(fullCourse(name, type1, type2, teacher, video, material));

        // "2,3": user type 2 per own org, type 3 per mark service of 1801 (from the chaos stand-in), one other org, one group
        assertThat(jdbc.queryForList("SELECT CONCAT_WS('/', way, tpl_type, user_type, org_no, markservice_id, group_id) FROM"
                + " oex_online_train_visible_tpl WHERE online_train_id = ? ORDER BY id", String.class, id))
                .containsExactly("0/0/2/1801", "0/0/3/1801/1", "0/1/19", "1/7");
        // CONCAT_WS drops NULL columns, so each string shows only the columns set for that row.
        // The way-0 entry yields one row per org at 50.00, stored with two decimals, and way 2
        // keeps only its price.
        assertThat(jdbc.queryForList("SELECT CONCAT_WS('/', way, tpl_type, org_no, price) FROM oex_online_train_charge_tpl"
                + " WHERE online_train_id = ? ORDER BY id", String.class, id)).containsExactly("0/0/1801/50.00", "0/1/19/50.00", "2/80.00");

        // Detail must rebuild the nested request shape from the flat template rows; each assertion
        // below checks one part of that regrouping.
        JsonNode detail = getJson("/onlineTrain/detail/" + id).path("data");
        assertThat(detail.path("name").asText()).isEqualTo(name);
        assertThat(detail.path("amount").asDouble()).isEqualTo(99.5);
        assertThat(detail.path("publishState").asInt()).isZero();
        assertThat(detail.path("videoName").asText()).startsWith("视频");
        assertThat(texts(detail.path("typeIds"), "id")).containsExactly(type1 + "", type2 + "");
        assertThat(texts(detail.path("teacherIds"), "name")).singleElement().asString().startsWith("张老师");
        assertThat(texts(detail.path("material"), "id")).containsExactly(material + "");
        assertThat(texts(detail.path("label"), null)).containsExactly("新手", "基金");
        JsonNode orgs = detail.path("visibleTpl").get(0);
        assertThat(texts(orgs.path("orgType"), null)).containsExactly("1", "2");
        assertThat(texts(orgs.path("ourOrgs"), "orgNo")).containsExactly("1801");
        assertThat(texts(orgs.path("otherOrgs"), "orgNo")).containsExactly("19");
        // markService is not in the request; detail fills it in from user type 3 of org 1801, so
        // contains is used rather than an exact list.
        assertThat(texts(orgs.path("markService"), "markServiceName")).contains("营销服务一部");
        assertThat(texts(detail.path("visibleTpl").get(1).path("group"), "id")).containsExactly("7");
        // Prices come back as JSON numbers, so 50.00 in the table reads as "50.0" through asText.
        // Only two entries appear because the two org rows at 50 are regrouped into one entry.
        assertThat(texts(detail.path("chargeTpl"), "price")).containsExactly("50.0", "80.0");
        JsonNode charged = detail.path("chargeTpl").get(0);
        assertThat(texts(charged.path("orgType"), null)).containsExactly("1", "2");
        assertThat(texts(charged.path("ourOrgs"), "orgNo")).containsExactly("1801");
        assertThat(texts(charged.path("otherOrgs"), "orgNo")).containsExactly("19");
    }

    /**
     * Update is expected to replace, not merge. Anything the new body leaves out (teachers,
     * material, templates, video) must end up empty.
     */
    @Test
    void updateReplacesFieldsLinksAndTemplates() throws Exception {
        long type1 = insertNamed("oex_type", unique("理财"), "type", "ONLINETRAIN");
        long type2 = insertNamed("oex_type", unique("保险"), "type", "ONLINETRAIN");
        long teacher = insertNamed("oex_teacher", unique("李老师"), "stars", "4");
        long video = insertNamed("oex_material_info", unique("视频"), "file_type", "mp4");
        long id = addCourse(fullCourse(unique("旧课"), type1, type2, teacher, video, video));

        // The plain course() body has visible 1 and no templates or material, and it moves
        // publishState from 0 to 1.
        Map<String, Object> body = course(unique("新课"), 1, List.of(type2), List.of());
        body.put("id", id);
        body.put("label", List.of("进阶"));
        assertThat(postJson("/onlineTrain/update", body).path("success").asBoolean()).isTrue();

        JsonNode detail = getJson("/onlineTrain/detail/" + id).path("data");
        assertThat(detail.path("name").asText()).isEqualTo(body.get("name"));
        assertThat(detail.path("publishState").asInt()).isEqualTo(1);
        assertThat(texts(detail.path("typeIds"), "id")).containsExactly(type2 + "");
        // teacherIds is sent as an empty list, and material, visibleTpl and chargeTpl are not sent
        // at all; all of them must come back empty.
        assertThat(detail.path("teacherIds").size()).isZero();
        assertThat(detail.path("material").size()).isZero();
        assertThat(texts(detail.path("label"), null)).containsExactly("进阶");
        assertThat(detail.path("visibleTpl").size()).isZero();
        assertThat(detail.path("chargeTpl").size()).isZero();
        // The charge rows must be removed from the table itself, not only hidden from the detail
        // answer.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_online_train_charge_tpl WHERE online_train_id = ?",
                Integer.class, id)).isZero();
        // Moving to publishState 1 through update must stamp publish_time, just as the publish
        // toggle does.
        assertThat(jdbc.queryForObject("SELECT publish_time IS NOT NULL FROM oex_online_train WHERE id = ?", Boolean.class, id))
                .isTrue();
    }

    /**
     * Two courses share a prefix so that the name filter alone selects exactly these two, whatever
     * else is in the database.
     */
    @Test
    void listFiltersByNameTypeAndStateAndCountsLearners() throws Exception {
        String prefix = unique("列表");
        long type = insertNamed("oex_type", unique("理财"), "type", "ONLINETRAIN");
        long teacher = insertNamed("oex_teacher", unique("王老师"), "stars", "3");
        long typed = addCourse(course(prefix + "A", 1, List.of(type), List.of(teacher)));
        long other = addCourse(course(prefix + "B", 0, List.of(), List.of()));
        // Three learners on the typed course: one with finish 0 and two with finish 1. This gives
        // the learningCount of 1 and the finishLearnCount of 2 checked below.
        track(unique("u"), typed, 60, 0, 1);
        track(unique("u"), typed, 1800, 1, 2);
        track(unique("u"), typed, 1800, 1, 1);

        // With pageSize 1 the total still counts both matches (2), while the page holds only one
        // row.
        JsonNode page = postJson("/onlineTrain/list", Map.of("name", prefix, "currentPage", 1, "pageSize", 1)).path("data");
        assertThat(page.path("total").asInt()).isEqualTo(2);
        // other was added after typed, so this expects the list to be ordered newest first.
        assertThat(texts(page.path("list"), "id")).containsExactly(other + "");   // the latest placed first
        JsonNode row = postJson("/onlineTrain/list", Map.of("name", prefix, "typeId", type)).path("data").path("list");
        assertThat(texts(row, "id")).containsExactly(typed + "");
        assertThat(texts(row.get(0).path("teachers"), null)).singleElement().asString().startsWith("王老师");
        assertThat(row.get(0).path("types").size()).isEqualTo(1);
        // Counts learners, not view_count: the unfinished track has view_count 1 and counts once.
        assertThat(row.get(0).path("learningCount").asInt()).isEqualTo(1);
        // Two finished tracks count 2 even though one has view_count 2, so each learner row counts
        // once.
        assertThat(row.get(0).path("finishLearnCount").asInt()).isEqualTo(2);
        // publishState 0 filters out typed, which was published with state 1.
        assertThat(texts(postJson("/onlineTrain/list", Map.of("name", prefix, "publishState", 0)).path("data").path("list"), "id"))
                .containsExactly(other + "");
    }

    /**
     * Deletion is soft. The row stays, marked by deleted_id, and every reader must then skip it.
     */
    @Test
    void deleteHidesTheCourseFromListAndPurchase() throws Exception {
        String name = unique("删除");
        long id = addCourse(name, 1);
        assertThat(getJson("/onlineTrain/delete/" + id).path("success").asBoolean()).isTrue();
        // The soft-delete marker is the row's own id, so deleted_id equals id after deletion.
        assertThat(jdbc.queryForObject("SELECT deleted_id FROM oex_online_train WHERE id = ?", Long.class, id)).isEqualTo(id);
        assertThat(postJson("/onlineTrain/list", Map.of("name", name)).path("data").path("total").asInt()).isZero();
        // The payment endpoint throws instead of answering with success false; MockMvc wraps the
        // unhandled exception in a ServletException, and its cause carries the message.
        ServletException refused = assertThrows(ServletException.class, () -> postJson("/onlineTrain/payment/getPayUrl",
                Map.of("userId", unique("u"), "trainId", id, "amount", 1)));
        assertThat(refused.getCause()).hasMessage("课程不存在");
    }

    /**
     * Both courses start unpublished so that the first toggle is known to go from 0 to 1.
     */
    @Test
    void publishToggleFlipsTheStateAndChangeOrderSwapsTheOrder() throws Exception {
        String prefix = unique("发布");
        long first = addCourse(prefix + "1", 0);
        long second = addCourse(prefix + "2", 0);
        // CONCAT yields state/flag, where the flag is 1 when publish_time is set; for example
        // "1/1" after publishing.
        String state = "SELECT CONCAT(publish_state, '/', publish_time IS NOT NULL) FROM oex_online_train WHERE id = ?";
        assertThat(getJson("/onlineTrain/publishToggle/" + first).path("success").asBoolean()).isTrue();
        assertThat(jdbc.queryForObject(state, String.class, first)).isEqualTo("1/1");
        getJson("/onlineTrain/publishToggle/" + first);
        // Only the state is checked after toggling back, because the flag depends on whether
        // unpublishing clears publish_time.
        assertThat(jdbc.queryForObject(state, String.class, first)).startsWith("0/");
        // An unknown id is answered with a message in msg instead of an exception.
        assertThat(getJson("/onlineTrain/publishToggle/-1").path("msg").asText()).isEqualTo("线上培训不存在");

        String order = "SELECT order_num FROM oex_online_train WHERE id = ?";
        long firstOrder = jdbc.queryForObject(order, Long.class, first);
        long secondOrder = jdbc.queryForObject(order, Long.class, second);
        // The caller passes both current order numbers, and the endpoint writes each one onto the
        // other course.
        postJson("/onlineTrain/changeOrder", Map.of("fromId", first, "toId", second, "fromOrderNum", firstOrder, "toOrderNum", secondOrder));
        assertThat(jdbc.queryForObject(order, Long.class, first)).isEqualTo(secondOrder);
        assertThat(jdbc.queryForObject(order, Long.class, second)).isEqualTo(firstOrder);
        JsonNode list = postJson("/onlineTrain/list", Map.of("name", prefix)).path("data").path("list");
        // After the swap, the course holding the larger order number is listed first. For example,
        // with firstOrder 5 and secondOrder 3, second now holds 5 and comes first, so the list
        // sorts by order_num descending.
        assertThat(texts(list, "id")).containsExactly((firstOrder > secondOrder ? second : first) + "",
                (firstOrder > secondOrder ? first : second) + "");
    }

    /**
     * Part visibility by org with an empty userOrgStr must be refused before anything is stored.
     */
    @Test
    void partVisibilityWithoutUserTypesIsRefusedAndNothingStays() throws Exception {
        String name = unique("可见");
        Map<String, Object> body = course(name, 0, List.of(), List.of());
        body.put("visible", 0);
        body.put("visibleTpl", List.of(Map.of("way", 0, "orgType", List.of(2), "userOrgStr", "",
                "otherOrgs", List.of(Map.of("orgNo", "19", "orgName", "北京分公司")))));
        // As with payment, the refusal surfaces as an exception whose cause holds the message.
        ServletException refused = assertThrows(ServletException.class, () -> postJson("/onlineTrain/add", body));
        assertThat(refused.getCause()).hasMessage("选择用户群必选。。。");
        // No course row with this name may remain, so the failed add leaves nothing half written.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_online_train WHERE name = ?", Integer.class, name)).isZero();
    }
}
