/*
 * Drives the admin teacher endpoints through the HTTP helpers of TeacherTestSupport and checks the
 * results in the JSON answers and, through jdbc, in the oex_teacher table itself. Each test makes
 * its own teachers with random name suffixes and phones, so no two tests touch the same rows.
 * Several checks depend on calls made earlier in the same test. A new teacher starts hidden, so it
 * must be shown before it can be starred. In the detail test, hours are settled before another
 * program is added, so the settled and unsettled totals can be told apart.
 */
package com.garrovik.train.teacher;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** The admin teacher screens: create, edit/hide/star, detail with course hours, lists, delete, order. */
class TeacherAdminTest extends TeacherTestSupport {

    /**
     * Looks up the member that creation registered for the new phone, so the stored user_id can be
     * compared with it.
     */
    @Autowired
    ChaosCommonUserService chaosCommonUserService;

    @Test
    void createStoresTheTeacherWithItsNewMember() throws Exception {
        JsonNode teacher = createTeacher("创建" + sfx(), "1801");
        // The row is found by the id from the create answer. A new teacher is expected to start
        // hidden (is_hide 1), unstarred, and with deleted_id "0", the value the other queries here
        // treat as not deleted.
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM oex_teacher WHERE id = ?", teacher.get("id").asLong());
        // a rank-3 org stores its parent; the member registered in chaos is the stored user
        assertThat(row).containsEntry("parent_org_no", "18").containsEntry("is_hide", 1).containsEntry("star_teacher", 0).containsEntry("deleted_id", "0");
        assertThat(row.get("user_id")).isEqualTo(chaosCommonUserService.selectByMobile(teacher.get("phone").asText()).getUserId());
    }

    @Test
    void createIsRefusedForAKnownPhoneOrWhenTheMemberCannotBeRegistered() throws Exception {
        JsonNode teacher = createTeacher("重复" + sfx(), "1801");
        // Only the phone repeats, since the name "重复" differs from the first teacher's suffixed
        // name, so the refusal message shows the check is keyed on phone.
        JsonNode again = postJson("/oexTeacher/createOexTeacher", Map.of("name", "重复", "phone", teacher.get("phone").asText(), "orgNo", "1801"));
        assertThat(again.path("msg").asText()).isEqualTo("手机号码已存在！");
        // chaos refuses an org it does not know: the row is removed again and the client is told
        String phone = phone();
        JsonNode failed = postJson("/oexTeacher/createOexTeacher", Map.of("name", "无机构", "phone", phone, "orgNo", "no-such-org"));
        assertThat(failed.path("success").asBoolean()).isFalse();
        // The count uses the fresh phone sent with the unknown org, so zero shows that no row from
        // this failed create remained.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_teacher WHERE phone = ?", Integer.class, phone)).isZero();
    }

    @Test
    void editHideAndStar() throws Exception {
        long id = createTeacher("明星" + sfx(), "1801").get("id").asLong();
        // Starring is refused here because the teacher is still hidden.
        assertThat(postJson("/oexTeacher/setStarTeacher", Map.of("id", id, "starTeacher", 1)).path("msg").asText()).isEqualTo("已隐藏讲师无法标记明星讲师");
        postJson("/oexTeacher/setTeacherHide", Map.of("id", id, "isHide", 0));
        // After showing the teacher, the same star request answers 1.
        assertThat(postJson("/oexTeacher/setStarTeacher", Map.of("id", id, "starTeacher", 1)).path("data").asInt()).isEqualTo(1);
        // editing a shown teacher keeps the star; hiding takes it away
        postJson("/oexTeacher/updateOexTeacher", Map.of("id", id, "name", "改名", "isHide", 0));
        // The update is sent with isHide 0, and star_teacher stays 1 after the rename.
        assertThat(jdbc.queryForMap("SELECT name, star_teacher FROM oex_teacher WHERE id = ?", id)).containsEntry("name", "改名").containsEntry("star_teacher", 1);
        postJson("/oexTeacher/setTeacherHide", Map.of("id", id, "isHide", 1));
        // Hiding again resets star_teacher to 0, so a hidden teacher never stays starred.
        assertThat(jdbc.queryForObject("SELECT star_teacher FROM oex_teacher WHERE id = ?", Integer.class, id)).isZero();
    }

    @Test
    void detailNamesTheDictionariesAndSettlesCourseHours() throws Exception {
        String s = sfx();
        long major1 = dictionary("Major", "寿险" + s);
        long major2 = dictionary("Major", "财险" + s);
        long position = dictionary("Position", "职务" + s);
        long level = dictionary("Level", "等级" + s);
        // majorId is sent as a comma-separated list of two ids. The detail's teacherMajorName
        // joins their names in the same order with a comma.
        long id = createTeacher("详情" + s, "1801", "majorId", major1 + "," + major2, "positionId", position, "levelId", level).get("id").asLong();
        program(id, "课一", "3", "2020-01-01 09:00:00", "2020-01-01 12:00:00");
        // The programs carry 3 and 4 hours, so the total is 3 + 4 = 7. Nothing is settled yet, so
        // the unsettled hours are also 7.
        program(id, "课二", "4", "2020-01-02 09:00:00", "2020-01-02 13:00:00");

        JsonNode detail = getJson("/oexTeacher/getOexTeacher/" + id).get("data");
        assertThat(detail.path("teacherMajorName").asText()).isEqualTo("寿险" + s + ",财险" + s);
        assertThat(detail.path("position").asText()).isEqualTo("职务" + s);
        assertThat(detail.path("level").asText()).isEqualTo("等级" + s);
        assertThat(detail.path("totalCourseHour").asInt()).isEqualTo(7);
        assertThat(detail.path("notSettledCourseHour").asInt()).isEqualTo(7);

        // Settling answers 2, one for each of the two programs linked so far.
        assertThat(getJson("/oexTeacher/settleCourseHour", "teacherId", id).path("data").asInt()).isEqualTo(2);
        program(id, "课三", "2", "2020-01-03 09:00:00", "2020-01-03 11:00:00");
        detail = getJson("/oexTeacher/getOexTeacher/" + id).get("data");
        assertThat(detail.path("totalCourseHour").asInt()).isEqualTo(9);
        // A third program of 2 hours raises the total to 3 + 4 + 2 = 9. Only those 2 new hours are
        // unsettled, because the first 7 were settled before it was linked.
        assertThat(detail.path("notSettledCourseHour").asInt()).isEqualTo(2);
    }

    @Test
    void listsFilterByOrgLevelAndNames() throws Exception {
        String s = sfx();
        long level = dictionary("Level", "列表" + s);
        long a = createTeacher("甲" + s, "1801").get("id").asLong();
        long b = createTeacher("乙" + s, "1802", "levelId", level).get("id").asLong();

        // Filtering on org "18" returns teachers of both 1801 and 1802. The name filter on the
        // suffix narrows the result to this test's two teachers.
        JsonNode page = getJson("/oexTeacher/getOexTeacherList", "currentPage", 1, "pageSize", 10, "orgNo", "18", "name", s).get("data");
        assertThat(page.path("total").asInt()).isEqualTo(2);
        assertThat(page.findValuesAsText("orgName")).containsExactlyInAnyOrder("浦东团队", "徐汇团队");
        // The exact org "1801" leaves only teacher a.
        page = getJson("/oexTeacher/getOexTeacherList", "currentPage", 1, "pageSize", 10, "orgNo", "1801", "name", s).get("data");
        assertThat(page.get("records").findValues("id")).extracting(JsonNode::asLong).containsExactly(a);
        // No name filter is needed here, because the level was just created and only b carries it.
        page = getJson("/oexTeacher/getOexTeacherList", "currentPage", 1, "pageSize", 10, "teacherLevel", level).get("data");
        assertThat(page.get("records").findValues("id")).extracting(JsonNode::asLong).containsExactly(b);
        // Page 2 with a page size of 1 over a total of 2 holds exactly one record.
        page = getJson("/oexTeacher/getOexTeacherList", "currentPage", 2, "pageSize", 1, "orgNo", "18", "name", s).get("data");
        assertThat(page.get("records").findValues("id")).hasSize(1);

        // names takes a comma-separated list of full names and returns both teachers.
        JsonNode byName = getJson("/oexTeacher/getOexTeacherListByName", "names", "甲" + s + ",乙" + s).get("data");
        assertThat(byName.findValues("id")).extracting(JsonNode::asLong).containsExactlyInAnyOrder(a, b);
    }

    @Test
    void deleteIsRefusedWhileTheTeacherHasOnlineCourses() throws Exception {
        String s = sfx();
        long id = createTeacher("删除" + s, "1801").get("id").asLong();
        long course = onlineCourse(id, "在线" + s);
        JsonNode refused = postJson("/oexTeacher/deleteOexTeacher", Map.of("id", id, "deletedId", String.valueOf(id)));
        assertThat(refused.path("msg").asText()).isEqualTo("已关联课程,无法删除");

        // Setting deleted_id to the row's own id marks the online course as deleted. After that,
        // the course no longer blocks deleting the teacher.
        jdbc.update("UPDATE oex_online_train SET deleted_id = id WHERE id = ?", course);
        assertThat(postJson("/oexTeacher/deleteOexTeacher", Map.of("id", id, "deletedId", String.valueOf(id))).path("success").asBoolean()).isTrue();
        // Once deleted, the teacher is no longer found by its name.
        assertThat(getJson("/oexTeacher/getOexTeacherListByName", "names", "删除" + s).get("data")).isEmpty();
    }

    @Test
    void changeOrderSwapsTheValuesAndInitRenumbersInRowOrder() throws Exception {
        long a = createTeacher("排序甲" + sfx(), "1801").get("id").asLong();
        long b = createTeacher("排序乙" + sfx(), "1801").get("id").asLong();
        // Swaps the two order values: a ends with 200 and b with 100.
        postJson("/oexTeacher/changeOrder", Map.of("fromId", a, "fromOrderNum", 100, "toId", b, "toOrderNum", 200));
        assertThat(jdbc.queryForList("SELECT order_num FROM oex_teacher WHERE id IN (?, ?) ORDER BY id", Long.class, a, b)).containsExactly(200L, 100L);

        // Taken before the call, so every value written by the renumbering must be at least this
        // epoch-millisecond time.
        long before = System.currentTimeMillis();
        getJson("/oexTeacher/initTeacherOrderNum");
        // Ordered by id, the new values are all recent, ascending and distinct, which is what
        // "renumbers in row order" means here.
        assertThat(jdbc.queryForList("SELECT order_num FROM oex_teacher WHERE id IN (?, ?) ORDER BY id", Long.class, a, b))
                .allMatch(n -> n >= before).isSorted().doesNotHaveDuplicates();
    }
}
