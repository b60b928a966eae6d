/*
 * Drives the app endpoints under /a through the base class's getJson and postJson helpers, after
 * seeding rows directly with JdbcTemplate. It then checks both the JSON replies and the rows the
 * calls leave behind. Each test draws a fresh uid suffix so its names, user ids and student
 * numbers cannot collide with those of another test or run. Calls inside a test build on each
 * other: favourites, ratings, tracks and counters made early are what the later detail and list
 * assertions read, so their order matters. The preheat test runs the program service method
 * directly instead of making a request.
 */
package com.garrovik.train.train;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import com.garrovik.train.service.OexTrainProgramService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.HashMap;
import java.util.Map;

import static com.garrovik.train.train.TrainProgramTest.insert;
import static com.garrovik.train.train.TrainProgramTest.uid;
import static org.assertj.core.api.Assertions.assertThat;

/** The app's API under /a: training camps, online courses, favourites, tracks, ratings, comments, live, subscriptions. */
class TrainAppTest extends TrainTestBase {

    /**
     * Reads and writes the application's own tables, for seeding and for columns the API does not
     * return.
     */
    @Autowired
    JdbcTemplate jdbc;

    @Autowired
    OexTrainProgramService programService;

    /** A shown course (publish state 1 published, 2 preheat); free 1 free, 0 one price, 2 per audience. */
    long course(String name, int free, double amount, int publishState) {
        // Only name, free, amount and publish state vary; order_num and duration are fixed, and
        // the statement inserts one row so insert can return its single generated key.
        return insert(jdbc, "INSERT INTO oex_online_train (name, free, amount, publish_state, order_num, duration) VALUES (?, ?, ?, ?, 1, 600)",
                name, free, amount, publishState);
    }

    /**
     * Pairs alternating keys and values, so body("userId", "U1", "score", 4) gives {userId=U1,
     * score=4}; an odd count throws on the missing value, a non-String key throws
     * ClassCastException, and a repeated key keeps its last value.
     */
    static Map<String, Object> body(Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    @Test
    void trainingCampsAndTrainings() throws Exception {
        // Ten hex characters appended to every name and id, so containsExactly below never sees
        // rows from other tests.
        String s = uid();
        jdbc.update("INSERT INTO oex_student (student_number, name, user_id) VALUES (?, '甲', ?), (?, '乙', ?)", "A" + s, "UA" + s, "B" + s, "UB" + s);
        long type = insert(jdbc, "INSERT INTO oex_train_type (name) VALUES (?)", "营" + s);
        // One program runs across the current hour and one starts tomorrow, both of the same type,
        // so the list can show two train states.
        long now = insert(jdbc, "INSERT INTO oex_train_program (title, train_type, publish_state, start_train_time, end_train_time)"
                + " VALUES (?, ?, 1, NOW() - INTERVAL 1 HOUR, NOW() + INTERVAL 1 HOUR)", "今" + s, type);
        long later = insert(jdbc, "INSERT INTO oex_train_program (title, train_type, publish_state, start_train_time, end_train_time)"
                + " VALUES (?, ?, 1, NOW() + INTERVAL 1 DAY, NOW() + INTERVAL 2 DAY)", "明" + s, type);
        // Both students join the running program and only A joins tomorrow's, giving A two
        // programs of this type and the running one two students.
        jdbc.update("INSERT INTO oex_train_student (train_id, student_number) VALUES (?, ?), (?, ?), (?, ?)", now, "A" + s, now, "B" + s, later, "A" + s);
        // Only B signs in, so the running program has 1 of its 2 students signed in.
        jdbc.update("INSERT INTO oex_train_study (train_id, student_number, singin_time) VALUES (?, ?, NOW())", now, "B" + s);
        long teacher = insert(jdbc, "INSERT INTO oex_teacher (name, user_id) VALUES (?, ?)", "师" + s, "UT" + s);
        jdbc.update("INSERT INTO oex_train_teacher (train_id, teacher_id) VALUES (?, ?)", now, teacher);
        // A published class whose course shares the teacher; that course link is how the teacher's
        // user id later finds the class.
        long clazz = insert(jdbc, "INSERT INTO oex_class (name, publish, start_time) VALUES (?, 1, NOW())", "班" + s);
        long classCourse = insert(jdbc, "INSERT INTO oex_train_program (title) VALUES (?)", "课" + s);
        jdbc.update("INSERT INTO oex_class_related_courses (class_id, train_id) VALUES (?, ?)", clazz, classCourse);
        jdbc.update("INSERT INTO oex_train_teacher (train_id, teacher_id) VALUES (?, ?)", classCourse, teacher);
        jdbc.update("INSERT INTO oex_class_related_student (class_id, student_num) VALUES (?, ?), (?, ?)", clazz, "A" + s, clazz, "B" + s);

        JsonNode camps = getJson("/a/trainingCamp/UA" + s).get("data");
        assertThat(camps.at("/trainCamps/0/trainTypeName").asText()).isEqualTo("营" + s);
        // 2, because A is enrolled in both programs of this type.
        assertThat(camps.at("/trainCamps/0/trainCount").asInt()).isEqualTo(2);
        assertThat(camps.at("/classCamps/0/name").asText()).isEqualTo("班" + s);
        assertThat(camps.at("/classCamps/0/stuCount").asInt()).isEqualTo(2);
        // The teacher reaches the class through the course it teaches, not through student
        // membership.
        assertThat(getJson("/a/trainingCamp/UT" + s).at("/data/classCamps").findValuesAsText("name")).containsExactly("班" + s);

        JsonNode trainings = postJson("/a/trainInfoList", body("userId", "UA" + s, "trainTypeId", String.valueOf(type))).get("data");
        // The program starting tomorrow comes first, so index 1 below is the running one.
        assertThat(trainings.findValuesAsText("title")).containsExactly("明" + s, "今" + s);
        JsonNode today = trainings.get(1);
        assertThat(today.get("studentCount").asInt()).isEqualTo(2);
        assertThat(today.get("signInCount").asInt()).isEqualTo(1);
        // 1 signed in out of 2 students gives 50.
        assertThat(today.get("courseCompletion").asInt()).isEqualTo(50);
        assertThat(today.get("signUsers").findValuesAsText("userId")).containsExactly("UB" + s);
        assertThat(today.get("allStu")).hasSize(2);
        assertThat(today.get("teachers").findValuesAsText("name")).containsExactly("师" + s);
        // Running gives 2 and not yet started gives 1; signState is 0 because A, the requesting
        // user, has no sign-in row.
        assertThat(today.get("trainState").asInt()).isEqualTo(2);
        assertThat(today.get("signState").asInt()).isZero();
        assertThat(trainings.get(0).get("trainState").asInt()).isEqualTo(1);
    }

    @Test
    void tracks() throws Exception {
        String s = uid();
        long id = course("迹" + s, 1, 0, 1);
        // Two views of one course by one user: 120 seconds unfinished, then 60 seconds finished.
        postJson("/a/trainTracks/add", body("userId", "U" + s, "onlineTrainId", id, "viewTime", 120, "finish", 0));
        postJson("/a/trainTracks/add", body("userId", "U" + s, "onlineTrainId", id, "viewTime", 60, "finish", 1));
        JsonNode tracks = getJson("/a/trainTracks/U" + s).get("data");
        assertThat(tracks).hasSize(1);
        assertThat(tracks.at("/0/trainName").asText()).isEqualTo("迹" + s);
        // The view time stays 120 rather than dropping to 60 or summing to 180, while finish takes
        // the later 1 and view_count counts both calls.
        assertThat(tracks.at("/0/viewTime").asInt()).isEqualTo(120);
        assertThat(tracks.at("/0/finish").asInt()).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT view_count FROM oex_online_train_track WHERE user_id = ?", Integer.class, "U" + s)).isEqualTo(2);
        // A body without a course id is refused rather than recorded.
        assertThat(postJson("/a/trainTracks/add", body("userId", "U" + s)).get("success").asBoolean()).isFalse();
    }

    @Test
    void favourites() throws Exception {
        String s = uid();
        long id = course("藏" + s, 1, 0, 1);
        Map<String, Object> req = body("userId", "U" + s, "onlineTrainId", id);
        assertThat(postJson("/a/collection/add", req).get("success").asBoolean()).isTrue();
        // A repeated add by the same user gets the already-favourited message instead of a second
        // row.
        assertThat(postJson("/a/collection/add", req).get("msg").asText()).isEqualTo("已收藏该课程");
        assertThat(postJson("/a/collection/add", body("userId", "V" + s, "onlineTrainId", id)).get("success").asBoolean()).isTrue();
        // The course counter counts users: U once and V once make 2, and U's repeated add does not
        // raise it.
        assertThat(jdbc.queryForObject("SELECT collection FROM oex_online_train WHERE id = ?", Integer.class, id)).isEqualTo(2);
        assertThat(getJson("/a/collection/U" + s).get("data").findValuesAsText("trainName")).containsExactly("藏" + s);

        // Delete returns the number of favourites removed: 1 here, 0 on the repeat, and the
        // counter falls back to 1.
        assertThat(postJson("/a/collection/delete", req).get("data").asInt()).isEqualTo(1);
        assertThat(getJson("/a/collection/U" + s).get("data")).isEmpty();
        assertThat(jdbc.queryForObject("SELECT collection FROM oex_online_train WHERE id = ?", Integer.class, id)).isEqualTo(1);
        assertThat(postJson("/a/collection/delete", req).get("data").asInt()).isZero();
    }

    /** The list prices a per-audience course for the user: the organisation's price, else everyone else's. */
    @Test
    void catalogueAndLists() throws Exception {
        String s = uid();
        long type = insert(jdbc, "INSERT INTO oex_type (name, type, order_num) VALUES (?, 'ONLINETRAIN', 1)", "类" + s);
        assertThat(getJson("/a/typeList", "userId", "U" + s).get("data").findValuesAsText("name")).contains("类" + s);

        // Three courses: one priced per audience (free 2, base amount 99), one free in preheat
        // (state 2) and one unpublished (state 0).
        long charged = course("价" + s, 2, 99, 1);
        long free = course("免" + s, 1, 0, 2);
        long hidden = course("隐" + s, 1, 0, 0);
        for (long id : new long[]{charged, free, hidden}) {
            jdbc.update("INSERT INTO oex_online_train_type (online_train_id, type_id) VALUES (?, ?)", id, type);
        }
        // Way 0 charges 10 to users of organisation O and way 2 charges 30 to everyone else; the
        // base amount 99 never shows in the lists.
        jdbc.update("INSERT INTO oex_online_train_charge_tpl (online_train_id, way, tpl_type, user_type, org_no, price) VALUES (?, 0, 0, 2, ?, 10)", charged, "O" + s);
        jdbc.update("INSERT INTO oex_online_train_charge_tpl (online_train_id, way, price) VALUES (?, 2, 30)", charged);
        jdbc.update("INSERT INTO oex_student (student_number, user_id, org_no) VALUES (?, ?, ?)", "N" + s, "U" + s, "O" + s);

        JsonNode list = postJson("/a/onlineTrainList", body("userId", "U" + s, "typeId", type)).at("/data/list");
        // The preheat course is listed with the published one, and the state-0 course is left out.
        assertThat(list.findValuesAsText("trainName")).containsExactlyInAnyOrder("价" + s, "免" + s);
        for (JsonNode row : list) {
            assertThat(row.get("amount").asDouble()).isEqualTo(row.get("id").asLong() == charged ? 10 : 0);
        }
        // X has no student row, so no organisation matches and the way-2 price of 30 applies.
        assertThat(postJson("/a/onlineTrainList", body("userId", "X" + s, "name", "价" + s)).at("/data/list/0/amount").asDouble()).isEqualTo(30);

        jdbc.update("INSERT INTO oex_online_train_hot (online_train_id, title, order_num) VALUES (?, ?, 1), (?, ?, 2)", charged, "热" + s, hidden, "藏" + s);
        // A hot entry that points at the unpublished course is dropped.
        assertThat(getJson("/a/onlineTrainHotList").get("data").findValuesAsText("title")).contains("热" + s).doesNotContain("藏" + s);

        // The name search matches on the suffix alone and, with deleteState 0, returns the
        // unpublished course too.
        assertThat(postJson("/a/onlineTrainInfoByName", body("name", s, "deleteState", 0)).get("data").findValuesAsText("name"))
                .containsExactlyInAnyOrder("价" + s, "免" + s, "隐" + s);

        long teacher = insert(jdbc, "INSERT INTO oex_teacher (name) VALUES (?)", "师" + s);
        jdbc.update("INSERT INTO oex_online_train_teacher (online_train_id, teacher_id) VALUES (?, ?), (?, ?)", charged, teacher, hidden, teacher);
        jdbc.update("INSERT INTO oex_online_train_label (online_train_id, label) VALUES (?, '热门')", charged);
        // The teacher is linked to the shown course and the unpublished one, yet trainCount is 1,
        // so only the shown course is counted.
        JsonNode byTeacher = postJson("/a/onlineTrainInfoByTeacher", body("teacherId", teacher)).at("/data/list");
        assertThat(byTeacher).hasSize(1);
        assertThat(byTeacher.at("/0/teacherName").asText()).isEqualTo("师" + s);
        assertThat(byTeacher.at("/0/trainCount").asInt()).isEqualTo(1);
        assertThat(byTeacher.at("/0/labels/0").asText()).isEqualTo("热门");
        JsonNode teacherList = postJson("/a/teacherOnlineTrain", body("teacherId", teacher, "userId", "U" + s)).get("data");
        assertThat(teacherList.findValuesAsText("trainName")).containsExactly("价" + s);
        // Priced for U the same way as the catalogue, so the organisation price of 10 applies.
        assertThat(teacherList.at("/0/amount").asDouble()).isEqualTo(10);
    }

    @Test
    void courseDetailAndUse() throws Exception {
        String s = uid();
        // The video's file URL becomes the course's videoUrl; the handout is linked separately as
        // course material.
        long video = insert(jdbc, "INSERT INTO oex_material_info (name, file_url) VALUES ('v', ?)", "http://v/" + s);
        long handout = insert(jdbc, "INSERT INTO oex_material_info (name, file_url) VALUES (?, 'http://f')", "讲义" + s);
        long id = course("详" + s, 0, 50, 1);
        jdbc.update("UPDATE oex_online_train SET video_id = ? WHERE id = ?", video, id);
        jdbc.update("INSERT INTO oex_online_train_material (online_train_id, material_id) VALUES (?, ?)", id, handout);
        String user = "U" + s;
        // Each call feeds one field of the detail: the favourite, the rating, the track, two plays
        // and one share.
        postJson("/a/collection/add", body("userId", user, "onlineTrainId", id));
        postJson("/a/addScore", body("userId", user, "onlineTrainId", id, "score", 4));
        postJson("/a/trainTracks/add", body("userId", user, "onlineTrainId", id, "viewTime", 90));
        getJson("/a/addPlayTimes/" + id);
        getJson("/a/addPlayTimes/" + id);
        getJson("/a/addShareTimes/" + id);

        Map<String, Object> req = body("userId", user, "onlineTrainId", id);
        JsonNode detail = postJson("/a/onlineTrainDetail", req).get("data");
        assertThat(detail.get("videoUrl").asText()).isEqualTo("http://v/" + s);
        assertThat(detail.get("myScore").asDouble()).isEqualTo(4);
        assertThat(detail.get("myCollection").asInt()).isEqualTo(1);
        assertThat(detail.get("collectionTimes").asInt()).isEqualTo(1);
        assertThat(detail.get("viewTime").asInt()).isEqualTo(90);
        assertThat(detail.get("clickTimes").asInt()).isEqualTo(2);
        assertThat(detail.get("shareTimes").asInt()).isEqualTo(1);
        assertThat(detail.get("amount").asDouble()).isEqualTo(50);
        assertThat(detail.get("isPurchase").asInt()).isZero();
        // One unpaid order (status 0) and one paid order (status 1) for the same user and course.
        jdbc.update("INSERT INTO oex_online_payment (order_id, user_id, train_id, amount, pay_status) VALUES (?, ?, ?, 50, 0), (?, ?, ?, 50, 1)",
                "a" + s, user, id, "b" + s, user, id);
        assertThat(postJson("/a/onlineTrainDetail", req).at("/data/isPurchase").asInt()).isEqualTo(1);
        // Only the paid order counts, giving payCount 1, and isPurchase turns to 1.
        assertThat(postJson("/a/onlineTrainDetail", req).at("/data/payCount").asInt()).isEqualTo(1);

        // Only the handout is listed; the video reached through video_id is not a material.
        assertThat(getJson("/a/onlineTrainMaterial/" + id).get("data").findValuesAsText("name")).containsExactly("讲义" + s);
        // An unknown id gives the course-missing message from both the play counter and the
        // detail.
        assertThat(getJson("/a/addPlayTimes/999999999").get("msg").asText()).isEqualTo("课程不存在");
        assertThat(postJson("/a/onlineTrainDetail", body("userId", user, "onlineTrainId", 999999999)).get("msg").asText()).isEqualTo("课程不存在");
    }

    @Test
    void ratingsAndComments() throws Exception {
        String s = uid();
        long id = course("评" + s, 1, 0, 1);
        assertThat(postJson("/a/addScore", body("userId", "U" + s, "onlineTrainId", id, "score", 4)).get("data").asDouble()).isEqualTo(4);
        // Each rating returns the course's new score: 4 alone, then 4.5 for 4 and 5.
        assertThat(postJson("/a/addScore", body("userId", "V" + s, "onlineTrainId", id, "score", 5)).get("data").asDouble()).isEqualTo(4.5);
        // After ratings of 4, 5 and 5 the returned score is 5, and the column holds it as the text
        // 5.0.
        assertThat(postJson("/a/addScore", body("userId", "W" + s, "onlineTrainId", id, "score", 5)).get("data").asDouble()).isEqualTo(5);
        // A second rating by the same user is refused and leaves the stored score unchanged.
        assertThat(postJson("/a/addScore", body("userId", "U" + s, "onlineTrainId", id, "score", 1)).get("msg").asText()).isEqualTo("已打分请勿重复评分");
        assertThat(jdbc.queryForObject("SELECT score FROM oex_online_train WHERE id = ?", String.class, id)).isEqualTo("5.0");

        // Only U has a student row, and comment authors' names and photos come from there.
        jdbc.update("INSERT INTO oex_student (student_number, name, user_id, photo) VALUES (?, '甲', ?, 'p.png')", "N" + s, "U" + s);
        postJson("/a/onlineTrainComment/add", body("userId", "U" + s, "onlineTrainId", id, "comment", "好"));
        long root = jdbc.queryForObject("SELECT id FROM oex_online_train_comment WHERE online_train_id = ?", Long.class, id);
        // V replies under the root comment and names U as the user being replied to.
        postJson("/a/onlineTrainComment/add", body("userId", "V" + s, "onlineTrainId", id, "rootId", root, "beReplyUserId", "U" + s, "comment", "同意"));
        // A comment made of a single space counts as empty and is refused.
        assertThat(postJson("/a/onlineTrainComment/add", body("userId", "V" + s, "onlineTrainId", id, "comment", " ")).get("msg").asText())
                .isEqualTo("评论内容不能为空");
        JsonNode comments = getJson("/a/onlineTrainComment/" + id).get("data");
        // The count covers the root and its reply.
        assertThat(comments.get("commentCount").asInt()).isEqualTo(2);
        assertThat(comments.at("/commentDTO/0/userName").asText()).isEqualTo("甲");
        assertThat(comments.at("/commentDTO/0/profilePicture").asText()).isEqualTo("p.png");
        // Replies nest under the root's childs, and beReplyUserName resolves to U's name from the
        // student row.
        assertThat(comments.at("/commentDTO/0/childs/0/comment").asText()).isEqualTo("同意");
        assertThat(comments.at("/commentDTO/0/childs/0/beReplyUserName").asText()).isEqualTo("甲");
    }

    /** The live platform's user is made once and made again when the platform no longer knows it; paid courses need a purchase. */
    @Test
    void liveBroadcastAndSubscriptions() throws Exception {
        String s = uid();
        String user = "U" + s;
        // Both courses are in preheat; one is free and the other has a fixed price of 10.
        long free = course("播" + s, 1, 0, 2);
        long paid = course("付" + s, 0, 10, 2);
        Map<String, Object> req = body("userId", user, "onlineTrainId", free, "redirectUri", "http://room/" + s);
        String url = postJson("/a/liveBroadcastUrl", req).get("data").asText();
        // The first URL request stores a mapping from the app user to a live-platform user id.
        String platformUser = jdbc.queryForObject("SELECT xet_user_id FROM oex_xet_user_mapping WHERE client_user_id = ?", String.class, user);
        // The redirect URI is carried URL-encoded inside the returned URL.
        assertThat(url).contains("user_id=" + platformUser).contains("redirect_uri=http%3A%2F%2Froom%2F" + s);
        assertThat(postJson("/a/liveBroadcastUrl", req).get("data").asText()).contains("user_id=" + platformUser);
        // Replaces the stored id with one the platform does not know, so the next request takes
        // the remake path.
        jdbc.update("UPDATE oex_xet_user_mapping SET xet_user_id = 'gone' WHERE client_user_id = ?", user);
        assertThat(postJson("/a/liveBroadcastUrl", req).get("data").asText()).contains("user_id=" + platformUser);
        assertThat(jdbc.queryForObject("SELECT xet_user_id FROM oex_xet_user_mapping WHERE client_user_id = ?", String.class, user)).isEqualTo(platformUser);
        req.put("onlineTrainId", paid);
        // Without a paid order, the paid course gets the buy-first message instead of a URL.
        assertThat(postJson("/a/liveBroadcastUrl", req).get("msg").asText()).isEqualTo("请先购买该课程");

        Map<String, Object> sub = body("userId", user, "onlineTrainId", paid);
        // Reports 0 before the booking and 1 after it; a repeated booking gets the already-booked
        // message.
        assertThat(postJson("/a/trainSubscribe", sub).get("data").asInt()).isZero();
        assertThat(postJson("/a/onlineTrainSubscribe", sub).get("success").asBoolean()).isTrue();
        assertThat(postJson("/a/onlineTrainSubscribe", sub).get("msg").asText()).isEqualTo("已预约该课程");
        assertThat(postJson("/a/trainSubscribe", sub).get("data").asInt()).isEqualTo(1);
        assertThat(postJson("/a/onlineTrainDetail", sub).at("/data/subcount").asInt()).isEqualTo(1);
    }

    @Test
    void preheatEndsWhenItsTimeComes() {
        String s = uid();
        long due = course("预" + s, 1, 0, 2);
        long coming = course("待" + s, 1, 0, 2);
        // The first course's preheat time has passed, and the second's is a day away.
        jdbc.update("UPDATE oex_online_train SET preheat_time = NOW() - INTERVAL 1 MINUTE WHERE id = ?", due);
        jdbc.update("UPDATE oex_online_train SET preheat_time = NOW() + INTERVAL 1 DAY WHERE id = ?", coming);
        // The job publishes (state 1) only the course whose preheat time has passed.
        programService.updateOnlineTrainPreHeatState();
        assertThat(jdbc.queryForObject("SELECT publish_state FROM oex_online_train WHERE id = ?", Integer.class, due)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT publish_state FROM oex_online_train WHERE id = ?", Integer.class, coming)).isEqualTo(2);
    }
}
