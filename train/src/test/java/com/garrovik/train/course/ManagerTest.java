/*
 * Tests the /manage endpoints through MockMvc, asserting on the Result JSON and also reading
 * oex_manage_user (and writing oex_class) directly with JdbcTemplate. Every manager name carries a
 * uid() suffix, so tests sharing one database find their own rows by name. Adding registers the
 * mobile with the chaos user service unless it is already known. The organisation rank decides
 * parent_org_no. Deletion is soft: a deleted row's deleted_id becomes its own id, while live rows
 * hold 0.
 */
package com.garrovik.train.course;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Managers (/manage). They are registered with the chaos stand-in and their organisation is read from the oceanus
 * stand-in, whose data file holds 18 (rank 2) with 1801, 1802 (rank 3) and 19 with 1901.
 */
class ManagerTest extends CourseTestSupport {

    /**
     * Injected only so a test can confirm that adding a manager registered the new mobile, for
     * which checkUserExist returns 1.
     */
    @Autowired
    ChaosCommonUserService chaosCommonUserService;

    /**
     * Builds an 11-digit number: nextInt gives 0 to 89,999,999, and adding 10,000,000 keeps
     * exactly eight digits, so 5 gives "13710000005". A random number makes each add a new user to
     * chaos.
     */
    private static String mobile() {
        return "137" + (10_000_000 + ThreadLocalRandom.current().nextInt(90_000_000));
    }

    /**
     * Returns the raw Result rather than its data, so callers can assert on refusals; successful
     * calls wrap it in ok().
     */
    private JsonNode add(String name, String mobile, String orgNo, long role, Long supervisorId) throws Exception {
        Map<String, Object> body = new HashMap<>(Map.of("name", name, "gender", "女", "mobile", mobile, "orgNo", orgNo, "role", role));
        // Map.of rejects null values, so supervisorId is put into a HashMap copy, which lets a
        // null supervisor be sent.
        body.put("supervisorId", supervisorId);
        return postJson("/manage/add", body);
    }

    private long idByName(String name) {
        // queryForObject throws unless exactly one row matches, so this relies on the uid() suffix
        // keeping names unique.
        return jdbc.queryForObject("SELECT id FROM oex_manage_user WHERE name = ?", Long.class, name);
    }

    @Test
    void managerRoles() throws Exception {
        // Joins id and name into one string, so a single contains check covers both fields of the
        // role entry.
        assertThat(get("/manage/roleList")).extracting(r -> r.path("id").asLong() + r.path("name").asText())
                .contains("11001班主任");
    }

    /** A new mobile is registered with chaos; a rank-3 organisation gets its parent as parentOrgNo. */
    @Test
    void addAManager() throws Exception {
        String name = "管" + uid(), mobile = mobile();
        assertThat(ok(add(name, mobile, "1801", 11005, null)).asInt()).isEqualTo(1);
        assertThat(chaosCommonUserService.checkUserExist(mobile)).isEqualTo(1);
        Map<String, Object> row = jdbc.queryForMap("SELECT org_no, parent_org_no, deleted_id FROM oex_manage_user WHERE name = ?", name);
        // Organisation 1801 is rank 3, so its parent 18 is stored; deleted_id 0 marks a live row.
        assertThat(row).containsEntry("org_no", "1801").containsEntry("parent_org_no", "18").containsEntry("deleted_id", 0L);

        // a mobile the platform already knows (a broker of the data file) is added too, without registering
        String known = "管" + uid();
        assertThat(ok(add(known, "13900000002", "19", 11005, null)).asInt()).isEqualTo(1);
        // Organisation 19 is rank 2, so no parent organisation is stored.
        assertThat(jdbc.queryForObject("SELECT parent_org_no FROM oex_manage_user WHERE name = ?", String.class, known)).isNull();

        // chaos refuses to register a user of an unknown organisation: nothing is stored
        String unknown = "管" + uid();
        JsonNode refused = add(unknown, mobile(), "9999", 11005, null);
        assertThat(refused.path("success").asBoolean()).isFalse();
        assertThat(refused.path("msg").asText()).startsWith("注册鲸云保用户失败");
        // The refused add must leave no row behind, so registration happens before the insert, or
        // the insert is undone.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_manage_user WHERE name = ?", Integer.class, unknown)).isZero();
    }

    /** The organisation filter also finds managers of its rank-3 organisations; deleted managers are left out. */
    @Test
    void listManagers() throws Exception {
        // All three names share the tag, so a name filter on the tag matches exactly these three.
        String tag = uid();
        ok(add("甲" + tag, mobile(), "1901", 11001, 1L));
        ok(add("乙" + tag, mobile(), "19", 11005, null));
        ok(add("丙" + tag, mobile(), "1801", 11005, null));
        long gone = idByName("乙" + tag);
        // Soft-deletes the manager of organisation 19 before listing.
        ok(getJson("/manage/delete/" + gone));

        // Filtering on 19 keeps the manager of its rank-3 child 1901, drops the deleted manager of
        // 19 itself, and drops the one in 1801.
        JsonNode page = post("/manage/list", Map.of("currentPage", 1, "pageSize", 10, "name", tag, "orgNo", "19"));
        assertThat(page.path("list")).extracting(m -> m.path("name").asText() + m.path("roleName").asText())
                .containsExactly("甲" + tag + "班主任");
        // Without orgNo the tag matches the two live managers; the deleted one is not counted.
        assertThat(post("/manage/list", Map.of("name", tag)).path("total").asLong()).isEqualTo(2);

        assertThat(get("/manage/manageList/1901")).extracting(m -> m.path("name").asText()).contains("甲" + tag).doesNotContain("丙" + tag);
        assertThat(get("/manage/manageList/1")).extracting(m -> m.path("name").asText()).contains("甲" + tag, "丙" + tag).doesNotContain("乙" + tag);
    }

    @Test
    void managerDetail() throws Exception {
        String name = "详" + uid(), mobile = mobile();
        ok(add(name, mobile, "1802", 11001, 5L));
        JsonNode detail = get("/manage/detail/" + idByName(name));
        assertThat(detail.path("mobile").asText()).isEqualTo(mobile);
        assertThat(detail.path("roleName").asText()).isEqualTo("班主任");
        // 1802 is a rank-3 organisation, so the detail reports 18 as its parent.
        assertThat(detail.path("parentOrgNo").asText()).isEqualTo("18");
    }

    /** A new organisation is passed on to chaos, which refuses one it does not know. */
    @Test
    void updateAManager() throws Exception {
        String name = "改" + uid(), mobile = mobile();
        ok(add(name, mobile, "1801", 11005, null));
        long id = idByName(name);
        Map<String, Object> body = Map.of("id", id, "name", name, "gender", "男", "mobile", mobile, "orgNo", "1901", "role", 11006);
        assertThat(post("/manage/update", body).asInt()).isEqualTo(1);
        JsonNode detail = get("/manage/detail/" + id);
        assertThat(detail.path("orgNo").asText()).isEqualTo("1901");
        assertThat(detail.path("roleName").asText()).isEqualTo("分公司负责人");

        // 8888 is not in the organisation data, so the update is refused before anything changes,
        // as the next check shows.
        JsonNode refused = postJson("/manage/update", Map.of("id", id, "name", name, "mobile", mobile, "orgNo", "8888", "role", 11006));
        assertThat(refused.path("msg").asText()).isEqualTo("机构不存在: 8888");
        assertThat(get("/manage/detail/" + id).path("orgNo").asText()).isEqualTo("1901");
        assertThat(postJson("/manage/update", Map.of("id", -1, "name", name)).path("msg").asText()).isEqualTo("数据不存在");
    }

    /** A supervisor with live classes, or without a supervisor id, is not deleted. */
    @Test
    void deleteAManager() throws Exception {
        String name = "删" + uid();
        // A random supervisor id in 1,000,000 to 8,999,999 keeps the oex_class rows of this run
        // apart from other tests' classes.
        long supervisorId = ThreadLocalRandom.current().nextLong(1_000_000, 9_000_000);
        ok(add(name, mobile(), "18", 11001, supervisorId));
        long id = idByName(name);
        jdbc.update("INSERT INTO oex_class (name, supervisor_id) VALUES (?, ?)", "班" + name, supervisorId);

        JsonNode refused = getJson("/manage/delete/" + id);
        assertThat(refused.path("msg").asText()).isEqualTo("讲师已关联培训课程,不允许删除");
        // Soft-deleting the linked class is enough to lift the refusal; deleted classes no longer
        // block deletion.
        jdbc.update("UPDATE oex_class SET deleted_id = id WHERE supervisor_id = ?", supervisorId);
        assertThat(get("/manage/delete/" + id).asInt()).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT deleted_id FROM oex_manage_user WHERE id = ?", Long.class, id)).isEqualTo(id);
        // A soft-deleted manager yields null data from the detail endpoint.
        assertThat(get("/manage/detail/" + id).isNull()).isTrue();

        String noId = "删" + uid();
        ok(add(noId, mobile(), "18", 11001, null));
        assertThat(getJson("/manage/delete/" + idByName(noId)).path("msg").asText()).isEqualTo("讲师id为null");
        assertThat(getJson("/manage/delete/-1").path("msg").asText()).isEqualTo("数据不存在");
    }
}
