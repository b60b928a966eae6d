/*
 * Tests enrolments, chapter study records and comments through the request helpers of the support
 * class. Each test creates its own course and chapters with uid()-suffixed names, then checks
 * results through the endpoints and, where they say less, through direct SQL on
 * oex_course_student, oex_course_study and oex_student. The comment tests filter by a unique
 * author so they only count their own rows.
 */
package com.garrovik.train.course;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Enrolments, study records and comments (/oexCourseStudent, /oexCourseStudy, /oexCommentInfo). */
class CourseStudyTest extends CourseTestSupport {

    /**
     * Creates a course with only a name and returns its id.
     */
    private long course(String name) throws Exception {
        return post("/oexCourseInfo/createOexCourseInfo", Map.of("name", name)).path("id").asLong();
    }

    /**
     * Every chapter made here has duration "20", which the report test expects to see.
     */
    private long chapter(long courseId, String name) throws Exception {
        return post("/oexCourseChapters/createOexCourseChapters", Map.of("courseId", courseId, "chapterName", name, "chapterDuration", "20")).path("id").asLong();
    }

    /**
     * Posts a study record for one student and chapter and returns the whole answer, so callers
     * can read the id.
     */
    private JsonNode study(long courseId, long chapterId, String number, String name, String dept, String position) throws Exception {
        return post("/oexCourseStudy/createOexCourseStudy", Map.of("courseId", courseId, "chapterId", chapterId,
                "studentNumber", number, "studentName", name, "deptName", dept, "position", position));
    }

    /** One at a time or as a list; a student already in the course is not added again. */
    @Test
    void enrolStudents() throws Exception {
        long courseId = course("报名" + uid());
        String a = "A" + uid(), b = "B" + uid();
        // A single enrolment answers with the new record's id.
        assertThat(post("/oexCourseStudent/createOexCourseStudent1", Map.of("courseId", courseId, "studentNumber", a, "studentName", "张三")).path("id").isNull()).isFalse();
        JsonNode list = post("/oexCourseStudent/createOexCourseStudent", List.of(
                Map.of("courseId", courseId, "studentNumber", a, "studentName", "张三"),
                Map.of("courseId", courseId, "studentNumber", b, "studentName", "李四")));
        // In the list, the first entry repeats the student already enrolled above, so it comes
        // back with a null id; the second is new and gets an id.
        assertThat(list.get(0).path("id").isNull()).isTrue();
        assertThat(list.get(1).path("id").isNull()).isFalse();
        // Ordered by id, the table holds a once and b once, which shows the repeat was not stored.
        assertThat(jdbc.queryForList("SELECT student_number FROM oex_course_student WHERE course_id = ? ORDER BY id", String.class, courseId))
                .containsExactly(a, b);
    }

    /** The list's studentNumber filter matches the number or the name. */
    @Test
    void manageEnrolments() throws Exception {
        long courseId = course("学员" + uid());
        String number = "N" + uid(), name = "王" + uid();
        long id = post("/oexCourseStudent/createOexCourseStudent1", Map.of("courseId", courseId, "studentNumber", number, "studentName", "赵六")).path("id").asLong();
        post("/oexCourseStudent/createOexCourseStudent1", Map.of("courseId", courseId, "studentNumber", "M" + uid(), "studentName", "钱七"));
        // The name is changed from the one it was created with, so finding it by the new name
        // below also shows the update was stored.
        post("/oexCourseStudent/updateOexCourseStudent", Map.of("id", id, "studentName", name, "studentType", "内部"));
        assertThat(get("/oexCourseStudent/getOexCourseStudent/" + id).path("studentType").asText()).isEqualTo("内部");

        assertThat(get("/oexCourseStudent/getOexCourseStudentList", "courseId", courseId).path("total").asLong()).isEqualTo(2);
        // substring(1) drops the leading character and leaves only the uid part, so the name match
        // works on part of the name.
        for (String text : List.of(number, name.substring(1))) {
            JsonNode page = get("/oexCourseStudent/getOexCourseStudentList", "courseId", courseId, "studentNumber", text);
            assertThat(page.path("records")).extracting(r -> r.path("id").asLong()).containsExactly(id);
        }
        assertThat(ok(del("/oexCourseStudent/deleteOexCourseStudent/" + id)).asInt()).isEqualTo(1);
        // Of the two enrolments, one is left after the delete.
        assertThat(get("/oexCourseStudent/getOexCourseStudentList", "courseId", courseId).path("total").asLong()).isEqualTo(1);
    }

    /** Starting a chapter again gives back the record already made, which the progress update then writes. */
    @Test
    void recordChapterStudy() throws Exception {
        long courseId = course("学习" + uid());
        long chapterId = chapter(courseId, "第一章");
        String number = "S" + uid();
        long id = study(courseId, chapterId, number, "张三", "销售部", "经理").path("id").asLong();
        // Posting the same course, chapter and student again gives back the same id.
        assertThat(study(courseId, chapterId, number, "张三", "销售部", "经理").path("id").asLong()).isEqualTo(id);

        post("/oexCourseStudy/updateOexCourseStudy", Map.of("id", id, "execution", "75"));
        assertThat(jdbc.queryForObject("SELECT execution FROM oex_course_study WHERE id = ?", String.class, id)).isEqualTo("75");
        // Only one row exists for the student, so starting again made no second record.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_course_study WHERE student_number = ?", Integer.class, number)).isEqualTo(1);
    }

    @Test
    void studyReportWithFilters() throws Exception {
        String courseName = "报表" + uid();
        long courseId = course(courseName);
        long listen = chapter(courseId, "倾听");
        long speak = chapter(courseId, "表达");
        String dept = "部" + uid();
        // Three records: two in the unique department on different chapters and positions, and one
        // in another department.
        study(courseId, listen, "S" + uid(), "张三", dept, "经理");
        study(courseId, speak, "S" + uid(), "李四", dept, "专员");
        study(courseId, speak, "S" + uid(), "王五", "其他部", "专员");

        JsonNode all = get("/oexCourseStudy/getOexCourseStudyList", "courseId", courseId);
        assertThat(all.path("total").asLong()).isEqualTo(3);
        assertThat(all.path("records").get(0).path("courseName").asText()).isEqualTo(courseName);

        // The position filter "专" matches "专员" by part of the text. Of the three records, only 李四
        // fits the department, the position and the chapter 表达.
        JsonNode page = get("/oexCourseStudy/getOexCourseStudyList", "courseId", courseId, "deptName", dept, "position", "专", "chapterName", "表达");
        assertThat(page.path("records")).extracting(r -> r.path("studentName").asText()).containsExactly("李四");
        assertThat(page.path("records").get(0).path("chapterDuration").asText()).isEqualTo("20");
        // The studentName filter "王" matches only 王五.
        assertThat(get("/oexCourseStudy/getOexCourseStudyList", "courseId", courseId, "studentName", "王").path("total").asLong()).isEqualTo(1);
    }

    /** Every chapter of the course with the learner's (app user id) progress; type 1 = studied, 0 = not yet. */
    @Test
    void learnersChaptersWithProgress() throws Exception {
        long courseId = course("进度" + uid());
        long first = chapter(courseId, "第一章");
        long second = chapter(courseId, "第二章");
        String number = "S" + uid(), userId = "u" + uid();
        // This row links the student number to the app user id, which is the id the chapter list
        // is queried by.
        jdbc.update("INSERT INTO oex_student (student_number, name, user_id) VALUES (?, '学员', ?)", number, userId);
        long studyId = study(courseId, first, number, "学员", "部", "岗").path("id").asLong();
        post("/oexCourseStudy/updateOexCourseStudy", Map.of("id", studyId, "execution", "100"));
        // The second chapter is studied only by another student, so for this user it must still
        // count as not studied.
        study(courseId, second, "S" + uid(), "别人", "部", "岗");

        JsonNode chapters = get("/oexCourseStudy/getOexCourseStudyChaptersList", "courseId", courseId, "userId", userId);
        // Both chapters are listed in creation order, whether studied or not.
        assertThat(chapters).extracting(c -> c.path("chapterId").asLong()).containsExactly(first, second);
        assertThat(chapters.get(0).path("execution").asText()).isEqualTo("100");
        // A chapter the user has not studied has no study record id.
        assertThat(chapters.get(1).path("id").isNull()).isTrue();
        assertThat(get("/oexCourseStudy/getOexCourseStudyChaptersList", "courseId", courseId, "userId", userId, "type", "1"))
                .extracting(c -> c.path("chapterId").asLong()).containsExactly(first);
        assertThat(get("/oexCourseStudy/getOexCourseStudyChaptersList", "courseId", courseId, "userId", userId, "type", "0"))
                .extracting(c -> c.path("chapterId").asLong()).containsExactly(second);
    }

    @Test
    void readOrDeleteAStudyRecord() throws Exception {
        long courseId = course("记录" + uid());
        // The chapter is created inline for the study record.
        long id = study(courseId, chapter(courseId, "一"), "S" + uid(), "张三", "部", "岗").path("id").asLong();
        assertThat(get("/oexCourseStudy/getOexCourseStudy/" + id).path("deptName").asText()).isEqualTo("部");
        assertThat(ok(del("/oexCourseStudy/deleteOexCourseStudy/" + id)).asInt()).isEqualTo(1);
        assertThat(get("/oexCourseStudy/getOexCourseStudy/" + id).isNull()).isTrue();
    }

    @Test
    void manageComments() throws Exception {
        String author = "C" + uid();
        // The unique author lets the list filters count only this test's comments.
        long first = post("/oexCommentInfo/createOexCommentInfo", Map.of("content", "讲得很好", "createBy", author)).path("id").asLong();
        long second = post("/oexCommentInfo/createOexCommentInfo", Map.of("content", "一般", "createBy", author)).path("id").asLong();
        post("/oexCommentInfo/updateOexCommentInfo", Map.of("id", second, "content", "还不错"));
        JsonNode stored = get("/oexCommentInfo/getOexCommentInfo/" + second);
        assertThat(stored.path("content").asText()).isEqualTo("还不错");
        // createTime is filled in even though the request did not send one.
        assertThat(stored.path("createTime").isNull()).isFalse();

        assertThat(get("/oexCommentInfo/getOexCommentInfoList", "createBy", author).path("total").asLong()).isEqualTo(2);
        // The content filter "不错" matches the updated text "还不错" by part of the text and does not
        // match "讲得很好".
        assertThat(get("/oexCommentInfo/getOexCommentInfoList", "createBy", author, "content", "不错").path("records"))
                .extracting(r -> r.path("id").asLong()).containsExactly(second);
        // Deleting the first comment leaves one for the author.
        assertThat(ok(del("/oexCommentInfo/deleteOexCommentInfo/" + first)).asInt()).isEqualTo(1);
        assertThat(get("/oexCommentInfo/getOexCommentInfoList", "createBy", author).path("total").asLong()).isEqualTo(1);
    }
}
