/*
 * Drives the app-facing class endpoints and checks fields of their JSON replies: the class home
 * page, the course list, class and course ratings, comments, course detail and class Q&A. Before
 * each test the fixture builds one class with a supervisor, a teacher, two courses and one
 * enrolled student. It creates the class, the courses and the enrolment through the API, and
 * writes the supervisor, teacher, student and sign-in rows straight to the tables. Every name and
 * user id carries the shared tag, so rows left by other tests never match. Some tests add exam,
 * major or follow rows of their own before calling.
 */
package com.garrovik.train.oexclass;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** The app's class pages: home page and course list, ratings and comments, course detail, Q&A. */
class ClassFrontTest extends ClassTestSupport {

    /**
     * Ids of the fixture's class and its two courses, plus the student number it gets back; the
     * fixture sets them afresh before each test.
     */
    private long classId;
    private long past;
    private long future;
    private String stuNum;
    /**
     * The superclass field tag is initialised before these subclass initializers run, so each test
     * instance gets user ids with its own suffix.
     */
    private final String stu = "fs" + tag;
    private final String teacherUser = "ft" + tag;

    /** A class with a supervisor, a teacher, a past course the student signed in to and a future one. */
    @BeforeEach
    void classWithStudent() throws Exception {
        classId = createClass("前台班" + tag, 1001, "2025-01-01 09:00:00", "2030-12-31 18:00:00");
        // The supervisor is linked by the highest id with its user id, which is the row just
        // inserted.
        jdbc.update("INSERT INTO oex_supervisor (name, app_user_id) VALUES (?, ?)", "主任" + tag, "fv" + tag);
        jdbc.update("UPDATE oex_class SET supervisor_id = (SELECT MAX(id) FROM oex_supervisor WHERE app_user_id = ?) WHERE id = ?",
                "fv" + tag, classId);
        long teacherId = teacher("讲师" + tag, teacherUser);
        past = addCourse(classId, "已上", "2025-02-01 09:00:00", "2025-02-01 12:00:00", teacherId);
        future = addCourse(classId, "未上", "2030-02-01 09:00:00", "2030-02-01 12:00:00", teacherId);
        // The student has no broker code and marketing service 1.
        stuNum = student("学员" + tag, stu, null, 1L);
        enrol(classId, stuNum);
        // Only the past course gets a sign-in row; the future course is the one the home page
        // later lists as still to sign.
        signIn(past, stuNum, "2025-02-01 01:10:00");
    }

    /**
     * Returns the whole reply rather than the data node and asserts nothing about success, so
     * callers can also read msg from a refused request.
     */
    private JsonNode page(String userId) throws Exception {
        return postJson("/a/class/classDetail", map("classId", classId, "userId", userId));
    }

    @Test
    void classHomePageAndCourseList() throws Exception {
        // The exam allows 2 make-ups, and the student's result of 52 takes exam_id from the class
        // row, so it belongs to the exam the class now points to.
        jdbc.update("INSERT INTO oex_exam_info (name, class_id, max_makeup, resit_paper_id) VALUES ('考', ?, 2, 1)", classId);
        jdbc.update("UPDATE oex_class SET exam_id = (SELECT MAX(id) FROM oex_exam_info WHERE class_id = ?) WHERE id = ?", classId, classId);
        jdbc.update("INSERT INTO oex_exam_result (exam_id, student_number, first_score, exam_result, com_settle, answer_count)"
                + " SELECT exam_id, ?, 52, 0, 0, 1 FROM oex_class WHERE id = ?", stuNum, classId);

        JsonNode mine = page(stu).path("data");
        // The student gets role 3; the calls below show 1 for the supervisor, 2 for the teacher
        // and 3 again for a user who is not enrolled.
        assertThat(mine.path("role").asInt()).isEqualTo(3);
        assertThat(mine.path("name").asText()).isEqualTo("前台班" + tag);
        assertThat(mine.path("supervisorName").asText()).isEqualTo("主任" + tag);
        // One of the two courses is held and signed, so progress reads 1/2.
        assertThat(mine.path("courseProgress").asText()).isEqualTo("1/2");
        assertThat(mine.path("studentNumber").asText()).isEqualTo(stuNum);
        // Only the future course is listed for signing; the signed past course is absent.
        assertThat(mine.path("trainToSignList")).hasSize(1);
        assertThat(mine.path("trainToSignList").get(0).path("trainId").asLong()).isEqualTo(future);
        assertThat(mine.path("trainToSignList").get(0).path("state").asInt()).isEqualTo(1);
        // failed first attempt: 2 = not passed, resits left = max 2 + 1 - 1 attempt
        assertThat(mine.path("studentExamStatus").asInt()).isEqualTo(2);
        assertThat(mine.path("firstScore").asInt()).isEqualTo(52);
        assertThat(mine.path("resitCount").asInt()).isEqualTo(2);

        assertThat(page("fv" + tag).path("data").path("role").asInt()).isEqualTo(1);
        assertThat(page(teacherUser).path("data").path("role").asInt()).isEqualTo(2);
        // An outsider still gets the course total of 2, but a null student number because no pool
        // row has that user id.
        JsonNode outsider = page("out" + tag).path("data");
        assertThat(outsider.path("role").asInt()).isEqualTo(3);
        assertThat(outsider.path("studentNumber").isNull()).isTrue();
        assertThat(outsider.path("totalTrainCount").asInt()).isEqualTo(2);
        // An unknown class id fails, so the reply is read raw and only its msg is checked.
        assertThat(postJson("/a/class/classDetail", map("classId", -1, "userId", stu)).path("msg").asText()).isEqualTo("班级不存在");

        // The list puts the past course first; it reports signState 6 for the signed past course,
        // while trainDetail in courseDetail reports 1 for the same course.
        JsonNode courses = ok("/a/class/classTrainList", map("classId", classId, "userId", stu));
        assertThat(courses.get(0).path("title").asText()).isEqualTo("已上");
        assertThat(courses.get(0).path("signState").asInt()).isEqualTo(6);
        assertThat(courses.get(1).path("signState").asInt()).isZero();
        assertThat(courses.get(1).path("type").asText()).isEqualTo("新人入职");
    }

    @Test
    void ratingsAndComments() throws Exception {
        // Ratings are per user: 4 and 5 give 4.5, and a third rating of 4 makes the shown value
        // 4.0.
        ok("/a/class/addScore", map("classId", classId, "userId", stu, "score", 4));
        ok("/a/class/addScore", map("classId", classId, "userId", "u2" + tag, "score", 5));
        assertThat(page(stu).path("data").path("score").asText()).isEqualTo("4.5");
        ok("/a/class/addScore", map("classId", classId, "userId", "u3" + tag, "score", 4));
        assertThat(page(stu).path("data").path("score").asText()).isEqualTo("4.0");
        // A second rating from the same user is refused with a message instead of replacing the
        // first.
        assertThat(postJson("/a/class/addScore", map("classId", classId, "userId", stu, "score", 1)).path("msg").asText())
                .isEqualTo("已打分请勿重复评分");

        ok("/a/class/classComment/add", map("classId", classId, "userId", stu, "comment", "很好"));
        // The first root comment's id becomes the rootId of the teacher's reply.
        long rootId = okGet("/a/class/classComment/" + classId).path("commentDTO").get(0).path("id").asLong();
        ok("/a/class/classComment/add", map("classId", classId, "userId", teacherUser, "rootId", rootId, "comment", "谢谢"));
        // A comment of one space counts as empty and is refused.
        assertThat(postJson("/a/class/classComment/add", map("classId", classId, "userId", stu, "comment", " ")).path("msg").asText())
                .isEqualTo("评论内容不能为空");
        JsonNode comments = okGet("/a/class/classComment/" + classId);
        // commentCount is 2 because the nested reply is counted with its root; the reply sits
        // under the root's childs with the teacher's name.
        assertThat(comments.path("commentCount").asInt()).isEqualTo(2);
        assertThat(comments.path("commentDTO").get(0).path("userName").asText()).isEqualTo("学员" + tag);
        assertThat(comments.path("commentDTO").get(0).path("childs").get(0).path("userName").asText()).isEqualTo("讲师" + tag);

        // Course ratings follow the same once-per-user rule; a single rating of 3 gives 3.0 both
        // as the course score and as myScore.
        ok("/a/class/addTrainScore", map("trainId", past, "userId", stu, "score", 3));
        assertThat(postJson("/a/class/addTrainScore", map("trainId", past, "userId", stu, "score", 5)).path("msg").asText())
                .isEqualTo("已打分请勿重复评分");
        JsonNode detail = ok("/a/class/trainDetail", map("trainId", past, "userId", stu));
        assertThat(detail.path("score").asText()).isEqualTo("3.0");
        assertThat(detail.path("myScore").asDouble()).isEqualTo(3.0);
        ok("/a/class/trainComment/add", map("trainId", past, "userId", stu, "comment", "实用"));
        // A course comment without a comment key fails; only the success flag is checked.
        assertThat(postJson("/a/class/trainComment/add", map("trainId", past, "userId", stu)).path("success").asBoolean()).isFalse();
        JsonNode trainComments = okGet("/a/class/trainComment/" + past);
        assertThat(trainComments.path("commentCount").asInt()).isEqualTo(1);
        assertThat(trainComments.path("commentDTO").get(0).path("comment").asText()).isEqualTo("实用");
        // A course that nobody commented on gives a null commentCount, not 0.
        assertThat(okGet("/a/class/trainComment/" + future).path("commentCount").isNull()).isTrue();
    }

    @Test
    void courseDetail() throws Exception {
        // GROUP_CONCAT writes the two new major ids onto the teacher as one comma-separated
        // major_id, and the detail must resolve both names.
        jdbc.update("INSERT INTO oex_teacher_major (major) VALUES (?), (?)", "寿险" + tag, "理财" + tag);
        jdbc.update("UPDATE oex_teacher SET major_id = (SELECT GROUP_CONCAT(id) FROM oex_teacher_major WHERE major LIKE ?) WHERE user_id = ?",
                "%" + tag, teacherUser);
        // A follow row from the student to the teacher is what makes isFocus 1.
        jdbc.update("INSERT INTO oex_follow_teacher (user_id, teacher_id) SELECT ?, id FROM oex_teacher WHERE user_id = ?", stu, teacherUser);
        // A third past course with no teacher and no sign-in from the student.
        long missed = addCourse(classId, "缺课", "2025-03-01 09:00:00", "2025-03-01 12:00:00");

        JsonNode detail = ok("/a/class/trainDetail", map("trainId", past, "userId", stu));
        assertThat(detail.path("title").asText()).isEqualTo("已上");
        // A楼 is the address addCourse sends for every course it creates.
        assertThat(detail.path("location").asText()).isEqualTo("A楼");
        assertThat(detail.path("signState").asInt()).isEqualTo(1);
        JsonNode teacher = detail.path("teacherInfos").get(0);
        assertThat(teacher.path("name").asText()).isEqualTo("讲师" + tag);
        assertThat(teacher.path("isFocus").asInt()).isEqualTo(1);
        assertThat(teacher.path("major").toString()).contains("寿险" + tag, "理财" + tag);
        assertThat(ok("/a/class/trainDetail", map("trainId", future, "userId", stu)).path("signState").asInt()).isZero();
        // the sign-in window is over and there is no sign-in: a make-up request can be made
        assertThat(ok("/a/class/trainDetail", map("trainId", missed, "userId", stu)).path("signState").asInt()).isEqualTo(2);
        assertThat(postJson("/a/class/trainDetail", map("trainId", -1, "userId", stu)).path("msg").asText()).isEqualTo("课程不存在");
    }

    @Test
    void classQuestionsAndAnswers() throws Exception {
        String liker = "fl" + tag;
        // The question's id is read from the first qaList entry on the class page, so this relies
        // on the new question being listed first.
        ok("/a/class/addClassQuestion", map("classId", classId, "userId", stu, "content", "怎么签到?", "types", "签到"));
        long questionId = page(stu).path("data").path("qaList").get(0).path("qaId").asLong();
        ok("/a/class/addClassAnswer", map("questionId", questionId, "userId", teacherUser, "comment", "扫码"));
        // The first answer is the teacher's, and its id becomes the rootId of the student's reply,
        // which names the teacher as the user replied to.
        JsonNode answers = ok("/a/class/classQADetail", map("id", questionId, "userId", liker)).path("qaList");
        long answerId = answers.get(0).path("id").asLong();
        ok("/a/class/addClassAnswer", map("questionId", questionId, "rootId", answerId, "userId", stu, "beReplyUserId", teacherUser, "comment", "好"));
        assertThat(postJson("/a/class/addClassAnswer", map("questionId", questionId, "userId", stu, "comment", "")).path("msg").asText())
                .isEqualTo("评论内容不能为空");
        // Two view calls give viewCount 2.
        okGet("/a/class/addViewCount/" + questionId);
        okGet("/a/class/addViewCount/" + questionId);
        // Type 1 likes the question and type 2 likes the answer; a second like of the question by
        // the same user is refused.
        ok("/a/class/classQuestionOrAnswerThumbsUp", map("type", 1, "id", questionId, "userId", liker));
        ok("/a/class/classQuestionOrAnswerThumbsUp", map("type", 2, "id", answerId, "userId", liker));
        assertThat(postJson("/a/class/classQuestionOrAnswerThumbsUp", map("type", 1, "id", questionId, "userId", liker))
                .path("msg").asText()).isEqualTo("您已点赞过 请勿重复点赞");

        JsonNode qa = ok("/a/class/classQADetail", map("id", questionId, "userId", liker));
        assertThat(qa.path("question").asText()).isEqualTo("怎么签到?");
        assertThat(qa.path("createUserName").asText()).isEqualTo("学员" + tag);
        assertThat(qa.path("viewCount").asInt()).isEqualTo(2);
        assertThat(qa.path("thumbsUp").asInt()).isEqualTo(1);
        assertThat(qa.path("likeIt").asInt()).isEqualTo(1);
        // Here replyCount is 2, counting the answer and its nested reply; likeIt depends on the
        // caller, so it is 1 for the liker and 0 for the student.
        assertThat(qa.path("replyCount").asInt()).isEqualTo(2);
        JsonNode answer = qa.path("qaList").get(0);
        assertThat(answer.path("thumbsUp").asInt()).isEqualTo(1);
        assertThat(answer.path("likeIt").asInt()).isEqualTo(1);
        assertThat(answer.path("childs").get(0).path("beReplyUserName").asText()).isEqualTo("讲师" + tag);
        assertThat(ok("/a/class/classQADetail", map("id", questionId, "userId", stu)).path("likeIt").asInt()).isZero();

        // On the class page the question shows the teacher's answer as a preview, with totalCount
        // 2 and replyCount 1, which differs from the replyCount of 2 in the detail.
        JsonNode listed = page(liker).path("data").path("qaList").get(0);
        assertThat(listed.path("replyUserName").asText()).isEqualTo("讲师" + tag);
        assertThat(listed.path("singleContent").asText()).isEqualTo("扫码");
        assertThat(listed.path("totalCount").asInt()).isEqualTo(2);
        assertThat(listed.path("replyCount").asInt()).isEqualTo(1);
        assertThat(listed.path("likeIt").asInt()).isEqualTo(1);
    }
}
