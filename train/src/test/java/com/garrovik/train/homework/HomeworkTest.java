/*
 * Tests drive the homework endpoints over HTTP with the inherited postJson and getJson, then check
 * both the JSON answers and the table rows through jdbc. Each test first builds its own class,
 * program and students with a fresh random suffix, so its rows do not mix with other tests' rows
 * in the shared database. The tests cover publishing, editing, cancelling, the course list, the
 * admin list and statistics, and the student's save, submit, withdraw and resubmit steps.
 * ScheduleTask is called directly, so the publish job runs inside the test and its result can be
 * read at once.
 */
package com.garrovik.train.homework;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.utils.ScheduleTask;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Homework authoring, the student's side, checking and the raw check records. */
class HomeworkTest extends HomeworkTestSupport {

    /**
     * A window from 2020 to 2099 covers the moment the tests run, so homework published with it is
     * open for students now.
     */
    private static final String OPEN_FROM = "2020-01-01 00:00:00";
    private static final String OPEN_TO = "2099-01-01 00:00:00";

    /**
     * Injected so the publishing job can be run on demand instead of waiting for its schedule.
     */
    @Autowired
    private ScheduleTask scheduleTask;

    /**
     * Reads one field of each array element as text, in array order, which keeps containsExactly
     * checks order-sensitive. Numeric ids come back as strings, so callers compare them with
     * String.valueOf.
     */
    private static List<String> texts(JsonNode list, String field) {
        List<String> out = new ArrayList<>();
        list.forEach(n -> out.add(n.path(field).asText()));
        return out;
    }

    /**
     * Publishing should link every class student to the homework, open one check per student with
     * status 0, and set the homework's status to 1. A second create for the same course must fail
     * with the course-bound message, even though that request carries no times and no contents.
     */
    @Test
    void publishGivesEveryClassStudentAnOpenCheckAndRefusesASecondHomeworkForTheCourse() throws Exception {
        Fixture f = fixture(3);
        // Each content argument is "text:way", split by publish into a content text and an integer
        // way.
        long id = publish(f.classId, f.courseId, OPEN_FROM, OPEN_TO, "写总结:0").path("id").asLong();

        // The mapping rows come back in no fixed order, so only the set of student numbers is
        // compared with the fixture's.
        assertThat(jdbc.queryForList("SELECT student_number FROM oex_homework_student_mapping WHERE homework_id = ?",
                String.class, id)).containsExactlyInAnyOrderElementsOf(f.numbers);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_homework_check WHERE homework_id = ? AND status = 0",
                Integer.class, id)).isEqualTo(3);
        assertThat(jdbc.queryForObject("SELECT status FROM oex_homework WHERE id = ?", Integer.class, id)).isEqualTo(1);

        JsonNode again = postJson("/oexHomework/createOexHomework", Map.of("title", "again", "classId", f.classId,
                "courseId", f.courseId, "homeworkContents", List.of()));
        assertThat(again.path("success").asBoolean()).isFalse();
        assertThat(again.path("msg").asText()).isEqualTo("该课程已绑定作业");
    }

    /**
     * In the update, the entry that carries an id rewrites that content, and the entry without an
     * id adds a new content with way 2. After the second original content is deleted, the course
     * homework should show the edited first content followed by the added one, in that order.
     */
    @Test
    void editedContentsAndRemovalShowInTheCourseHomework() throws Exception {
        Fixture f = fixture(1);
        JsonNode hw = publish(f.classId, f.courseId, OPEN_FROM, OPEN_TO, "读书:0", "拍照:1");
        long id = hw.path("id").asLong();
        long first = hw.path("homeworkContents").get(0).path("id").asLong();
        long second = hw.path("homeworkContents").get(1).path("id").asLong();

        postJson("/oexHomework/updateOexHomework", Map.of("id", id, "title", "改过的作业", "homeworkContents",
                List.of(Map.of("id", first, "content", "读两本书"), Map.of("content", "录视频", "way", 2))));
        postJson("/oexHomework/deleteHomeworkContent", Map.of("homeworkId", id, "contentId", second));

        JsonNode got = getJson("/oexHomework/courseHomework", "courseId", f.courseId).path("data");
        assertThat(got.path("title").asText()).isEqualTo("改过的作业");
        assertThat(texts(got.path("homeworkContents"), "content")).containsExactly("读两本书", "录视频");
    }

    /**
     * Running the job right after cancelPublish must leave the status at 0. Only after the update
     * gives the homework a publish time again may the job set it back to 1.
     */
    @Test
    void cancelledHomeworkStaysUnpublishedUntilItGetsAPublishTimeAgain() throws Exception {
        Fixture f = fixture(1);
        long id = publish(f.classId, f.courseId, OPEN_FROM, OPEN_TO, "读书:0").path("id").asLong();
        String status = "SELECT status FROM oex_homework WHERE id = ?";

        postJson("/oexHomework/cancelPublish", Map.of("id", id));
        scheduleTask.publishHomework();
        assertThat(jdbc.queryForObject(status, Integer.class, id)).isZero();

        // The publish time lies in the past, so the homework is due for publishing as soon as the
        // job next runs. The empty contents list leaves the existing contents in place.
        postJson("/oexHomework/updateOexHomework", Map.of("id", id, "publishTime", "2021-01-01 00:00:00",
                "homeworkContents", List.of()));
        // the scheduler of any context sharing Redis may hold the lock for up to 50 s
        for (int i = 0; i < 70 && jdbc.queryForObject(status, Integer.class, id) != 1; i++) {
            // Each pass runs the job once and then waits one second, so 70 passes outlast the 50 s
            // lock noted above.
            scheduleTask.publishHomework();
            Thread.sleep(1000);
        }
        assertThat(jdbc.queryForObject(status, Integer.class, id)).isEqualTo(1);
    }

    /**
     * Judging by the assertions, eventType 1 lists training programs and eventType 0 lists online
     * courses. Publishing homework for a program should drop that program from its list.
     */
    @Test
    void courseListOffersOnlyCoursesWithoutHomework() throws Exception {
        Fixture f = fixture(0);
        // homework.course_id holds training program and online course ids alike: take an id no program has
        long online = 2_000_000_000L + f.courseId;
        // jdbc.update is used here, not insert, because the id is chosen rather than generated.
        jdbc.update("INSERT INTO oex_online_train (id, name, deleted_id) VALUES (?, ?, 0)", online, "线上课" + online);
        assertThat(texts(getJson("/oexHomework/courseList", "eventType", 1).path("data"), "id"))
                .contains(String.valueOf(f.courseId));
        assertThat(texts(getJson("/oexHomework/courseList", "eventType", 0).path("data"), "id"))
                .contains(String.valueOf(online));

        publish(f.classId, f.courseId, OPEN_FROM, OPEN_TO, "读书:0");
        assertThat(texts(getJson("/oexHomework/courseList", "eventType", 1).path("data"), "id"))
                .doesNotContain(String.valueOf(f.courseId));
    }

    /**
     * Two homework are published for the same class: one in March 2030 and one in March 2031 on a
     * separate course, since a course takes only one homework. Two students submit and one
     * submission is corrected. The list is then filtered to February to April 2030.
     */
    @Test
    void listShowsCountsCourseAndWaysWithinTheDateRangeAndDropsDeletedHomework() throws Exception {
        Fixture f = fixture(2);
        long inside = publish(f.classId, f.courseId, "2030-03-01 00:00:00", "2030-03-10 00:00:00", "读书:0", "拍照:1")
                .path("id").asLong();
        // A fresh program is needed here because a second homework on f.courseId would be refused.
        publish(f.classId, course("其他课" + f.courseId), "2031-03-01 00:00:00", "2031-03-10 00:00:00", "读书:0");
        save(mappingId(inside, f.numbers.get(0)), 1);
        save(mappingId(inside, f.numbers.get(1)), 1);
        // Correcting with status 2 should count as one check, while both submissions still count
        // as submitted.
        correct(latestCheckId(mappingId(inside, f.numbers.get(1))), 2);

        JsonNode page = getJson("/oexHomework/getOexHomeworkList", "currentPage", 1, "pageSize", 10,
                "classId", f.classId, "startTime", "2030-02-01 00:00:00", "endTime", "2030-04-01 00:00:00").path("data");
        assertThat(page.path("total").asInt()).isEqualTo(1);
        JsonNode row = page.path("records").get(0);
        assertThat(row.path("id").asLong()).isEqualTo(inside);
        assertThat(row.path("submitCount").asInt()).isEqualTo(2);
        assertThat(row.path("checkCount").asInt()).isEqualTo(1);
        assertThat(row.path("courseName").asText()).isEqualTo(f.courseTitle);
        // Ways 0 and 1 of the two contents are joined into one label.
        assertThat(row.path("wayStr").asText()).isEqualTo("纯文本、图片或视频");

        JsonNode one = getJson("/oexHomework/getOexHomework/" + inside).path("data");
        assertThat(one.path("courseName").asText()).isEqualTo(f.courseTitle);
        assertThat(texts(one.path("homeworkContents"), "content")).containsExactly("读书", "拍照");

        // The deletedId sent is the homework's own id. After the delete only the 2031 homework is
        // left in the unfiltered list, and courseHomework returns null data for the deleted one's
        // course.
        postJson("/oexHomework/deleteOexHomework", Map.of("id", inside, "deletedId", String.valueOf(inside)));
        assertThat(getJson("/oexHomework/getOexHomeworkList", "currentPage", 1, "pageSize", 10, "classId", f.classId)
                .path("data").path("total").asInt()).isEqualTo(1);
        assertThat(getJson("/oexHomework/courseHomework", "courseId", f.courseId).path("data").isNull()).isTrue();
    }

    @Test
    void durationAndDateRangeFollowTheEnteredTimes() throws Exception {
        Fixture f = fixture(0);
        long id = publish(f.classId, f.courseId, "2026-12-17 09:00:00", "2027-01-01 18:00:00", "读书:0").path("id").asLong();

        // a range that begins 6 hours before the homework ends: times shifted by the zone would miss it
        JsonNode records = getJson("/oexHomework/getOexHomeworkList", "currentPage", 1, "pageSize", 10, "classId", f.classId,
                "startTime", "2027-01-01 12:00:00", "endTime", "2027-01-02 00:00:00").path("data").path("records");
        // Only this homework is expected, because the fixture's class is new and has no other
        // homework.
        assertThat(texts(records, "id")).containsExactly(String.valueOf(id));
        JsonNode row = records.get(0);
        // The start time comes back exactly as it was entered, which shows no time-zone shift.
        assertThat(row.path("startTime").asText()).isEqualTo("2026-12-17 09:00:00");
        // The duration text is the start time and the end time joined by "~".
        assertThat(row.path("duration").asText()).isEqualTo(row.path("startTime").asText() + "~" + row.path("endTime").asText());

        // a range that starts with the homework and ends before it
        assertThat(texts(getJson("/oexHomework/getOexHomeworkList", "currentPage", 1, "pageSize", 10, "classId", f.classId,
                "startTime", "2026-12-17 09:00:00", "endTime", "2026-12-20 00:00:00").path("data").path("records"), "id"))
                .containsExactly(String.valueOf(id));
    }

    /**
     * The fixture has three students. Student 0 submits, the submission is returned with status 3,
     * and student 0 then resubmits with no answers. Student 1 is in a group and submits, and
     * student 2 does nothing. So the statistics should show 3 students, 2 submitted, and student 2
     * as the only one with status 0.
     */
    @Test
    void statisticsFilterByNameGroupAndStatusAndPage() throws Exception {
        Fixture f = fixture(3);
        long group = insert("oex_user_group", "name", "组" + f.classId, "deleted_id", "0");
        insert("oex_student_group", "group_id", group, "student_number", f.numbers.get(1), "deleted_id", 0);
        long id = publish(f.classId, f.courseId, OPEN_FROM, OPEN_TO, "读书:0").path("id").asLong();
        long m0 = mappingId(id, f.numbers.get(0));
        save(m0, 1);
        correct(latestCheckId(m0), 3);
        // submitAgain is expected to open a new check with status 1 and keep the returned check.
        postJson("/oexHomework/submitAgain", Map.of("homeworkMappingId", m0, "status", 1, "checkMappingList", List.of()));
        save(mappingId(id, f.numbers.get(1)), 1);

        JsonNode all = getJson("/oexHomework/homeworkStatistics", "homeworkId", id).path("data");
        assertThat(all.path("studentCount").asInt()).isEqualTo(3);
        assertThat(all.path("total").asInt()).isEqualTo(3);
        // homeworkCount counts students with a submission (students 0 and 1), not all class
        // students.
        assertThat(all.path("homeworkCount").asInt()).isEqualTo(2);
        JsonNode first = all.path("dataList").get(0);
        assertThat(first.path("studentName").asText()).isEqualTo(f.names.get(0));
        assertThat(first.path("status").asInt()).isEqualTo(1);
        // resubmitted after a return: the check time shown is the one of the returned check
        assertThat(first.path("checkTime").isNull()).isFalse();

        // A group filter keeps only the group's members and shows the group's name on each row.
        JsonNode byGroup = getJson("/oexHomework/homeworkStatistics", "homeworkId", id, "groupId", group).path("data");
        assertThat(texts(byGroup.path("dataList"), "studentNumber")).containsExactly(f.numbers.get(1));
        assertThat(byGroup.path("dataList").get(0).path("groupName").asText()).isEqualTo("组" + f.classId);
        assertThat(texts(getJson("/oexHomework/homeworkStatistics", "homeworkId", id, "name", f.names.get(2))
                .path("data").path("dataList"), "status")).containsExactly("0");
        assertThat(getJson("/oexHomework/homeworkStatistics", "homeworkId", id, "name", "无此人")
                .path("data").path("total").asInt()).isZero();
        // Filtering on status 1 leaves students 0 and 1. With a page size of 1, page 2 holds the
        // second of them, student 1.
        JsonNode page = getJson("/oexHomework/homeworkStatistics", "homeworkId", id, "status", 1,
                "pageSize", 1, "currentPage", 2).path("data");
        assertThat(page.path("total").asInt()).isEqualTo(2);
        assertThat(texts(page.path("dataList"), "studentNumber")).containsExactly(f.numbers.get(1));
    }

    /**
     * One student goes through a draft, a submission, a withdrawal, a second submission that gets
     * returned, and a resubmission. Then a student outside the class hands homework in through
     * addHomework.
     */
    @Test
    void studentSavesSubmitsWithdrawsAndAddsRecords() throws Exception {
        Fixture f = fixture(1);
        JsonNode hw = publish(f.classId, f.courseId, OPEN_FROM, OPEN_TO, "读书:0");
        long id = hw.path("id").asLong();
        long content = hw.path("homeworkContents").get(0).path("id").asLong();
        long m = mappingId(id, f.numbers.get(0));
        String phone = f.phones.get(0);

        // Status 0 only saves the answers as a draft, so the mapping stays at status 0 and has no
        // submit time.
        save(m, 0, content);
        assertThat(getJson("/oexHomework/getStudentHomeworkMapping", "mobile", phone, "homeworkId", id)
                .path("data").path("status").asInt()).isZero();
        save(m, 1, content);
        JsonNode mine = getJson("/oexHomework/getStudentHomeworkMapping", "mobile", phone, "homeworkId", id).path("data");
        assertThat(mine.path("status").asInt()).isEqualTo(1);
        assertThat(mine.path("submitTime").isNull()).isFalse();
        // save writes "答案" followed by the content id as each answer. For content id 42 the stored
        // text would be "答案42".
        assertThat(jdbc.queryForList("SELECT submit_content FROM oex_homework_stu_check_mapping WHERE check_id = ?",
                String.class, latestCheckId(m))).containsExactly("答案" + content);

        // Withdrawing sets the latest check back to status 0. The check row is not removed,
        // because latestCheckId still finds it.
        getJson("/oexHomework/cancelSubmit", "mappingId", m);
        assertThat(jdbc.queryForObject("SELECT status FROM oex_homework_check WHERE id = ?", Integer.class,
                latestCheckId(m))).isZero();

        save(m, 1, content);
        correct(latestCheckId(m), 3);
        postJson("/oexHomework/submitAgain", Map.of("homeworkMappingId", m, "status", 1,
                "checkMappingList", List.of(Map.of("contentId", content, "submitContent", "重交"))));
        // The returned check keeps status 3, and the resubmission adds a newer check with status
        // 1, so in id order the statuses read 3 then 1.
        assertThat(jdbc.queryForList("SELECT status FROM oex_homework_check WHERE homework_mapping_id = ? ORDER BY id",
                Integer.class, m)).containsExactly(3, 1);

        // The support helper returns the bare suffix, not the student number, so this student's
        // phone is "13" followed by that suffix. The student is not linked to the homework's
        // class.
        String other = student("外来学员");
        postJson("/oexHomework/addHomework", Map.of("mobile", "13" + other, "homeworkId", id, "status", 1,
                "submitContent", "补交"));
        JsonNode added = getJson("/oexHomework/getStudentHomeworkMapping", "mobile", "13" + other, "homeworkId", id);
        assertThat(added.path("data").path("status").asInt()).isEqualTo(1);
        // A mobile that matches no student gives a message instead of data.
        assertThat(getJson("/oexHomework/getStudentHomeworkMapping", "mobile", "10000000000", "homeworkId", id)
                .path("msg").asText()).isEqualTo("未查询到该学员信息");
    }

    /**
     * myHomeWork with status 0 should list open homework the student has not submitted. After a
     * submission the homework should move to the status 1 list.
     */
    @Test
    void myHomeworkSplitsOpenAndSubmittedAndShowsTheDetail() throws Exception {
        Fixture f = fixture(1);
        JsonNode hw = publish(f.classId, f.courseId, OPEN_FROM, OPEN_TO, "读书:0", "拍照:1");
        long id = hw.path("id").asLong();
        long m = mappingId(id, f.numbers.get(0));
        String phone = f.phones.get(0);

        JsonNode open = getJson("/oexHomework/myHomeWork", "mobile", phone, "status", 0).path("data");
        assertThat(texts(open, "homeworkId")).containsExactly(String.valueOf(id));
        assertThat(open.get(0).path("courseName").asText()).isEqualTo(f.courseTitle);
        assertThat(texts(open.get(0).path("homeworkContents"), "content")).containsExactly("读书", "拍照");

        // Only the second content is answered, yet the detail still lists both contents.
        save(m, 1, hw.path("homeworkContents").get(1).path("id").asLong());
        assertThat(getJson("/oexHomework/myHomeWork", "mobile", phone, "status", 0).path("data").size()).isZero();
        JsonNode done = getJson("/oexHomework/myHomeWork", "mobile", phone, "status", 1).path("data");
        assertThat(done.get(0).path("status").asInt()).isEqualTo(1);
        assertThat(done.get(0).path("oexHomeworkTitle").asText()).isEqualTo(hw.path("title").asText());

        JsonNode detail = getJson("/oexHomework/studentHomeworkDetail", "mappingId", m).path("data");
        assertThat(detail.path("courseName").asText()).isEqualTo(f.courseTitle);
        assertThat(detail.path("status").asInt()).isEqualTo(1);
        assertThat(detail.path("homeworkContents").size()).isEqualTo(2);
        assertThat(detail.path("dataList").get(0).path("checkMappingList").get(0).path("submitContent").asText())
                .startsWith("答案");
        // The message for an unknown mobile differs here from the one getStudentHomeworkMapping
        // returns.
        assertThat(getJson("/oexHomework/myHomeWork", "mobile", "10000000000", "status", 0).path("msg").asText())
                .isEqualTo("未查询到学员信息");
    }

    /**
     * Reading a corrected check should return that one check, with the correction status and a
     * check time. Each answer is paired with the text of the content it answers.
     */
    @Test
    void correctedSubmissionIsReadWithItsContents() throws Exception {
        Fixture f = fixture(1);
        JsonNode hw = publish(f.classId, f.courseId, OPEN_FROM, OPEN_TO, "读书:0");
        long m = mappingId(hw.path("id").asLong(), f.numbers.get(0));
        save(m, 1, hw.path("homeworkContents").get(0).path("id").asLong());
        long check = latestCheckId(m);

        correct(check, 2);
        JsonNode read = getJson("/oexHomework/getHomeworkContent", "oexHomeworkCheckId", check).path("data");
        assertThat(read.size()).isEqualTo(1);
        assertThat(read.get(0).path("status").asInt()).isEqualTo(2);
        assertThat(read.get(0).path("checkTime").isNull()).isFalse();
        JsonNode answer = read.get(0).path("checkMappingList").get(0);
        assertThat(answer.path("homeworkContent").asText()).isEqualTo("读书");
        assertThat(answer.path("submitContent").asText()).startsWith("答案");
    }

    /**
     * The raw check endpoints are exercised with no real homework mapping behind them.
     */
    @Test
    void checkRecordsCanBeWrittenReadAndDeleted() throws Exception {
        // suffix is nine digits, so this id falls between -999999999 and -100000000 and no real
        // mapping can have it.
        long noMapping = -Long.parseLong(suffix());
        JsonNode made = postJson("/oexHomeworkCheck/createOexHomeworkCheck", Map.of("homeworkMappingId", noMapping, "status", 2,
                "submitContent", "原文")).path("data");
        long id = made.path("id").asLong();
        // The status 2 sent on create is not kept: the stored check starts at status 0.
        assertThat(made.path("status").asInt()).isZero();
        postJson("/oexHomeworkCheck/updateOexHomeworkCheck", Map.of("id", id, "submitContent", "改文"));
        assertThat(getJson("/oexHomeworkCheck/getOexHomeworkCheck/" + id).path("data").path("submitContent").asText())
                .isEqualTo("改文");
        postJson("/oexHomeworkCheck/deleteOexHomeworkCheck", Map.of("id", id, "deletedId", String.valueOf(id)));
        // The delete only marks the row, setting deleted_id to the id given in the request. The
        // row itself stays in the table.
        assertThat(jdbc.queryForObject("SELECT deleted_id FROM oex_homework_check WHERE id = ?", String.class, id))
                .isEqualTo(String.valueOf(id));

        // The training check endpoints keep the status sent on create and on update, and they fill
        // createTime.
        long train = postJson("/oexTrainHomeworkCheck/createOexTrainHomeworkCheck", Map.of("homeworkMappingId", noMapping,
                "status", 1)).path("data").path("id").asLong();
        postJson("/oexTrainHomeworkCheck/updateOexTrainHomeworkCheck", Map.of("id", train, "status", 2));
        JsonNode got = getJson("/oexTrainHomeworkCheck/getOexTrainHomeworkCheck/" + train).path("data");
        assertThat(got.path("status").asInt()).isEqualTo(2);
        assertThat(got.path("createTime").isNull()).isFalse();
    }
}
