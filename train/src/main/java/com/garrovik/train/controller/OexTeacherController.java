/*
 * Serves the REST endpoints under /oexTeacher, which manage teacher records and produce
 * teacher-related reports and files. Create, update, delete, star and hide requests adjust a few
 * fields and then call OexTeacherService. Its return counts decide whether a failure Result is
 * sent. Follow, list and detail queries return the service's Result unchanged. Export endpoints
 * build row objects from service data, pair column titles with the row class's field names by
 * position, and stream an .xls or .xlsx file straight into the servlet response. Import reads an
 * uploaded spreadsheet and reports any rows that failed.
 */
package com.garrovik.train.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.entity.OexTeacher;
import com.garrovik.train.entity.TeachRecord;
import com.garrovik.train.entity.TeacherExportData;
import com.garrovik.train.entity.vo.ShopCourseVO;
import com.garrovik.train.entity.vo.TeacherSearchVO;
import com.garrovik.train.entity.vo.TeacherShopVO;
import com.garrovik.train.entity.vo.TeacherTrainResult;
import com.garrovik.train.entity.vo.TeacherTrainTeachRecordVO;
import com.garrovik.train.service.OexTeacherService;
import com.garrovik.train.utils.ExportUtils;
import com.garrovik.train.utils.excel.ExcelData;
import com.garrovik.train.utils.excel.ExcelUtils;
import com.util.DateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/oexTeacher")
public class OexTeacherController {

    private final Logger log = LoggerFactory.getLogger(OexTeacherController.class);

    @Autowired
    OexTeacherService oexTeacherService;

    /**
     * 创建数据
     *
     * @param oexTeacher
     * @return
     */
    @PostMapping("/createOexTeacher")
    public Result<OexTeacher> createOexTeacher(@RequestBody OexTeacher oexTeacher) {
        log.debug("REST request to save oexTeacher : {}", oexTeacher);
        // A phone number may belong to only one teacher. Any existing match stops creation before
        // the insert.
        if (oexTeacherService.getOexTeacherByPhone(oexTeacher.getPhone()) != null) {
            return Result.newFailure("手机号码已存在！");
        }
        oexTeacher.setCreateTime(new Date());
        // orderNum is seeded from the current epoch milliseconds, so a teacher created later gets
        // a larger number than one created earlier. changeOrder and initTeacherOrderNum can
        // rewrite it afterwards.
        oexTeacher.setOrderNum(System.currentTimeMillis());
        // Every new teacher starts with isHide set to 1, whatever the client sent.
        oexTeacher.setIsHide(1);
        // An insert count of 0 is treated as a failed registration. The entity is only returned
        // once a row was written.
        if (oexTeacherService.insert(oexTeacher) == 0) {
            return Result.newFailure("讲师会员注册失败！");
        }
        return Result.newSuccess(oexTeacher);
    }

    /**
     * 修改信息
     *
     * @param oexTeacher
     * @return
     */
    @PostMapping("/updateOexTeacher")
    public Result<OexTeacher> updateOexTeacher(@RequestBody OexTeacher oexTeacher) {
        log.debug("REST request to save oexTeacher : {}", oexTeacher);
        // The service's return value is ignored, and the posted body is echoed back.
        oexTeacherService.update(oexTeacher);
        return Result.newSuccess(oexTeacher);
    }

    /**
     * 根据id获取信息
     *
     * @param id
     * @return
     */
    @GetMapping("/getOexTeacher/{id}")
    public Result<OexTeacher> getOexTeacher(@PathVariable Long id) {

        log.debug("REST request to get oexTeacher : {}", id);
        OexTeacher oexTeacher = oexTeacherService.findOne(id);
        return Result.newSuccess(oexTeacher);
    }

    /**
     * 根据id获取基本信息
     *
     * @param id
     * @return
     */
    @GetMapping("/baseInfo")
    public Result<OexTeacher> baseInfo(Long id) {
        OexTeacher oexTeacher = oexTeacherService.baseInfo(id);
        return Result.newSuccess(oexTeacher);
    }

    /**
     * 我的信息
     *
     * @param userId
     * @return
     */
    @GetMapping("/myInfo")
    public Result<OexTeacher> myInfo(String userId) {
        OexTeacher oexTeacher = oexTeacherService.myInfo(userId);
        return Result.newSuccess(oexTeacher);
    }


    /**
     * 讲师列表
     *
     * @return
     */
    @GetMapping("/getOexTeacherList")
    public Result<IPage<OexTeacher>> getOexTeacherList(PageReq pageReq, OexTeacher oexTeacher) {
        // Paging comes from PageReq, and the OexTeacher fields act as the query filter.
        Page pageInfo = new Page(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexTeacher> pageList = oexTeacherService.getAll(pageInfo, oexTeacher);
        return Result.newSuccess(pageList);
    }

    /**
     * 调整排序
     */
    @PostMapping("/changeOrder")
    public Result changeOrder(@RequestBody ChangeOrderReq param) {
        // Reordering is done entirely by the service. The endpoint always answers success unless
        // an exception is thrown.
        oexTeacherService.changeOrder(param);
        return Result.newSuccess();

    }

    /**
     * 初始化order_num
     */
    @GetMapping("/initTeacherOrderNum")
    public Result initTeacherOrderNum() {
        // A GET request triggers the service-side rewrite of order_num values.
        oexTeacherService.initTeacherOrderNum();
        return Result.newSuccess();

    }

    /**
     * 根据名字获取讲师列表
     *
     * @return
     */
    @GetMapping("/getOexTeacherListByName")
    public Result<List<OexTeacher>> getOexTeacherListByName(String names) {
        // names is split on commas with no trimming. For example, "Li,Wang" gives ["Li","Wang"],
        // but "Li, Wang" gives ["Li"," Wang"]. The resulting list is fixed-size.
        List<String> nameList = Arrays.asList(names.split(","));
        List<OexTeacher> list = oexTeacherService.getList(nameList);
        return Result.newSuccess(list);
    }

    @PostMapping("/deleteOexTeacher")
    public Result<Integer> deleteOexTeacher(@RequestBody OexTeacher oexTeacher) {
        log.debug("REST request to delete oexTeacher : {}", oexTeacher.getId());
        int result = oexTeacherService.delete(oexTeacher);
        // The service returns 0 when the teacher still has linked courses, and the delete is
        // reported as failed.
        if (result == 0) {
            return Result.newFailure("已关联课程,无法删除");
        }
        return Result.newSuccess();
    }

    /**
     * 设置明星讲师
     * @param oexTeacher
     * @return
     */
    @PostMapping("/setStarTeacher")
    public Result<Integer> setStarTeacher(@RequestBody OexTeacher oexTeacher) {
        log.debug("REST request to delete oexTeacher : {}", oexTeacher.getId());
        // A return of 0 means the teacher is hidden and cannot be marked as a star. Any other
        // count is returned as the data.
        int result = oexTeacherService.setStarTeacher(oexTeacher);
        if (result == 0) {
            return Result.newFailure("已隐藏讲师无法标记明星讲师");
        }
        return Result.newSuccess(result);
    }

    /**
     * 隐藏讲师
     * @param oexTeacher
     * @return
     */
    @PostMapping("/setTeacherHide")
    public Result<Integer> setTeacherHide(@RequestBody OexTeacher oexTeacher) {
        log.debug("REST request to delete oexTeacher : {}", oexTeacher.getId());
        // Hiding reuses the general update, so every field present in the posted body is written,
        // not just the hide flag.
        int result = oexTeacherService.update(oexTeacher);
        return Result.newSuccess(result);
    }

    /**
     * 明星讲师列表
     * @param orgNo
     * @return
     */
    @GetMapping("/starTeacherList")
    public Result starTeacherList(String orgNo) {
        List<TeacherSearchVO> list = oexTeacherService.starTeacherList(orgNo);
        return Result.newSuccess(list);
    }

    /**
     * 关注讲师
     * @param mobile
     * @param teacherId
     * @param operate
     * @return
     */
    @GetMapping("/followTeacher")
    public Result followTeacher(String mobile, Long teacherId, Integer operate){
        // The service builds the whole Result. operate is passed through to the service as given.
        return oexTeacherService.followTeacher(mobile,teacherId,operate);
    }

    /**
     * 讲师课时结算
     * @return
     */
    @GetMapping("/settleCourseHour")
    public Result<Integer> settleCourseHour(Long teacherId) {
        // The settlement count from the service is returned as the data.
        int result = oexTeacherService.settleCourseHour(teacherId);
        return Result.newSuccess(result);
    }

    /**
     * 讲师列表
     * @param orgNo
     * @return
     */
    @GetMapping("/teacherList")
    public Result<Map<String,List>> teacherList(String mobile,String orgNo,String searchWord){
        // The service returns a map of lists, keyed as it chooses, already wrapped in a Result.
        return oexTeacherService.teacherList(mobile,orgNo,searchWord);
    }

    /**
     * 我关注的讲师列表
     * @return
     */
    @GetMapping("/followTeacherList")
    public Result followTeacherList(String mobile){
        return oexTeacherService.followTeacherList(mobile);
    }

    /**
     * 讲师详情
     * @param teacherId
     * @return
     */
    @GetMapping("/teacherDetail")
    public Result teacherDetail(String mobile,String teacherId){
        // teacherId is accepted as a String here and handed to the service unchanged.
        return oexTeacherService.teacherDetail(mobile,teacherId);
    }
    /**
     * 讲师列表导出
     */
    @GetMapping("/exportTeacher")
    public void exportTeacher(@RequestParam(value = "level",required = false) Long level,
                              @RequestParam(value = "name",required = false) String name,
                              @RequestParam(value = "orgNo",required = false) String orgNo,
                              HttpServletRequest request, HttpServletResponse response) throws Exception{
            // All three filters are optional. When the list is null or empty, nothing is written,
            // and the response carries no file.
            List<OexTeacher> list = oexTeacherService.exportList(orgNo,level,name);
            if(list != null && list.size() > 0){
                // 生成文件名
                String fileName = "讲师列表" +
                        DateUtils.getCurrentTimeFromatedString("yyyy-MM-dd") + ".xls";
                List<Object> exportList = new ArrayList<>();
                list.forEach(obj->{
                    TeacherExportData exportData = new TeacherExportData();
                    // Copies the properties whose names and types match from OexTeacher into the
                    // export row. Fields without a counterpart stay at their defaults.
                    BeanUtils.copyProperties(obj,exportData);
                    exportList.add(exportData);
                });
                //设置导出的excel数据格式
                ExcelData excelData = new ExcelData();
                excelData.setName(fileName);
                List<String> stringList = new ArrayList<>();
                // ExcelData pairs titles with colNames by index. The order of TeacherExportData's
                // declared fields must therefore follow this title order, and adding a field means
                // adding a title in the same position.
                String[] title = {"编号","姓名","讲师类型","性别","手机号","星级","是否优秀","讲师荣誉","代表课程","明星讲师","讲师荣誉","职级","等级","创建人","创建时间"};
                CollectionUtils.addAll(stringList, title);
                excelData.setTitles(stringList);
                excelData.setRows(new ArrayList<>());
                excelData.getRows().addAll(exportList);
                // 列名
                List<String> colNames = new ArrayList<>();
                // Column keys are taken by reflection, so every declared field of
                // TeacherExportData becomes a column.
                Field[] declaredFields = TeacherExportData.class.getDeclaredFields();
                for (Field filed : declaredFields){
                    colNames.add(filed.getName());
                }
                excelData.setColNames(colNames);
                //调用导出工具类导出excel
                ExcelUtils.exportExcel(response, fileName, excelData);
            }
    }

    /**
     * 讲师导入
     */
    @PostMapping("/upload")
    public Result upload(@RequestParam("file") MultipartFile file,@RequestParam("orgNo") String orgNo) {
        try {
            InputStream inputStream = file.getInputStream();
            // importTeacher returns identifiers of the rows it could not import. An empty list
            // means every row succeeded.
            List<String> list= oexTeacherService.importTeacher(inputStream,orgNo);
            if(!list.isEmpty()){
                String errorList = String.join(",", list);
                // Failed entries are joined with commas into one failure message. For example,
                // ["A","B"] gives "...:A,B".
                return Result.newFailure("以下讲师未导入成功,请检查:"+errorList);
            }
            return Result.newSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during reading or importing collapses into a generic failure, and the
            // stack trace goes to standard error only.
            return Result.newFailure("导入失败");
        }

    }
    /**
     * 获取讲师导入模板
     * @param request
     * @param response
     * @throws Exception
     */
    @GetMapping("/getExportTemplet")
    public void getExportTemplet(HttpServletRequest request, HttpServletResponse response) throws Exception{
        // 生成文件名
        String fileName = "讲师导入模板" + ".xls";
        String[] title = {"姓名","职位","讲师类型","手机号","星级","性别","等级","是否优秀","擅长领域（非必填）","讲师荣誉","代表课程"};
        // The template is built by ExportUtils from the title row, with null passed as its third
        // argument.
        HSSFWorkbook wb = ExportUtils.getTEACHERExportHSSFWorkbook(title, fileName , null);
        try {
            // Headers must be set before the workbook writes to the output stream. Once the body
            // starts, the response is committed, and headers can no longer change.
            setResponseHeader(response, fileName);
            OutputStream os = response.getOutputStream();
            wb.write(os);
            os.flush();
            os.close();
        } catch (Exception e) {
            log.error("获取讲师导入模板失败", e);
            // The error is rethrown after logging, so the caller sees the failure rather than an
            // empty success.
            throw e;
        }
    }

    public void setResponseHeader(HttpServletResponse response, String fileName) {
        try {
            try {
                // The UTF-8 bytes are reinterpreted as ISO-8859-1 characters, so the header
                // carries the raw UTF-8 bytes. Each CJK character here becomes three Latin-1
                // characters. If that encoding throws, the name is left unchanged.
                fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The content type declares ISO-8859-1 to match the byte-per-character form of the
            // file name built above.
            response.setContentType("application/octet-stream;charset=ISO8859-1");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
            // Both no-cache headers are added so that neither HTTP/1.0 nor HTTP/1.1 caches keep
            // the download.
            response.addHeader("Pragma", "no-cache");
            response.addHeader("Cache-Control", "no-cache");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 课程讲授信息
     * @param id  讲师id
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GetMapping("/trainTeachRecord")
    public Result trainTeachRecord(Long id, Integer currentPage, Integer pageSize) {
        // The service applies currentPage and pageSize and returns a Result holding a page.
        return oexTeacherService.trainTeachRecord(id, currentPage, pageSize);
    }

    @GetMapping("/trainTeachRecordExport")
    public void exportTeachRecord(@RequestParam(value = "id",required = false) Long id,
                              @RequestParam(value = "currentPage",required = false) Integer currentPage,
                              @RequestParam(value = "pageSize",required = false) Integer pageSize,
                              HttpServletRequest request, HttpServletResponse response) throws Exception{
        // The export reuses the paged query, so only the requested page of records is written, not
        // the teacher's full history.
        List<TeacherTrainTeachRecordVO> list = oexTeacherService.trainTeachRecord(id, currentPage, pageSize).getData().getRecords();
        if(list != null && list.size() > 0){
            // 生成文件名
            String fileName = "训练营授课记录" +
                    DateUtils.getCurrentTimeFromatedString("yyyy-MM-dd") + ".xls";
            List<Object> exportList = new ArrayList<>();
            list.forEach(obj->{
                TeachRecord exportData = new TeachRecord();
                exportData.setClassName(obj.getClassName());
                exportData.setDuration(obj.getDuration());
                exportData.setScore(obj.getScore());
                // TeachRecord holds studentCount as text, so the number is converted here.
                exportData.setStudentCount(obj.getStudentCount().toString());
                exportData.setTeachTime(obj.getTeachTime());
                exportData.setTrainName(obj.getTrainName());
                exportData.setTrainType(obj.getTrainType());
                exportList.add(exportData);
            });
            //设置导出的excel数据格式
            ExcelData excelData = new ExcelData();
            excelData.setName(fileName);
            List<String> stringList = new ArrayList<>();
            // These titles map by index onto TeachRecord's declared fields, so that class's field
            // order decides which value lands under which heading.
            String[] title = {"培训类型","班级名称","开班时间","学员人数","课程名称","授课时间","课程评分"};
            CollectionUtils.addAll(stringList, title);
            excelData.setTitles(stringList);
            excelData.setRows(new ArrayList<>());
            excelData.getRows().addAll(exportList);
            // 列名
            List<String> colNames = new ArrayList<>();
            // As in the teacher export, reflection turns every declared TeachRecord field into a
            // column key.
            Field[] declaredFields = TeachRecord.class.getDeclaredFields();
            for (Field filed : declaredFields){
                colNames.add(filed.getName());
            }
            excelData.setColNames(colNames);
            //调用导出工具类导出excel
            ExcelUtils.exportExcel(response, fileName, excelData);
        }
    }

    /**
     * 讲师门店课程数据
     * @param teacherId 讲师Id
     * @param currentPage 当前页
     * @param pageSize 每页条数
     * @return Result
     */
    @GetMapping("/onlineShop")
    public Result onlineShop(Long teacherId, Integer currentPage, Integer pageSize) {

        // The TeacherShopVO from the service is wrapped in a success Result.
        return Result.newSuccess(oexTeacherService.onlineShop(teacherId, currentPage, pageSize));
    }

    /**
     * 下载讲师门店课程数据
     *
     * @param response
     */
    @GetMapping("downloadOnlineShop")
    public void downLoadOverview(HttpServletResponse response, Long teacherId, Integer currentPage,Integer pageSize) throws IOException {
        // The query runs outside the try block, so a failure here propagates as an exception
        // instead of becoming the JSON error below.
        TeacherShopVO teacherShopVO = oexTeacherService.onlineShop(teacherId, currentPage, pageSize);
        try {
            response.setContentType("application/vnd.ms-excel");
            response.setCharacterEncoding("utf-8");
            // URLEncoder.encode防止中文文件名乱码
            String fileName = URLEncoder.encode("讲师门店课程数据", "UTF-8");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
            // EasyExcel writes ShopCourseVO rows to a sheet, with column widths sized to the
            // longest cell. autoCloseStream(FALSE) leaves the servlet stream for the container to
            // close.
            EasyExcel.write(response.getOutputStream(), ShopCourseVO.class).registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
                    .autoCloseStream(Boolean.FALSE).sheet("讲师门店课程数据")
                    .doWrite(teacherShopVO.getDataList());
        } catch (Exception e) {
            // 重置response
            response.reset();
            // After the reset clears headers and buffered content, the response is switched to a
            // JSON failure body. This only takes effect if nothing had been committed yet.
            response.setContentType("application/json");
            response.setCharacterEncoding("utf-8");
            response.getWriter().println(JSON.toJSONString(Result.newFailure("下载文件失败" + e.getMessage())));
        }
    }

    /**
     * 根据机构获取讲师
     *
     * @return
     */
    @GetMapping("/oexTeacherList/{id}")
    public Result oexTeacherByLevel(@PathVariable("id") String orgNo) {
        // The path segment named id is bound to orgNo and passed to the service as an organization
        // number.
        return Result.newSuccess(oexTeacherService.oexTeacherByLevel(orgNo));
    }
}
