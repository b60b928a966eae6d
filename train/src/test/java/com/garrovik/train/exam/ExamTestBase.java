package com.garrovik.train.exam;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.mapper.OexStudentMapper;
import org.springframework.beans.factory.annotation.Autowired;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Helpers of the exam tests: banks, questions, papers, students and exams made through the API. */
abstract class ExamTestBase extends TrainTestBase {

    @Autowired
    OexStudentMapper studentMapper;

    static String rnd() {
        return Long.toString(ThreadLocalRandom.current().nextLong(1L << 40), 36);
    }

    /** The data of a successful answer. */
    JsonNode ok(JsonNode result) {
        assertTrue(result.path("success").asBoolean(), result.toString());
        return result.path("data");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A time in the JSON format of the entities, hours from now. */
    static String at(int hours) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }

    long bank() throws Exception {
        return ok(postJson("/oexExamBank/createOexExamBank", map("name", "bank-" + rnd(), "status", 1))).path("id").asLong();
    }

    /** A question of the type (0 single, 1 multi, 2 judge, 3 short answer) with options A and B (none for type 3). */
    long question(long bankId, int type, String answer) throws Exception {
        List<Object> items = new ArrayList<>();
        if (type != 3) {
            items.add(map("type", "A", "content", "a"));
            items.add(map("type", "B", "content", "b"));
        }
        return ok(postJson("/oexExamQuestion/createOexExamQuestion", map("bankId", bankId, "questionType", type,
                "questionName", "q-" + rnd(), "answer", answer, "analysis", "why", "createBy", "t",
                "questionItemList", items))).path("id").asLong();
    }

    /** A paper of the bank scoring single/multi/judge/completion questions, holding the questions. */
    long paper(long bankId, int single, int multi, int judge, int completion, double pass, String questionIds) throws Exception {
        long id = ok(postJson("/oexExamPaper/createOexExamPaper", map("name", "paper-" + rnd(), "bankId", bankId,
                "singleScore", single, "multiScore", multi, "judgeScore", judge, "completionScore", completion,
                "passScore", pass))).path("id").asLong();
        ok(postJson("/oexExamPaper/bindQuestion", map("id", id, "questionId", questionIds)));
        return id;
    }

    /** A live student with a unique number and mobile, stored as the student area would. */
    OexStudent student(String name) {
        OexStudent s = new OexStudent();
        s.setStudentNumber("EX" + rnd());
        s.setName(name);
        s.setPhone("1" + (3000000000L + ThreadLocalRandom.current().nextLong(6999999999L)));
        s.setDeletedId("0");
        studentMapper.insert(s);
        return s;
    }

    /** A published standalone exam running now. */
    long exam(long paperId, Long resitPaperId, int maxMakeup) throws Exception {
        return ok(postJson("/oexExamInfo/createOexExamInfo", map("name", "exam-" + rnd(), "type", 0, "paperId", paperId,
                "resitPaperId", resitPaperId, "maxMakeup", maxMakeup, "startExamTime", at(-1),
                "endExamTime", at(2), "publishStatus", 1))).path("id").asLong();
    }

    void bind(long examId, OexStudent... students) throws Exception {
        List<String> numbers = new ArrayList<>();
        for (OexStudent s : students) {
            numbers.add(s.getStudentNumber());
        }
        ok(postJson("/oexExamInfo/bindStudent", map("id", examId, "studentNumberList", numbers)));
    }

    JsonNode mark(OexStudent s, long examId, long paperId, String answer) throws Exception {
        return ok(postJson("/oexExamInfo/markExam", map("mobile", s.getPhone(), "examId", examId, "paperId", paperId,
                "answer", answer, "durationTime", "10")));
    }
}
