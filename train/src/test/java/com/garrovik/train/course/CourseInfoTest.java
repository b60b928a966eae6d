/*
 * Tests the course, course category and chapter endpoints through the request helpers of the
 * support class. Names carry a uid() suffix, so name and tag filters only see rows made by the
 * test itself. Some tests use direct SQL to set up state that the endpoints cannot, such as an
 * older create time, or to check what was stored.
 */
package com.garrovik.train.course;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/** Courses, course categories and chapters (/oexCourseInfo, /oexCourseCategory, /oexCourseChapters). */
class CourseInfoTest extends CourseTestSupport {

    /**
     * The upload root from configuration, used to find the uploaded file on disk.
     */
    @Value("${train.web.upload-path}")
    String uploadPath;

    /**
     * Creates a category and returns its new id; parentId 0 is used for root categories
     * throughout.
     */
    private long category(String name, long parentId) throws Exception {
        return post("/oexCourseCategory/createOexCourseCategory", Map.of("name", name, "parentId", parentId)).path("id").asLong();
    }

    private long course(String name, long categoryId) throws Exception {
        return post("/oexCourseInfo/createOexCourseInfo", Map.of("name", name, "categoryId", categoryId, "chapters", 2)).path("id").asLong();
    }

    @Test
    void manageCourses() throws Exception {
        // The unique name lets the name filter below match exactly one course.
        String name = "课程" + uid();
        long categoryId = category("分类" + uid(), 0);
        long id = course(name, categoryId);
        // The update sends only id and courseCredit; the check that the name is unchanged shows
        // that fields left out are kept.
        post("/oexCourseInfo/updateOexCourseInfo", Map.of("id", id, "courseCredit", 4));
        JsonNode stored = get("/oexCourseInfo/getOexCourseInfo/" + id);
        assertThat(stored.path("name").asText()).isEqualTo(name);
        assertThat(stored.path("courseCredit").asInt()).isEqualTo(4);

        JsonNode page = get("/oexCourseInfo/getOexCourseInfoList", "currentPage", 1, "pageSize", 10, "name", name);
        assertThat(page.path("total").asLong()).isEqualTo(1);
        assertThat(page.path("records").get(0).path("categoryName").asText()).startsWith("分类");

        // The delete answers 1, and afterwards reading the same id gives null.
        assertThat(ok(del("/oexCourseInfo/deleteOexCourseInfo/" + id)).asInt()).isEqualTo(1);
        assertThat(get("/oexCourseInfo/getOexCourseInfo/" + id).isNull()).isTrue();
    }

    /** A root category also finds the courses of its child categories; the newest course comes first. */
    @Test
    void studyListOfACategoryTree() throws Exception {
        long root = category("根" + uid(), 0);
        String childName = "子" + uid();
        long child = category(childName, root);
        long older = course("旧课" + uid(), child);
        long newer = course("新课" + uid(), root);
        // Both courses are made within moments of each other, so the older one is moved back a day
        // to make the newest-first order certain.
        jdbc.update("UPDATE oex_course_info SET create_time = create_time - INTERVAL 1 DAY WHERE id = ?", older);

        JsonNode page = get("/oexCourseInfo/getOexCourseInfoStudyList", "currentPage", 1, "pageSize", 10, "categoryId", root);
        // Filtering by the root counts the course in the child category as well, giving a total of
        // 2.
        assertThat(page.path("total").asLong()).isEqualTo(2);
        assertThat(page.path("records").get(0).path("id").asLong()).isEqualTo(newer);
        assertThat(page.path("records").get(1).path("id").asLong()).isEqualTo(older);
        // categoryName shows the course's own category (the child), not the root that was filtered
        // on.
        assertThat(page.path("records").get(1).path("categoryName").asText()).isEqualTo(childName);

        // No paging parameters are sent here, and filtering by the child leaves out the root's
        // course.
        JsonNode onlyChild = get("/oexCourseInfo/getOexCourseInfoStudyList", "categoryId", child);
        assertThat(onlyChild.path("records")).extracting(r -> r.path("id").asLong()).containsExactly(older);
    }

    @Test
    void likeACourse() throws Exception {
        // This course uses categoryId 0.
        long id = course("点赞" + uid(), 0);
        post("/oexCourseInfo/updateOexCourseInfoThumbsUp", Map.of("id", id));
        // Two likes give 2, so a new course starts at 0. The second call answers with the new
        // count.
        assertThat(post("/oexCourseInfo/updateOexCourseInfoThumbsUp", Map.of("id", id)).path("thumbsUp").asLong()).isEqualTo(2);
        assertThat(jdbc.queryForObject("SELECT thumbs_up FROM oex_course_info WHERE id = ?", Long.class, id)).isEqualTo(2);
        // an unknown course is not liked
        assertThat(post("/oexCourseInfo/updateOexCourseInfoThumbsUp", Map.of("id", -1)).isNull()).isTrue();
    }

    @Test
    void uploadACourseFile() throws Exception {
        // The unique content means the byte comparison below cannot pass on a file left by an
        // earlier run.
        byte[] content = ("课件 " + uid()).getBytes(StandardCharsets.UTF_8);
        // The multipart part must be named "file".
        JsonNode data = ok(call(multipart("/oexCourseInfo/uploadfile")
                .file(new MockMultipartFile("file", "第一章.pdf", "application/pdf", content))));
        String fileId = data.path("fileId").asText();
        // fileId is a relative path under "upload/" that keeps the original extension, while
        // fileName keeps the original name.
        assertThat(fileId).startsWith("upload/").endsWith(".pdf");
        assertThat(data.path("fileName").asText()).isEqualTo("第一章.pdf");
        // The stored file is found under uploadPath/uploadfile/fileId.
        assertThat(Files.readAllBytes(Path.of(uploadPath, "uploadfile", fileId))).isEqualTo(content);
    }

    /** The list pages the roots, each with its direct children; a child is not listed at the top. */
    @Test
    void manageCourseCategories() throws Exception {
        // Root and child share the tag, so the name filter matches both. The total is still 1
        // because a child is only listed under its root.
        String tag = uid();
        long root = category("根" + tag, 0);
        long child = category("子" + tag, root);
        post("/oexCourseCategory/updateOexCourseCategory", Map.of("id", child, "description", "说明"));
        assertThat(get("/oexCourseCategory/getOexCourseCategory/" + child).path("description").asText()).isEqualTo("说明");

        JsonNode page = get("/oexCourseCategory/getOexCourseCategoryList", "name", tag);
        assertThat(page.path("total").asLong()).isEqualTo(1);
        JsonNode listed = page.path("records").get(0);
        assertThat(listed.path("id").asLong()).isEqualTo(root);
        assertThat(listed.path("children")).extracting(c -> c.path("id").asLong()).containsExactly(child);

        assertThat(ok(del("/oexCourseCategory/deleteOexCourseCategory/" + child)).asInt()).isEqualTo(1);
        // After the child is deleted, the root's children list is empty. The id filter picks out
        // the root.
        assertThat(get("/oexCourseCategory/getOexCourseCategoryList", "id", root).path("records").get(0).path("children")).isEmpty();
    }

    @Test
    void browseTheCategoryTree() throws Exception {
        String rootName = "根" + uid();
        long root = category(rootName, 0);
        String childName = "子" + uid();
        long child = category(childName, root);
        long grandchild = category("孙" + uid(), child);

        // The tree nests down to grandchildren, and each node's parentName is the name of its own
        // parent.
        JsonNode tree = get("/oexCourseCategory/getOexCourseCategoryTree", "id", root).path("records").get(0);
        JsonNode childNode = tree.path("children").get(0);
        assertThat(childNode.path("id").asLong()).isEqualTo(child);
        assertThat(childNode.path("parentName").asText()).isEqualTo(rootName);
        JsonNode grandchildNode = childNode.path("children").get(0);
        assertThat(grandchildNode.path("id").asLong()).isEqualTo(grandchild);
        assertThat(grandchildNode.path("parentName").asText()).isEqualTo(childName);

        // Only direct children are returned, so the grandchild is not in this list.
        JsonNode byParent = get("/oexCourseCategory/getOexCourseCategoryByParentId", "parentId", root);
        assertThat(byParent).extracting(c -> c.path("name").asText()).containsExactly(childName);
    }

    @Test
    void manageChapters() throws Exception {
        // The course is put in category 0.
        long courseId = course("章节课" + uid(), 0);
        long first = post("/oexCourseChapters/createOexCourseChapters", Map.of("courseId", courseId, "chapterName", "第一章", "chapterDuration", "30")).path("id").asLong();
        // This chapter has no chapterDuration, so that field is optional when creating.
        long second = post("/oexCourseChapters/createOexCourseChapters", Map.of("courseId", courseId, "chapterName", "第二章")).path("id").asLong();
        post("/oexCourseChapters/updateOexCourseChapters", Map.of("id", second, "fileUrl", "upload/2.mp4"));
        assertThat(get("/oexCourseChapters/getOexCourseChapters/" + second).path("fileUrl").asText()).isEqualTo("upload/2.mp4");
        // The first chapter is deleted, so the list below holds only the second one.
        assertThat(ok(del("/oexCourseChapters/deleteOexCourseChapters/" + first)).asInt()).isEqualTo(1);

        JsonNode page = get("/oexCourseChapters/getOexCourseChaptersList", "courseId", courseId);
        assertThat(page.path("records")).extracting(c -> c.path("chapterName").asText()).containsExactly("第二章");
    }
}
