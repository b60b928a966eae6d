/*
 * Covers the Excel endpoints: importing teachers from an uploaded .xls, exporting teachers and the
 * import template, the teaching record as a page and as an .xls, and the online-shop statistics as
 * a page and as a spreadsheet. The sheet helper builds uploads in memory with Apache POI. The
 * inherited xls helper reads .xls answers back as rows of text. EasyExcel reads the online-shop
 * download.
 */
package com.garrovik.train.teacher;

import com.fasterxml.jackson.databind.JsonNode;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import com.alibaba.excel.EasyExcel;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/** Excel import and export of teachers, the teaching record and the online-shop statistics. */
class TeacherExcelTest extends TeacherTestSupport {

    @Test
    void importReadsTheSheetAndExportWritesTheTeachers() throws Exception {
        String s = sfx();
        long position = dictionary("Position", "导入职务" + s);
        long level = dictionary("Level", "导入等级" + s);
        long major = dictionary("Major", "导入专业" + s);
        String phone = phone();
        // The header row is followed by three data rows. Counting the header as row 1, row 3 names
        // an unknown position and row 4 repeats row 2's phone.
        byte[] sheet = sheet(new String[]{"姓名", "职位", "讲师类型", "手机号", "星级", "性别", "等级", "是否优秀", "擅长领域", "讲师荣誉", "代表课程"},
                new String[]{"导入" + s, "导入职务" + s, "内部", phone, "3", "男", "导入等级" + s, "是", "导入专业" + s + "、没有的专业", "荣誉", "代表课"},
                new String[]{"职务不对" + s, "没有的职务", "内部", phone(), "3", "男", "导入等级" + s, "是", "", "荣誉", "代表课"},
                new String[]{"手机重复" + s, "导入职务" + s, "内部", phone, "3", "男", "导入等级" + s, "是", "", "荣誉", "代表课"});
        // The org comes as a request parameter, not from the sheet.
        JsonNode result = call(multipart("/oexTeacher/upload").file(new MockMultipartFile("file", "t.xls", "application/vnd.ms-excel", sheet)).param("orgNo", "1802"));
        // Both faulty rows are reported by sheet row number, 3 and 4. Only row 2 is imported.
        assertThat(result.path("msg").asText()).isEqualTo("以下讲师未导入成功,请检查:3,4");

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM oex_teacher WHERE phone = ?", phone);
        // The majors cell names a known and an unknown major, separated by "、". Only the known
        // major's id is stored.
        assertThat(row).containsEntry("name", "导入" + s).containsEntry("position_id", position).containsEntry("level_id", level)
                .containsEntry("major_id", String.valueOf(major)).containsEntry("parent_org_no", "18").containsEntry("typical_course", "代表课");
        assertThat(row.get("user_id")).isNotNull();

        List<List<String>> export = xls("/oexTeacher/exportTeacher", "orgNo", "1802", "name", s);
        // Filtering on org and suffix leaves the header plus this one teacher.
        assertThat(export).hasSize(2);
        assertThat(export.get(0)).startsWith("编号", "姓名");
        // The columns follow the export order. The last column is compared against the export's
        // own value, so its content is not checked.
        assertThat(export.get(1)).containsExactly(String.valueOf(row.get("id")), "导入" + s, "内部", "男", phone, "3", "是", "荣誉", "代表课", "否",
                "导入专业" + s, "导入职务" + s, "导入等级" + s, "", export.get(1).get(14));

        // The template header matches the import columns, but the majors column is marked as not
        // required.
        assertThat(xls("/oexTeacher/getExportTemplet").get(0)).containsExactly("姓名", "职位", "讲师类型", "手机号", "星级", "性别", "等级", "是否优秀",
                "擅长领域（非必填）", "讲师荣誉", "代表课程");
    }

    @Test
    void teachRecordListsTheClassCoursesWithTheirStudents() throws Exception {
        String s = sfx();
        long teacher = createTeacher("授课" + s, "1801").get("id").asLong();
        long inClass = program(teacher, "班级课" + s, "3", "2020-03-02 09:00:00", "2020-03-02 12:00:00");
        program(teacher, "无班级课" + s, "2", "2020-03-03 09:00:00", "2020-03-03 11:00:00");
        classOf(inClass, "新人班" + s, 1001);
        // Two students are enrolled in the program that belongs to the class.
        insert("INSERT INTO oex_train_student (train_id, student_number) VALUES (?, 'S1'), (?, 'S2')", inClass, inClass);

        JsonNode result = getJson("/oexTeacher/trainTeachRecord", "id", teacher, "currentPage", 1, "pageSize", 10).get("data");
        // Only the program with a class appears, so the total is 1.
        assertThat(result.path("total").asInt()).isEqualTo(1);
        JsonNode record = result.path("records").get(0);
        assertThat(record.path("trainType").asText()).isEqualTo("新人入职");
        assertThat(record.path("studentCount").asInt()).isEqualTo(2);
        // teachTime joins the program's start and end with "~".
        assertThat(record.path("teachTime").asText()).isEqualTo("2020-03-02 09:00:00~2020-03-02 12:00:00");

        List<List<String>> export = xls("/oexTeacher/trainTeachRecordExport", "id", teacher);
        // The export row also carries the class name and the class window set by classOf
        // (2020-03-01 08:00:00 to 2020-03-10 18:00:00), plus the student count "2".
        assertThat(export.get(1)).containsExactly("新人入职", "新人班" + s, "2020-03-01 08:00:00~2020-03-10 18:00:00", "2",
                "班级课" + s, "2020-03-02 09:00:00~2020-03-02 12:00:00", "无");
    }

    @Test
    void onlineShopCountsEachCourse() throws Exception {
        String s = sfx();
        long teacher = createTeacher("门店" + s, "1801").get("id").asLong();
        long course = onlineCourse(teacher, "门店课" + s);
        onlineCourse(teacher, "新课" + s);
        // The preheat time is 2:30:15 after the creation time (12:30:15 - 10:00:00), which gives
        // the "02:30:15" expected below.
        jdbc.update("UPDATE oex_online_train SET create_time = '2020-05-01 10:00:00', preheat_time = '2020-05-01 12:30:15', visible = 1 WHERE id = ?", course);
        for (String type : new String[]{"类型甲" + s, "类型乙" + s}) {
            insert("INSERT INTO oex_online_train_type (online_train_id, type_id) VALUES (?, ?)", course, insert("INSERT INTO oex_type (name) VALUES (?)", type));
        }
        // There are three visits, so pv is 3. They come from two distinct users, so uv is 2.
        jdbc.update("INSERT INTO oex_online_train_access (online_train_id, user_id) VALUES (?, 'u1'), (?, 'u1'), (?, 'u2')", course, course, course);
        // u1 and u3 finished, so finishCount is 2.
        jdbc.update("INSERT INTO oex_online_train_track (online_train_id, user_id, finish, view_count) VALUES (?, 'u1', 1, 2), (?, 'u2', 0, 1), (?, 'u3', 1, 1)",
                course, course, course);
        jdbc.update("INSERT INTO oex_online_train_subscribe (train_id, user_id) VALUES (?, 'u1'), (?, 'u2')", course, course);

        // With a page size of 1 there are 2 pages. The 2020 course comes out on page 2, behind the
        // other course.
        JsonNode shop = getJson("/oexTeacher/onlineShop", "teacherId", teacher, "currentPage", 2, "pageSize", 1).get("data");
        assertThat(shop.path("total").asInt()).isEqualTo(2);
        JsonNode row = shop.path("dataList").get(0);
        assertThat(row.path("courseName").asText()).isEqualTo("门店课" + s);
        // The course's two types are joined with "、".
        assertThat(row.path("courseTypeName").asText()).isEqualTo("类型甲" + s + "、类型乙" + s);
        assertThat(row.path("pv").asInt()).isEqualTo(3);
        assertThat(row.path("uv").asInt()).isEqualTo(2);
        assertThat(row.path("finishCount").asInt()).isEqualTo(2);
        // The expected 33.33% is 1/3 shown with two decimals.
        assertThat(row.path("revisit").asText()).isEqualTo("33.33%");
        assertThat(row.path("subscribeCount").asInt()).isEqualTo(2);
        assertThat(row.path("preheatTime").asText()).isEqualTo("02:30:15");

        byte[] xlsx = mockMvc.perform(get("/oexTeacher/downloadOnlineShop").param("teacherId", String.valueOf(teacher))).andReturn().getResponse().getContentAsByteArray();
        // headRowNumber(0) makes EasyExcel return the header row as data too, so rows.get(0) is
        // the header.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().headRowNumber(0).doReadSync();
        assertThat(rows).hasSize(3);
        assertThat(rows.get(0).get(0)).isEqualTo("课程名称");
        // This course is the second data row. Column 3 holds pv and column 8 holds revisit.
        assertThat(rows.get(2)).containsEntry(0, "门店课" + s).containsEntry(3, "3").containsEntry(8, "33.33%");
    }

    /**
     * Builds an .xls in memory with one sheet. Each array becomes a row in the given order, with
     * every cell as text.
     */
    private static byte[] sheet(String[]... rows) throws Exception {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            HSSFSheet sheet = workbook.createSheet();
            for (int i = 0; i < rows.length; i++) {
                HSSFRow row = sheet.createRow(i);
                for (int j = 0; j < rows[i].length; j++) {
                    row.createCell(j).setCellValue(rows[i][j]);
                }
            }
            workbook.write(out);
            return out.toByteArray();
        }
    }
}
