/*
 * Drives the app-side teacher endpoints: profiles, the grouped directory, the star list,
 * following, and the company teacher list that creates supervisors. Each test builds its data
 * through TeacherTestSupport with random suffixes. Teachers meant to appear in the app are made
 * through visibleTeacher, because new teachers start hidden. The follower is always another
 * teacher created here, whose phone serves as the app mobile.
 */
package com.garrovik.train.teacher;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** The app's teacher pages: profiles, the A-Z directory and star list, following, company teachers as supervisors. */
class TeacherAppTest extends TeacherTestSupport {

    @Test
    void profilesCountHoursFollowersAndCourses() throws Exception {
        String s = sfx();
        long major = dictionary("Major", "专业" + s);
        long position = dictionary("Position", "职务" + s);
        // The single major is sent as its id in text form, the same type as a comma-separated
        // list.
        JsonNode teacher = visibleTeacher("档案" + s, "1801", "majorId", String.valueOf(major), "positionId", position);
        long id = teacher.get("id").asLong();
        long withClass = program(id, "有班级" + s, "3", "2020-04-01 09:00:00", "2020-04-01 12:00:00");
        program(id, "无班级" + s, "4", "2020-04-02 09:00:00", "2020-04-02 13:00:00");
        // The hours are 3, 4 and 2. The third program ends in 2099, so it is not finished and does
        // not count.
        program(id, "未结束" + s, "2", "2099-04-03 09:00:00", "2099-04-03 11:00:00");
        // Only the first program gets a class, which makes it the only one counted as teaching.
        classOf(withClass, "班级" + s, 1002);
        onlineCourse(id, "在线" + s);
        JsonNode fan = createTeacher("粉丝" + s, "1801");
        // The fan teacher's phone is the follower's mobile, and operate 1 means follow.
        getJson("/oexTeacher/followTeacher", "mobile", fan.get("phone").asText(), "teacherId", id, "operate", 1);

        // finished programs count as course hours, programs with a class as teaching hours
        JsonNode base = getJson("/oexTeacher/baseInfo", "id", id).get("data");
        // Course hours are 3 + 4 = 7. The 2-hour program is left out because it has not ended.
        assertThat(base.path("courseHour").asInt()).isEqualTo(7);
        // Teaching hours are 3, from the one program that has a class.
        assertThat(base.path("trainTeachPeriod").asInt()).isEqualTo(3);
        assertThat(base.path("onlineCourseCount").asInt()).isEqualTo(1);
        assertThat(base.path("followerCount").asInt()).isEqualTo(1);
        assertThat(base.path("position").asText()).isEqualTo("职务" + s);

        // myInfo finds the same profile by the userId from the create answer.
        JsonNode mine = getJson("/oexTeacher/myInfo", "userId", teacher.get("userId").asText()).get("data");
        assertThat(mine.path("id").asLong()).isEqualTo(id);
        assertThat(mine.path("courseHour").asInt()).isEqualTo(7);
        assertThat(mine.path("followerCount").asInt()).isEqualTo(1);

        JsonNode detail = getJson("/oexTeacher/teacherDetail", "mobile", fan.get("phone").asText(), "teacherId", id).get("data");
        assertThat(detail.path("teacherMajorName").asText()).isEqualTo("专业" + s);
        assertThat(detail.path("position").asText()).isEqualTo("职务" + s);
        assertThat(detail.path("isFocus").asInt()).isZero();
    }

    @Test
    void directoryGroupsShownTeachersByPinyinAndStarsComeFirst() throws Exception {
        String s = sfx();
        long star = visibleTeacher("王" + s, "1901").get("id").asLong();
        postJson("/oexTeacher/setStarTeacher", Map.of("id", star, "starTeacher", 1));
        long an = visibleTeacher("安" + s, "1901").get("id").asLong();
        long bai = visibleTeacher("白" + s, "1901").get("id").asLong();
        long zhao = visibleTeacher("赵" + s, "1901").get("id").asLong();
        // This teacher stays hidden, so it must appear neither in the directory nor in the star
        // list.
        createTeacher("隐藏" + s, "1901");
        JsonNode viewer = createTeacher("访客" + s, "1801");
        getJson("/oexTeacher/followTeacher", "mobile", viewer.get("phone").asText(), "teacherId", zhao, "operate", 1);

        JsonNode groups = getJson("/oexTeacher/teacherList", "mobile", viewer.get("phone").asText(), "orgNo", "1901", "searchWord", s).get("data");
        // The groups are keyed by initial letter, in alphabetical order, with one group per shown
        // teacher. The hidden teacher adds no group.
        assertThat(groups.fieldNames()).toIterable().containsExactly("A", "B", "W", "Z");
        // Only zhao is followed by the viewer, so only that entry has isFocus 1.
        assertThat(groups.path("Z").get(0).path("isFocus").asInt()).isEqualTo(1);
        assertThat(groups.path("A").get(0).path("isFocus").asInt()).isZero();

        // the star first, then by followers, then (a tie) by first letter
        List<Long> order = new ArrayList<>();
        getJson("/oexTeacher/starTeacherList", "orgNo", "1901").get("data").forEach(t -> order.add(t.path("teacherId").asLong()));
        // The org is shared with other runs, so the list is cut down to this test's four teachers,
        // keeping their order.
        order.retainAll(List.of(star, an, bai, zhao));
        // The expected order is star first, then zhao with one follower, then an and bai, who tie
        // at zero followers.
        assertThat(order).containsExactly(star, zhao, an, bai);
    }

    @Test
    void followAndUnfollow() throws Exception {
        String s = sfx();
        long id = visibleTeacher("被关注" + s, "1801").get("id").asLong();
        String mobile = createTeacher("关注者" + s, "1801").get("phone").asText();
        assertThat(getJson("/oexTeacher/followTeacher", "mobile", mobile, "teacherId", id, "operate", 1).path("success").asBoolean()).isTrue();
        // A second follow by the same mobile is refused with a message.
        assertThat(getJson("/oexTeacher/followTeacher", "mobile", mobile, "teacherId", id, "operate", 1).path("msg").asText()).isEqualTo("您已关注该讲师");
        // A phone that belongs to no member cannot follow.
        assertThat(getJson("/oexTeacher/followTeacher", "mobile", phone(), "teacherId", id, "operate", 1).path("success").asBoolean()).isFalse();

        JsonNode list = getJson("/oexTeacher/followTeacherList", "mobile", mobile).get("data");
        assertThat(list).hasSize(1);
        assertThat(list.get(0).path("teacherId").asLong()).isEqualTo(id);
        // followCount counts this one follower.
        assertThat(list.get(0).path("followCount").asInt()).isEqualTo(1);

        // operate 0 unfollows, which leaves the follow list empty.
        getJson("/oexTeacher/followTeacher", "mobile", mobile, "teacherId", id, "operate", 0);
        assertThat(getJson("/oexTeacher/followTeacherList", "mobile", mobile).get("data")).isEmpty();
    }

    @Test
    void companyTeachersBecomeSupervisorsOnce() throws Exception {
        // Sex is given as "男" and is expected to be stored as "M" on the supervisor row.
        JsonNode teacher = createTeacher("公司讲师" + sfx(), "1802", "levelId", 19, "sex", "男");
        long id = teacher.get("id").asLong();
        long other = createTeacher("其他等级" + sfx(), "1802").get("id").asLong();

        // The first listing creates the supervisor row for the teacher and returns its id.
        JsonNode first = find(getJson("/oexTeacher/oexTeacherList/1802").get("data"), id);
        long supervisorId = first.path("supervisorId").asLong();
        assertThat(jdbc.queryForMap("SELECT * FROM oex_supervisor WHERE id = ?", supervisorId))
                .containsEntry("app_user_id", teacher.get("userId").asText()).containsEntry("mobile", teacher.get("phone").asText())
                .containsEntry("name", teacher.get("name").asText()).containsEntry("org_no", "1802").containsEntry("create_by", "讲师转班主任")
                .containsEntry("sex", "M");

        assertThat(find(getJson("/oexTeacher/oexTeacherList/1802").get("data"), id).path("supervisorId").asLong()).isEqualTo(supervisorId);
        // A second listing returns the same supervisorId, and exactly one supervisor row exists
        // for the member, so listing again adds nothing.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_supervisor WHERE app_user_id = ?", Integer.class, teacher.get("userId").asText())).isEqualTo(1);
        // The teacher created without this level is never listed.
        assertThat(getJson("/oexTeacher/oexTeacherList/1802").get("data").findValues("teacherId")).extracting(JsonNode::asLong).doesNotContain(other);
    }

    /**
     * Scans the list for the teacher's entry. If it is missing, it throws an AssertionError that
     * prints the whole list, so the test fails with the data in view.
     */
    private static JsonNode find(JsonNode list, long teacherId) {
        for (JsonNode node : list) {
            if (node.path("teacherId").asLong() == teacherId) {
                return node;
            }
        }
        throw new AssertionError("teacher " + teacherId + " not in " + list);
    }
}
