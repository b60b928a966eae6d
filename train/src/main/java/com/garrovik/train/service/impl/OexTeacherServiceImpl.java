/*
 * Manages lecturer (teacher) records. It creates teachers one at a time or from a spreadsheet, and
 * links each one to a member account. It fills teacher rows with position, level, major names,
 * follower counts and course-hour totals read through the mappers. It handles follows and builds
 * teacher lists for a student or teacher identified by mobile, and it pages teach records and
 * online-course statistics in memory. The class holds no state beyond the injected mappers and
 * services. Creation always runs in the same order: resolve the parent org, insert the row,
 * register or look up the member account, then write the user id back with updateById.
 */
package com.garrovik.train.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.chaos.model.req.user.TrainRegisterReq;
import com.garrovik.chaos.model.user.ChaosUserDTO;
import com.garrovik.chaos.service.login.ChaosLoginService;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.oceanus.model.resp.channel.OceanusChannelOrganizationDTO;
import com.garrovik.oceanus.model.resp.channel.OceanusOrganizationResp;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.train.OexTeacherSimpleInfo;
import com.garrovik.train.dto.train.OnlineTrainTypeDTO;
import com.garrovik.train.entity.OexFollowTeacher;
import com.garrovik.train.entity.OexOnlineTrain;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexSupervisor;
import com.garrovik.train.entity.OexTeacher;
import com.garrovik.train.entity.OexTeacherLevel;
import com.garrovik.train.entity.OexTeacherMajor;
import com.garrovik.train.entity.OexTeacherPosition;
import com.garrovik.train.entity.OexTrainProgram;
import com.garrovik.train.entity.OexTrainTeacher;
import com.garrovik.train.entity.vo.ShopCourseVO;
import com.garrovik.train.entity.vo.TeacherSearchVO;
import com.garrovik.train.entity.vo.TeacherShopVO;
import com.garrovik.train.entity.vo.TeacherTrainResult;
import com.garrovik.train.entity.vo.TeacherTrainTeachRecordVO;
import com.garrovik.train.enums.ClassStateEnum;
import com.garrovik.train.mapper.OexFollowTeacherMapper;
import com.garrovik.train.mapper.OexOnlineTrainAccessMapper;
import com.garrovik.train.mapper.OexOnlineTrainMapper;
import com.garrovik.train.mapper.OexSupervisorMapper;
import com.garrovik.train.mapper.OexTeacherLevelMapper;
import com.garrovik.train.mapper.OexTeacherMajorMapper;
import com.garrovik.train.mapper.OexTeacherMapper;
import com.garrovik.train.mapper.OexTeacherPositionMapper;
import com.garrovik.train.mapper.OexTrainProgramMapper;
import com.garrovik.train.mapper.OexTrainStudentMapper;
import com.garrovik.train.mapper.OexTrainTeacherMapper;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.service.OexTeacherService;
import com.garrovik.train.utils.MemoryPagination;
import com.util.DateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class OexTeacherServiceImpl implements OexTeacherService {

    private final Logger log = LoggerFactory.getLogger(OexTeacherServiceImpl.class);

    /**
     * The mappers below are used both for the teacher table and for lookups of position, level,
     * major, follow, training and access data. All of them are Spring-injected singletons shared
     * across calls.
     */
    @Autowired
    OexTeacherMapper oexTeacherMapper;

    @Autowired
    OexTeacherMajorMapper oexTeacherMajorMapper;

    @Autowired
    OexTeacherPositionMapper oexTeacherPositionMapper;

    @Autowired
    OexTeacherLevelMapper oexTeacherLevelMapper;

    @Autowired
    OexStudentService oexStudentService;

    @Autowired
    OexFollowTeacherMapper oexFollowTeacherMapper;

    @Autowired
    ChannelOrganizationService channelOrganizationService;

    @Autowired
    ChaosCommonUserService chaosCommonUserService;

    @Autowired
    ChaosLoginService chaosLoginService;

    @Autowired
    OexTrainStudentMapper oexTrainStudentMapper;

    @Autowired
    OexOnlineTrainAccessMapper onlineTrainAccessMapper;

    @Autowired
    OexOnlineTrainMapper oexOnlineTrainMapper;

    @Autowired
    OexTrainProgramMapper oexTrainProgramMapper;

    @Autowired
    OexTrainTeacherMapper trainTeacherMapper;

    @Autowired
    private OexSupervisorMapper oexSupervisorMapper;

    /**
     * Creates one teacher and binds it to a member account by phone. It returns the mapper's
     * insert count, which is replaced by 0 when account registration fails and the new row is
     * removed again.
     */
    @Override
    public int insert(OexTeacher oexTeacher) {
        log.debug("Request to save OexTeacher : {}", oexTeacher);
        //更改上级，三级机构的上级转化为二级
        Result<OceanusChannelOrganizationDTO> oceanusChannelOrganizationDTOResult = channelOrganizationService.selectAllInfoByOrgNo(oexTeacher.getOrgNo());
        // If the organization lookup returns nothing, parentOrgNo is left as the caller supplied
        // it.
        if (oceanusChannelOrganizationDTOResult != null && oceanusChannelOrganizationDTOResult.getData() != null) {
            OceanusChannelOrganizationDTO organizationDTO = oceanusChannelOrganizationDTOResult.getData();
            // Only a rank-3 organization changes the parent. For rank 1 or 2 the incoming
            // parentOrgNo is kept untouched.
            if (organizationDTO.getOrgRank() == 3) {
                oexTeacher.setParentOrgNo(organizationDTO.getParentOrgNo());
            }
        }
        // The insert has to come before registration, because the failure branch below deletes by
        // oexTeacher.getId().
        int insert = oexTeacherMapper.insert(oexTeacher);
        //注册会员
        int i = chaosCommonUserService.checkUserExist(oexTeacher.getPhone());
        // A count of 0 means no member account exists for this phone, so one is registered. Any
        // other count reuses the existing account's user id, found by mobile.
        if (i == 0) {
            TrainRegisterReq trainRegisterReq = new TrainRegisterReq();
            trainRegisterReq.setMobile(oexTeacher.getPhone());
            trainRegisterReq.setName(oexTeacher.getName());
            trainRegisterReq.setChannelNo("1");
            trainRegisterReq.setOrgNo(oexTeacher.getOrgNo());
            try {
                ChaosUserDTO chaosUserDTO = chaosLoginService.registerByTrain(trainRegisterReq);
                oexTeacher.setUserId(chaosUserDTO.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is printed rather than rethrown, so the transaction is not marked
                // for rollback. Removal of the new row is done explicitly by id, and the caller
                // sees 0.
                insert = 0;
                oexTeacherMapper.deleteById(oexTeacher.getId());
            }
        }else {
            // Here the phone already has an account, so no registration happens and the teacher
            // simply adopts that account's user id.
            ChaosUserDTO chaosUserDTO = chaosCommonUserService.selectByMobile(oexTeacher.getPhone());
            oexTeacher.setUserId(chaosUserDTO.getUserId());
        }
        //更新用户ID;
        oexTeacherMapper.updateById(oexTeacher);
        return insert;
    }

    /**
     * Writes the caller's changes by id after applying the hide rule.
     */
    @Override
    public int update(OexTeacher oexTeacher) {
        log.debug("Request to save OexTeacher : {}", oexTeacher);
        // A hidden teacher (isHide 1, as setStarTeacher reads it) loses the star flag.
        if (Integer.valueOf(1).equals(oexTeacher.getIsHide())) {
            oexTeacher.setStarTeacher(0);
        }
        // Under MyBatis-Plus's default field strategy, updateById writes only non-null fields. A
        // partly filled entity therefore changes just those columns. The return value is the
        // number of rows updated.
        return oexTeacherMapper.updateById(oexTeacher);
    }

    /**
     * Loads one teacher by id and fills the display-only fields: major names, position, level,
     * total course hours and unsettled course hours.
     */
    @Override
    @Transactional(readOnly = true)
    public OexTeacher findOne(Long id) {
        log.debug("Request to get OexTeacher : {}", id);
        OexTeacher oexTeacher = oexTeacherMapper.selectById(id);

        // majorId holds comma-separated major ids. Each id is looked up on its own, and ids with
        // no matching row are skipped. Example: "3,7,9" where 7 is missing gives the names of 3
        // and 9 joined by a comma.
        if (!StringUtils.isEmpty(oexTeacher.getMajorId())) {
            String[] majorIds = oexTeacher.getMajorId().split(",");
            StringBuffer majorName = new StringBuffer();
            for (String majorId : majorIds) {
                OexTeacherMajor oexTeacherMajor = oexTeacherMajorMapper.selectById(majorId);
                if (oexTeacherMajor != null) {
                    majorName.append(oexTeacherMajor.getMajor()).append(",");
                }
            }
            // The trailing comma is removed only when at least one name was appended. If no id
            // matches, the major name becomes an empty string.
            if (majorName.length() > 0) {
                majorName.deleteCharAt(majorName.length() - 1);
            }
            oexTeacher.setTeacherMajorName(majorName.toString());
        }

        // Position and level names stay unset when the referenced id has no row.
        OexTeacherPosition oexTeacherPosition = oexTeacherPositionMapper.selectById(oexTeacher.getPositionId());
        if (oexTeacherPosition != null) {
            oexTeacher.setPosition(oexTeacherPosition.getPosition());
        }
        OexTeacherLevel oexTeacherLevel = oexTeacherLevelMapper.selectById(oexTeacher.getLevelId());
        if (oexTeacherLevel != null) {
            oexTeacher.setLevel(oexTeacherLevel.getLevel());
        }

        // Both totals come straight from mapper aggregate queries for this teacher id; nothing is
        // summed in Java here.
        Integer totalCourseHour = oexTeacherMapper.teacherTotalCourseHour(id);
        Integer notSettled = oexTeacherMapper.teacherNotSettledCourseHour(id);

        oexTeacher.setTotalCourseHour(totalCourseHour);
        oexTeacher.setNotSettledCourseHour(notSettled);
        return oexTeacher;
    }

    /**
     * Builds a profile with three separate teaching measures. courseHour counts hours of finished
     * trainings the teacher is linked to. trainTeachPeriod counts hours of programs that have a
     * class. onlineCourseCount counts online topics. The profile also carries position, level and
     * follower count.
     */
    @Override
    public OexTeacher baseInfo(Long id) {
        QueryWrapper<OexTrainTeacher> trainTeacherQueryWrapper = new QueryWrapper<>();
        trainTeacherQueryWrapper.eq("teacher_id", id);
        //1、课程授课,获取课程培养方案
        List<OexTrainTeacher> oexTrainTeachers = trainTeacherMapper.selectList(trainTeacherQueryWrapper);
        // selectFinishTrain returns the ids of finished trainings, and contains() on it is a
        // linear scan per linked training. Example: the teacher is linked to trainings 5, 6 and 8,
        // and 5 and 8 are finished with course hours 4 and 6; courseHour is then 10.
        List<Long> trainIds = oexOnlineTrainMapper.selectFinishTrain();
        Integer courseHour = 0;
        for (OexTrainTeacher oexTrainTeacher : oexTrainTeachers) {
            if (trainIds.contains(oexTrainTeacher.getTrainId())) {
                OexTrainProgram oexTrainProgram = oexTrainProgramMapper.selectById(oexTrainTeacher.getTrainId());
                courseHour += Integer.valueOf(oexTrainProgram.getCourseHour());
            }
        }
        OexTeacher oexTeacher = oexTeacherMapper.selectById(id);
        //班级授课,统计授课时长
        List<OexTrainProgram> teacherTrainTeachCountList = oexTrainProgramMapper.getTeacherTrainTeachCount(id);
        //统计有班级的课程授课时长
        int trainTeachCount = 0;
        // A program counts toward trainTeachPeriod only when getClassByTrainId finds a class for
        // it. Programs without a class add nothing.
        for (OexTrainProgram oexTrainProgram : teacherTrainTeachCountList) {
            if (oexTrainProgramMapper.getClassByTrainId(oexTrainProgram.getId()) != null) {
                trainTeachCount += Integer.valueOf(oexTrainProgram.getCourseHour());
            }
        }
        //专题授课,统计讲师的在线课程专题个数
        Integer onlineCount = oexTeacherMapper.getTeacherOnlineCourseCount(id);
        oexTeacher.setOnlineCourseCount(onlineCount);
        // trainTeachPeriod (class-based hours) and courseHour (finished-training hours) are
        // computed independently and can differ for the same teacher.
        oexTeacher.setTrainTeachPeriod(trainTeachCount);
        OexTeacherPosition oexTeacherPosition = oexTeacherPositionMapper.selectById(oexTeacher.getPositionId());
        if (oexTeacherPosition != null) {
            oexTeacher.setPosition(oexTeacherPosition.getPosition());
        }
        OexTeacherLevel oexTeacherLevel = oexTeacherLevelMapper.selectById(oexTeacher.getLevelId());
        if (oexTeacherLevel != null) {
            oexTeacher.setLevel(oexTeacherLevel.getLevel());
        }
        oexTeacher.setCourseHour(courseHour);
        //粉丝数
        Integer followCount = oexFollowTeacherMapper.followCount(oexTeacher.getId());
        oexTeacher.setFollowerCount(followCount);
        return oexTeacher;
    }

    /**
     * Returns one page of non-deleted teachers, filtered by name, level and org. Each teacher on
     * the page is enriched with position, level, org name and course-hour totals, one query per
     * row.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OexTeacher> getAll(Page page, OexTeacher oexTeacher) {
        log.debug("Request to get all OexTeacher : {}", page);
        QueryWrapper<OexTeacher> queryWrapper = new QueryWrapper<>();
        // Each filter is added only when its value is non-empty, so an empty criteria object lists
        // every non-deleted teacher.
        if (!StringUtils.isEmpty(oexTeacher.getName())) {
            queryWrapper.like("name", "%" + oexTeacher.getName() + "%");
        }
        if (!StringUtils.isEmpty(oexTeacher.getTeacherLevel())) {
            queryWrapper.eq("level_id", oexTeacher.getTeacherLevel());
        }
        if (!StringUtils.isEmpty(oexTeacher.getOrgNo())) {
            // The OR is wrapped in and() so it groups with its own two terms and cannot loosen the
            // deleted_id condition. Example: orgNo X returns teachers whose org is X and teachers
            // whose parent org is X, such as those remapped from rank-3 orgs in insert.
            queryWrapper.and(x -> x.eq("org_no", oexTeacher.getOrgNo()).or().eq("parent_org_no", oexTeacher.getOrgNo()));
        }
        queryWrapper.eq("deleted_id", "0");
        // Visible teachers come first (is_hide 0 before 1). Within that, star teachers come first,
        // then higher order_num, then newer create_time.
        queryWrapper.orderByAsc("is_hide");
        queryWrapper.orderByDesc("star_teacher", "order_num", "create_time");
        // selectPage fills the page object passed in, so the records enriched below are the same
        // objects the returned page carries.
        Page pageinfo = oexTeacherMapper.selectPage(page, queryWrapper);
        List<OexTeacher> records = page.getRecords();
        // Several lookups run for every record, so the query count grows with page size.
        records.forEach(x -> {
            OexTeacherPosition oexTeacherPosition = oexTeacherPositionMapper.selectById(x.getPositionId());
            if (oexTeacherPosition != null) {
                x.setPosition(oexTeacherPosition.getPosition());
            }
            OexTeacherLevel oexTeacherLevel = oexTeacherLevelMapper.selectById(x.getLevelId());
            if (oexTeacherLevel != null) {
                x.setLevel(oexTeacherLevel.getLevel());
            }
            //获取机构名称
            OceanusOrganizationResp resp = channelOrganizationService.selectOrgInfo(x.getOrgNo());
            x.setOrgName(resp.getOrgName());
            Integer totalCourseHour = oexTeacherMapper.teacherTotalCourseHour(x.getId());
            Integer notSettled = oexTeacherMapper.teacherNotSettledCourseHour(x.getId());
            x.setTotalCourseHour(totalCourseHour);
            x.setNotSettledCourseHour(notSettled);

        });
        page.setRecords(records);
        return pageinfo;
    }

    /**
     * Refuses with 0 when the mapper finds any online training for this teacher. Otherwise the
     * caller's entity is written through updateById, so the fields set on it decide the change. No
     * row is physically removed, and the lists here filter on deleted_id = "0".
     */
    @Override
    public int delete(OexTeacher oexTeacher) {
        List<OexOnlineTrain> list = oexTeacherMapper.selectOnlineTrainList(oexTeacher.getId());
        if (list != null && list.size() > 0) {
            return 0;
        }
        log.debug("Request to delete OexTeacher : {}", oexTeacher.getId());
        return oexTeacherMapper.updateById(oexTeacher);
    }

    /**
     * With an empty nameList no name filter is added, and all non-deleted teachers are returned.
     */
    @Override
    public List<OexTeacher> getList(List<String> nameList) {
        QueryWrapper<OexTeacher> queryWrapper = new QueryWrapper<>();
        if (!nameList.isEmpty()) {
            queryWrapper.in("name", nameList);
        }
        queryWrapper.eq("deleted_id", "0");
        return oexTeacherMapper.selectList(queryWrapper);
    }

    /**
     * Finds a non-deleted teacher by phone. Import, follow and list methods use it to decide
     * whether a mobile belongs to a teacher.
     */
    @Override
    public OexTeacher getOexTeacherByPhone( String phone ) {
        QueryWrapper<OexTeacher> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("phone", phone);
        queryWrapper.eq("deleted_id", "0");
        List<OexTeacher> list = oexTeacherMapper.selectList(queryWrapper);
        // If several non-deleted rows share the phone, the first one the query returns is used. If
        // none exist, the result is null.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Produces the rows for export. The mapper filters by org, level and name, and each row then
     * gets display fields filled the same way findOne fills them.
     */
    @Override
    public List<OexTeacher> exportList(String orgNo, Long level, String name) {
        List<OexTeacher> list = oexTeacherMapper.exportList(orgNo, level, name);
        list.forEach(x -> {
            if (!StringUtils.isEmpty(x.getMajorId())) {
                String[] majorIds = x.getMajorId().split(",");
                StringBuffer majorName = new StringBuffer();
                for (String majorId : majorIds) {
                    OexTeacherMajor oexTeacherMajor = oexTeacherMajorMapper.selectById(majorId);
                    if (oexTeacherMajor != null) {
                        majorName.append(oexTeacherMajor.getMajor()).append(",");
                    }
                }
                if (majorName.length() > 0) {
                    majorName.deleteCharAt(majorName.length() - 1);
                }
                x.setTeacherMajorName(majorName.toString());
            }
            OexTeacherPosition oexTeacherPosition = oexTeacherPositionMapper.selectById(x.getPositionId());
            if (oexTeacherPosition != null) {
                x.setPosition(oexTeacherPosition.getPosition());
            }
            OexTeacherLevel oexTeacherLevel = oexTeacherLevelMapper.selectById(x.getLevelId());
            if (oexTeacherLevel != null) {
                x.setLevel(oexTeacherLevel.getLevel());
            }
            // The create time is rendered as text, e.g. "2020-01-31 08:05:00" style with 24-hour
            // clock.
            x.setCreateTimeStr(DateUtils.getDateFormat(x.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            // A star flag of 0 gets the label 否 and a flag of 1 gets 是. Any other value leaves the
            // label unset.
            if (x.getStarTeacher() == 0) {
                x.setIsStarTeacher("否");
            }
            if (x.getStarTeacher() == 1) {
                x.setIsStarTeacher("是");
            }
        });

        return list;
    }

    /**
     * Imports teachers from the first sheet of a legacy .xls workbook (HSSF) for the given org.
     * Row 0 is treated as a header. Returns the 1-based spreadsheet row numbers that were not
     * imported; e.g. sheet index 3 is reported as "4".
     */
    @Override
    public List<String> importTeacher( InputStream inputStream, String orgNo ) throws IOException {
        //初始化workbook
        HSSFWorkbook hssfWorkbook = new HSSFWorkbook(inputStream);
        //获取第一个sheet
        HSSFSheet sheet = hssfWorkbook.getSheetAt(0);
        // Failures are collected per row, so one bad row does not stop the rows after it.
        List<String> failList = new ArrayList<>();
        // getPhysicalNumberOfRows counts only rows that exist. With gaps in the sheet, the loop
        // bound can be lower than the last row index.
        for (int i = 1; i < sheet.getPhysicalNumberOfRows(); i++) {
            try {
                HSSFRow row = sheet.getRow(i);
                // A missing row ends the whole import at that point and returns the failures
                // collected so far.
                if (row == null) {
                    //无数据，结束导入
                    return failList;
                }
                OexTeacher oexTeacher = new OexTeacher();
                oexTeacher.setOrgNo(orgNo);
                //名称
                HSSFCell cell = row.getCell(0);
                // Columns 0 to 7 and column 9 are required. A missing cell marks the row as failed
                // and skips it.
                if (cell == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                // Forcing the cell to STRING lets numeric cells, such as a phone typed as a
                // number, be read with getStringCellValue instead of throwing.
                cell.setCellType(CellType.STRING);
                String name = cell.getStringCellValue();
                oexTeacher.setName(name);
                //讲师职位
                HSSFCell cell1 = row.getCell(1);
                if (cell1 == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                cell1.setCellType(CellType.STRING);
                String positionStr = cell1.getStringCellValue();
                // Position is matched by its exact name. An unknown name fails the row.
                OexTeacherPosition position = oexTeacherPositionMapper.getByName(positionStr);
                if (position == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                oexTeacher.setPositionId(position.getId());
                //类型
                HSSFCell cell2 = row.getCell(2);
                if (cell2 == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                cell2.setCellType(CellType.STRING);
                String type = cell2.getStringCellValue();
                oexTeacher.setTeacherType(type);
                //手机号
                HSSFCell cell3 = row.getCell(3);
                if (cell3 == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                cell3.setCellType(CellType.STRING);
                String mobile = cell3.getStringCellValue();
                // A phone already used by a non-deleted teacher fails the row. Earlier rows of the
                // same sheet are inserted before later ones are checked, so a phone repeated
                // within one file is also caught.
                OexTeacher old = getOexTeacherByPhone(mobile);
                if (old != null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                oexTeacher.setPhone(mobile);
                //讲师星级
                HSSFCell cell4 = row.getCell(4);
                if (cell4 == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                cell4.setCellType(CellType.STRING);
                String star = cell4.getStringCellValue();
                oexTeacher.setStars(star);
                //性别
                HSSFCell cell5 = row.getCell(5);
                if (cell5 == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                cell5.setCellType(CellType.STRING);
                String sex = cell5.getStringCellValue();
                oexTeacher.setSex(sex);
                // 讲师等级
                HSSFCell cell6 = row.getCell(6);
                if (cell6 == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                cell6.setCellType(CellType.STRING);
                String levelStr = cell6.getStringCellValue();
                OexTeacherLevel level = oexTeacherLevelMapper.getByName(levelStr);
                if (level == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                oexTeacher.setLevelId(level.getId());
                //讲师拔尖类别
                HSSFCell cell7 = row.getCell(7);
                if (cell7 == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                cell7.setCellType(CellType.STRING);
                String topnotch = cell7.getStringCellValue();
                oexTeacher.setTopnotch(topnotch);
                // Majors are optional. An empty or missing column 8 leaves majorId unset.
                String majorIds = new String("");
                //讲师所属专业
                HSSFCell cell8 = row.getCell(8);
                if (cell8 != null) {
                    cell8.setCellType(CellType.STRING);
                    String majorStr = cell8.getStringCellValue();
                    if (!StringUtils.isEmpty(majorStr)) {
                        // Names are split on the 、 separator, and unknown names are dropped.
                        // Example: "A、B、C" with B unknown stores the ids of A and C joined by a
                        // comma.
                        String[] split = majorStr.split("、");
                        for (String s : split) {
                            OexTeacherMajor major = oexTeacherMajorMapper.getByName(s);
                            if (major != null) {
                                majorIds += major.getId();
                                majorIds += ",";
                            }
                        }
                        // The trailing comma is cut only when some id was appended.
                        if (majorIds.length() > 0) {
                            majorIds = majorIds.substring(0, majorIds.length() - 1);
                        }
                    }
                }
                if (!StringUtils.isEmpty(majorIds)) {
                    oexTeacher.setMajorId(majorIds);
                }

                //教授经验
                HSSFCell cell9 = row.getCell(9);
                if (cell9 == null) {
                    failList.add(String.valueOf(i + 1));
                    continue;
                }
                cell9.setCellType(CellType.STRING);
                String experience = cell9.getStringCellValue();
                oexTeacher.setTeachExperience(experience);

                //曾教授课程
                HSSFCell cell10 = row.getCell(10);
                // Column 10 has no null check of its own. A missing cell throws here, before any
                // insert, and the outer catch records the row as failed.
                cell10.setCellType(CellType.STRING);
                String typicalCourse = cell10.getStringCellValue();
                oexTeacher.setTypicalCourse(typicalCourse);

                // order_num takes the current millisecond time, so later imports sort ahead of
                // earlier ones under getAll's descending order_num. Rows inserted within the same
                // millisecond share a value.
                oexTeacher.setOrderNum(System.currentTimeMillis());
                // Imported teachers start hidden, so setStarTeacher returns 0 for them until
                // isHide is changed.
                oexTeacher.setIsHide(1);
                oexTeacher.setCreateTime(new Date());
                //更改上级，三级机构的上级转化为二级
                Result<OceanusChannelOrganizationDTO> oceanusChannelOrganizationDTOResult = channelOrganizationService.selectAllInfoByOrgNo(oexTeacher.getOrgNo());
                if (oceanusChannelOrganizationDTOResult != null && oceanusChannelOrganizationDTOResult.getData() != null) {
                    OceanusChannelOrganizationDTO organizationDTO = oceanusChannelOrganizationDTOResult.getData();
                    if (organizationDTO.getOrgRank() == 3) {
                        oexTeacher.setParentOrgNo(organizationDTO.getParentOrgNo());
                    }
                }
                // The same insert, register-or-lookup, update sequence as insert() follows. The
                // row must exist first so the failure branch can delete it by id.
                oexTeacherMapper.insert(oexTeacher);
                //注册会员
                int exist = chaosCommonUserService.checkUserExist(oexTeacher.getPhone());
                if (exist == 0) {
                    TrainRegisterReq trainRegisterReq = new TrainRegisterReq();
                    trainRegisterReq.setMobile(oexTeacher.getPhone());
                    trainRegisterReq.setName(oexTeacher.getName());
                    trainRegisterReq.setChannelNo("1");
                    trainRegisterReq.setOrgNo(oexTeacher.getOrgNo());
                    try {
                        ChaosUserDTO chaosUserDTO = chaosLoginService.registerByTrain(trainRegisterReq);
                        oexTeacher.setUserId(chaosUserDTO.getUserId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Registration failure removes the inserted row and reports the row
                        // number, but the loop moves on to the next row.
                        oexTeacherMapper.deleteById(oexTeacher.getId());
                        failList.add(String.valueOf(i + 1));
                    }
                }else {
                    ChaosUserDTO chaosUserDTO = chaosCommonUserService.selectByMobile(oexTeacher.getPhone());
                    oexTeacher.setUserId(chaosUserDTO.getUserId());
                }
                //更新用户ID;
                oexTeacherMapper.updateById(oexTeacher);
            } catch (Exception e) {
                // Any other exception in a row is printed and the row reported. Because it is
                // caught, it does not roll back rows already imported.
                e.printStackTrace();
                failList.add(String.valueOf(i + 1));
            }
        }
        return failList;
    }

    @Override
    public int settleCourseHour( Long teacherId ) {
        return oexTeacherMapper.settleCourseHour(teacherId);
    }

    /**
     * Follows or unfollows a teacher on behalf of the user behind the mobile. operate 1 follows
     * and 0 unfollows; any other value changes nothing and still returns success. When the mobile
     * is both a student and a teacher, the student branch is used. Student follows are keyed by
     * student number, and teacher follows by user id.
     */
    @Override
    public Result followTeacher( String mobile, Long teacherId, Integer operate ) {
        OexStudent oexStudent = oexStudentService.getOexStudentByStudentPhone(mobile);
        OexTeacher oexteacher = getOexTeacherByPhone(mobile);
        // Neither identity found is the only case that fails before any operate check.
        if (oexStudent == null && oexteacher == null) {
            return Result.newFailure("关注失败,未查询到用户的学员/讲师信息");
        }
        // A second follow of the same teacher returns a failure message instead of inserting a
        // duplicate row.
        if (oexStudent != null && operate == 1) {
            OexFollowTeacher old = oexFollowTeacherMapper.findByStudentNumberAndTeacherId(teacherId, oexStudent.getStudentNumber());
            if (old != null) {
                return Result.newFailure("您已关注该讲师");
            }
            OexFollowTeacher oexFollowTeacher = new OexFollowTeacher();
            oexFollowTeacher.setUserId(oexStudent.getUserId());
            oexFollowTeacher.setStudentNumber(oexStudent.getStudentNumber());
            oexFollowTeacher.setTeacherId(teacherId);
            oexFollowTeacherMapper.insert(oexFollowTeacher);
        }
        // A teacher follows as a user: the record stores only teacherId and userId, with no
        // student number.
        if (oexStudent == null && oexteacher != null && operate == 1) {
            OexFollowTeacher old = oexFollowTeacherMapper.findByStudentNumberAndUserId(teacherId, oexteacher.getUserId());
            if (old != null) {
                return Result.newFailure("您已关注该讲师");
            }
            OexFollowTeacher oexFollowTeacher = new OexFollowTeacher();
            oexFollowTeacher.setTeacherId(teacherId);
            oexFollowTeacher.setUserId(oexteacher.getUserId());
            oexFollowTeacherMapper.insert(oexFollowTeacher);
        }
        // Unfollowing runs without checking that a follow exists, so unfollowing twice still
        // returns success.
        if (oexStudent != null && operate == 0) {
            oexFollowTeacherMapper.cancelFollow(teacherId, oexStudent.getStudentNumber());
        }
        if (oexStudent == null && oexteacher != null && operate == 0) {
            oexFollowTeacherMapper.cancelTeacherFollow(teacherId, oexteacher.getUserId());
        }
        // Success is returned for every path that reaches here, including an operate value that
        // matched no branch.
        return Result.newSuccess();
    }


    /**
     * Lists teachers of an org matching searchWord, grouped by the first letter of the name's
     * pinyin. For the caller it marks which teachers they already follow. The caller is resolved
     * from the mobile as a student first, then as a teacher.
     */
    @Override
    public Result teacherList( String mobile, String orgNo, String searchWord ) {
        OexStudent oexStudent = oexStudentService.getOexStudentByStudentPhone(mobile);
        OexTeacher oexTeacher = getOexTeacherByPhone(mobile);
        if (oexStudent == null && oexTeacher == null) {
            return Result.newFailure("没有查询到学员/讲师信息");
        }
        // A TreeMap keeps the letter groups in sorted key order in the JSON result.
        Map<String, List<TeacherSearchVO>> map = new TreeMap<>();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // List order within a letter group is the order returned by searchTeacher.
        List<OexTeacher> list = oexTeacherMapper.searchTeacher(orgNo, searchWord);

        log.info("-----teacherList---list=" + JSONObject.toJSONString(list));

        list.forEach(x -> {
            try {
                // Names are converted with the uppercase, toneless format, and characters that are
                // not Chinese are kept as they are. Example: a name whose first syllable converts
                // to "WANG" goes into group "W".
                String group = PinyinHelper.toHanYuPinyinString(x.getName(), format, ",", true).substring(0, 1);
                // Both branches build the same entry. The only difference is whether the group's
                // list already exists or is created here.
                if (map.containsKey(group)) {
                    TeacherSearchVO teacherSearchVO = new TeacherSearchVO();
                    teacherSearchVO.setIsHide(x.getIsHide());
                    teacherSearchVO.setFileUrl(x.getPhoto());
                    teacherSearchVO.setTeacherId(x.getId());
                    teacherSearchVO.setName(x.getName());
                    OexTeacherPosition oexTeacherPosition = oexTeacherPositionMapper.selectById(x.getPositionId());
                    if (oexTeacherPosition != null) {
                        teacherSearchVO.setPosition(oexTeacherPosition.getPosition());
                    }
                    Integer followCount = oexFollowTeacherMapper.followCount(x.getId());
                    teacherSearchVO.setFollowCount(followCount);
                    // Follow status is checked by student number for a student caller and by user
                    // id for a teacher-only caller. One of the two always applies, since the early
                    // return covers the case with neither.
                    if (oexStudent != null) {
                        OexFollowTeacher oexFollowTeacher = oexFollowTeacherMapper.findByStudentNumberAndTeacherId(x.getId(), oexStudent.getStudentNumber());
                        if (oexFollowTeacher != null) {
                            teacherSearchVO.setIsFocus(1);
                        } else {
                            teacherSearchVO.setIsFocus(0);
                        }
                    }
                    if (oexStudent == null && oexTeacher != null) {
                        OexFollowTeacher oexFollowTeacher = oexFollowTeacherMapper.findByStudentNumberAndUserId(x.getId(), oexTeacher.getUserId());
                        if (oexFollowTeacher != null) {
                            teacherSearchVO.setIsFocus(1);
                        } else {
                            teacherSearchVO.setIsFocus(0);
                        }
                    }
                    Integer onlineCount = oexTeacherMapper.getTeacherOnlineCourseCount(x.getId());
                    Integer classCourseCount = oexTeacherMapper.getTeacherClassCourseCount(x.getId());
                    // The course count is online topics plus class courses, both counted by the
                    // mapper.
                    teacherSearchVO.setCourseCount(onlineCount + classCourseCount);
                    map.get(group).add(teacherSearchVO);
                } else {
                    List<TeacherSearchVO> teacherList = new ArrayList<>();
                    TeacherSearchVO teacherSearchVO = new TeacherSearchVO();
                    teacherSearchVO.setIsHide(x.getIsHide());
                    teacherSearchVO.setName(x.getName());
                    teacherSearchVO.setTeacherId(x.getId());
                    teacherSearchVO.setFileUrl(x.getPhoto());
                    OexTeacherPosition oexTeacherPosition = oexTeacherPositionMapper.selectById(x.getPositionId());
                    if (oexTeacherPosition != null) {
                        teacherSearchVO.setPosition(oexTeacherPosition.getPosition());
                    }
                    Integer followCount = oexFollowTeacherMapper.followCount(x.getId());
                    teacherSearchVO.setFollowCount(followCount);
                    Integer onlineCount = oexTeacherMapper.getTeacherOnlineCourseCount(x.getId());
                    Integer classCourseCount = oexTeacherMapper.getTeacherClassCourseCount(x.getId());
                    teacherSearchVO.setCourseCount(onlineCount + classCourseCount);
                    if (oexStudent != null) {
                        OexFollowTeacher oexFollowTeacher = oexFollowTeacherMapper.findByStudentNumberAndTeacherId(x.getId(), oexStudent.getStudentNumber());
                        if (oexFollowTeacher != null) {
                            teacherSearchVO.setIsFocus(1);
                        } else {
                            teacherSearchVO.setIsFocus(0);
                        }
                    }
                    if (oexStudent == null && oexTeacher != null) {
                        OexFollowTeacher oexFollowTeacher = oexFollowTeacherMapper.findByStudentNumberAndUserId(x.getId(), oexTeacher.getUserId());
                        if (oexFollowTeacher != null) {
                            teacherSearchVO.setIsFocus(1);
                        } else {
                            teacherSearchVO.setIsFocus(0);
                        }
                    }
                    teacherList.add(teacherSearchVO);
                    map.put(group, teacherList);
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                // A pinyin format error is only printed, and that teacher is left out of the map.
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
        });
        log.info("-----teacherList---map=" + JSONObject.toJSONString(map));
        return Result.newSuccess(map);
    }

    /**
     * Returns at most 10 teachers for a showcase. Star teachers come first in mapper order: all of
     * them when there are fewer than 10, otherwise the first 9. The remaining slots are filled
     * with non-star teachers ranked by followers, then course count, then the first pinyin letter.
     * Example: 12 stars give 9 stars and 1 other; 4 stars give 4 stars and up to 6 others.
     */
    @Override
    public List<TeacherSearchVO> starTeacherList( String orgNo ) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        List<OexTeacher> initList = oexTeacherMapper.searchTeacher(orgNo, null);
        // Only starTeacher values 1 and 0 are used. A teacher with any other value appears in
        // neither list.
        List<OexTeacher> filterList = initList.stream().filter(x -> x.getStarTeacher() == 1).collect(Collectors.toList());
        Integer starCount = 0;
        List<TeacherSearchVO> result = new ArrayList<>();
        List<TeacherSearchVO> otherResult = new ArrayList<>();
        if (!filterList.isEmpty() && filterList != null && filterList.size() > 0) {
            starCount = filterList.size();
            // Ten or more star teachers are cut to 9, leaving at least one slot for a non-star
            // teacher.
            if (starCount >= 10) {
                for (int i = 0; i < 9; i++) {
                    TeacherSearchVO teacherSearchVO = new TeacherSearchVO();
                    OexTeacher oexTeacher = filterList.get(i);
                    teacherSearchVO.setIsHide(oexTeacher.getIsHide());
                    teacherSearchVO.setName(oexTeacher.getName());
                    teacherSearchVO.setFileUrl(oexTeacher.getPhoto());
                    teacherSearchVO.setTeacherId(oexTeacher.getId());
                    Integer followCount = oexFollowTeacherMapper.followCount(oexTeacher.getId());
                    teacherSearchVO.setFollowCount(followCount);
                    Integer courseCount = oexTeacherMapper.getTeacherCourseCount(oexTeacher.getId());
                    teacherSearchVO.setCourseCount(courseCount);
                    result.add(teacherSearchVO);
                }
            } else {
                for (OexTeacher oexTeacher : filterList) {
                    TeacherSearchVO teacherSearchVO = new TeacherSearchVO();
                    teacherSearchVO.setIsHide(oexTeacher.getIsHide());
                    teacherSearchVO.setName(oexTeacher.getName());
                    teacherSearchVO.setFileUrl(oexTeacher.getPhoto());
                    teacherSearchVO.setTeacherId(oexTeacher.getId());
                    Integer followCount = oexFollowTeacherMapper.followCount(oexTeacher.getId());
                    teacherSearchVO.setFollowCount(followCount);
                    Integer courseCount = oexTeacherMapper.getTeacherCourseCount(oexTeacher.getId());
                    teacherSearchVO.setCourseCount(courseCount);
                    result.add(teacherSearchVO);
                }
            }
        }

        // Non-star entries get a first letter because it is the last sort key below. Star entries
        // are never sorted, so they do not need one.
        List<OexTeacher> otherList = initList.stream().filter(x -> x.getStarTeacher() == 0).collect(Collectors.toList());
        for (OexTeacher oexTeacher : otherList) {
            TeacherSearchVO teacherSearchVO = new TeacherSearchVO();
            teacherSearchVO.setName(oexTeacher.getName());
            teacherSearchVO.setFileUrl(oexTeacher.getPhoto());
            teacherSearchVO.setTeacherId(oexTeacher.getId());
            Integer followCount = oexFollowTeacherMapper.followCount(oexTeacher.getId());
            teacherSearchVO.setFollowCount(followCount);
            Integer courseCount = oexTeacherMapper.getTeacherCourseCount(oexTeacher.getId());
            teacherSearchVO.setCourseCount(courseCount);
            try {
                // The first letter is taken from the same uppercase toneless pinyin used by
                // teacherList.
                teacherSearchVO.setFirstLetter(PinyinHelper.toHanYuPinyinString(oexTeacher.getName(), format, ",", true).substring(0, 1));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            otherResult.add(teacherSearchVO);
        }
        // result holds at most 9 entries here, so at least one slot is always left for others.
        int otherSize = 10 - result.size();
        // Sorting is by follower count descending, then course count descending, then first letter
        // ascending. Two teachers with 5 followers each are ordered by the one with more courses.
        otherResult = otherResult.stream()
                .sorted(Comparator.comparing(TeacherSearchVO::getFollowCount).reversed()
                        .thenComparing(Comparator.comparing(TeacherSearchVO::getCourseCount).reversed())
                        .thenComparing(TeacherSearchVO::getFirstLetter)).collect(Collectors.toList());
        // Fewer candidates than free slots means all of them are added, and the result has fewer
        // than 10 entries.
        if (otherSize > otherResult.size()) {
            for (int i = 0; i < otherResult.size(); i++) {
                result.add(otherResult.get(i));
            }
        } else {
            for (int i = 0; i < otherSize; i++) {
                result.add(otherResult.get(i));
            }
        }
        return result;
    }

    /**
     * Returns one teacher with major names, position and the student caller's follow flag. Unlike
     * teacherList, a caller who is not a student always gets isFocus 0.
     */
    @Override
    public Result teacherDetail( String mobile, String teacherId ) {
        OexStudent oexStudent = oexStudentService.getOexStudentByStudentPhone(mobile);
        OexTeacher oexTeacher = oexTeacherMapper.selectById(teacherId);
        // Major names come from one batch query over all ids. Their order and count follow what
        // getMajorByIds returns.
        if (oexTeacher != null) {
            String majorId = oexTeacher.getMajorId();
            if (!StringUtils.isEmpty(majorId)) {
                String[] majorIds = majorId.split(",");
                List<String> majorList = new ArrayList<>(majorIds.length);
                Collections.addAll(majorList, majorIds);
                List<String> majorByIds = oexTeacherMajorMapper.getMajorByIds(majorList);
                if (majorByIds != null && !majorByIds.isEmpty()) {
                    StringBuffer majorName = new StringBuffer();
                    for (String major : majorByIds) {
                        majorName.append(major).append(",");
                    }
                    majorName.deleteCharAt(majorName.length() - 1);
                    oexTeacher.setTeacherMajorName(majorName.toString());
                }
            }
        }
        OexTeacherPosition oexTeacherPosition = oexTeacherPositionMapper.selectById(oexTeacher.getPositionId());

        if (oexTeacherPosition != null) {
            oexTeacher.setPosition(oexTeacherPosition.getPosition());
        }

        // Follow status is looked up by student number only.
        if (oexStudent != null) {
            OexFollowTeacher oexFollowTeacher = oexFollowTeacherMapper.findByStudentNumberAndTeacherId(oexTeacher.getId(), oexStudent.getStudentNumber());
            if (oexFollowTeacher != null) {
                oexTeacher.setIsFocus(1);
            } else {
                oexTeacher.setIsFocus(0);
            }
        } else {
            oexTeacher.setIsFocus(0);
        }
        return Result.newSuccess(oexTeacher);
    }

    /**
     * Lists the teachers the caller follows. The user id is taken from the student record when one
     * exists, otherwise from the teacher record.
     */
    @Override
    public Result followTeacherList( String mobile ) {
        OexStudent oexStudent = oexStudentService.getOexStudentByStudentPhone(mobile);
        OexTeacher me = getOexTeacherByPhone(mobile);
        // getByUserId keys on user id, for both student and teacher follows.
        List<OexFollowTeacher> followList = oexFollowTeacherMapper.getByUserId(oexStudent == null ? me.getUserId() : oexStudent.getUserId());
        List<TeacherSearchVO> result = new ArrayList<>();
        followList.forEach(x -> {
            OexTeacher oexTeacher = oexTeacherMapper.selectById(x.getTeacherId());
            // Follow records pointing at a teacher id with no row are skipped.
            if (oexTeacher != null) {
                TeacherSearchVO teacherSearchVO = new TeacherSearchVO();
                teacherSearchVO.setIsHide(oexTeacher.getIsHide());
                teacherSearchVO.setTeacherId(oexTeacher.getId());
                teacherSearchVO.setName(oexTeacher.getName());
                // Every listed teacher is marked as followed, since the list comes from the
                // caller's own follow records.
                teacherSearchVO.setIsFocus(1);
                teacherSearchVO.setFileUrl(oexTeacher.getPhoto());
                Integer followCount = oexFollowTeacherMapper.followCount(x.getTeacherId());
                teacherSearchVO.setFollowCount(followCount);
                Integer onlineCount = oexTeacherMapper.getTeacherOnlineCourseCount(x.getTeacherId());
                Integer classCourseCount = oexTeacherMapper.getTeacherClassCourseCount(x.getTeacherId());
                teacherSearchVO.setCourseCount(onlineCount + classCourseCount);
                result.add(teacherSearchVO);
            }
        });
        return Result.newSuccess(result);
    }

    /**
     * Swaps the display order of two teachers. The from-teacher takes the to-order and the
     * to-teacher takes the from-order; e.g. A with 100 and B with 200 become A with 200 and B with
     * 100. rollbackFor Exception makes the two updates commit or roll back together.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void changeOrder( ChangeOrderReq param ) {
        // Fresh entities carry only id and orderNum, so under the default field strategy
        // updateById changes order_num alone. The order values come from the request and are not
        // re-read from the table.
        OexTeacher oexTeacher = new OexTeacher();
        oexTeacher.setId(param.getFromId());
        oexTeacher.setOrderNum(param.getToOrderNum());

        OexTeacher oexTeacher1 = new OexTeacher();
        oexTeacher1.setId(param.getToId());
        oexTeacher1.setOrderNum(param.getFromOrderNum());
        oexTeacherMapper.updateById(oexTeacher);
        oexTeacherMapper.updateById(oexTeacher1);
    }

    /**
     * 初始化讲师的排序值
     */
    @Override
    public void initTeacherOrderNum() {
        // selectByMap with an empty map applies no condition, so every teacher row is renumbered,
        // including deleted ones.
        List<OexTeacher> oexTeachers = oexTeacherMapper.selectByMap(new HashMap<>());
        for (OexTeacher oexTeacher : oexTeachers) {
            // The value is the current millisecond time. Teachers handled later get larger values
            // and so list first under descending order_num.
            oexTeacher.setOrderNum(System.currentTimeMillis());
            try {
                // The 1 ms pause keeps consecutive teachers from getting the same order value. An
                // interrupt is only printed and the loop continues.
                TimeUnit.MILLISECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            oexTeacherMapper.updateById(oexTeacher);
        }
    }

    /**
     * Star status can be changed only for a teacher whose stored row is not hidden. A hidden
     * teacher returns 0 with no write. Otherwise the caller's entity is written by id.
     */
    @Override
    public int setStarTeacher( OexTeacher oexTeacher ) {
        OexTeacher teacher = oexTeacherMapper.selectById(oexTeacher.getId());
        // The stored row is read so the hide check uses the saved value rather than the incoming
        // one.
        if (teacher.getIsHide() == 1) {
            return 0;
        } else {
            return oexTeacherMapper.updateById(oexTeacher);
        }
    }

    /**
     * Builds the teacher's class teaching records and fills derived fields for each. It then
     * returns one page cut in memory. The total is the full record count before paging.
     */
    @Override
    public Result<TeacherTrainResult> trainTeachRecord( Long id, Integer currentPage, Integer pageSize ) {
        Map<Long, String> classStateMap = ClassStateEnum.getClassStateMap();
        //mapper查询出班级集合
        List<TeacherTrainTeachRecordVO> recordVOList = oexTeacherMapper.teachRecord(id);
        for (TeacherTrainTeachRecordVO recordVO : recordVOList) {
            // A null or empty score is shown as 无.
            if (recordVO.getScore() == null || "".equals(recordVO.getScore())) {
                recordVO.setScore("无");
            }
            // The student count is queried once per record, so the cost grows with the teacher's
            // class count.
            int studentCount = oexTrainStudentMapper.getStudentCountByTrainId(recordVO.getTrainId());
            recordVO.setStudentCount(studentCount);
            // Both time ranges are written as "start~end" with full date-time on each side.
            recordVO.setDuration(DateUtils.formate(recordVO.getClassStartTime(), "yyyy-MM-dd HH:mm:ss") + "~" + DateUtils.formate(recordVO.getClassEndTime(), "yyyy-MM-dd HH:mm:ss"));
            recordVO.setTeachTime(DateUtils.formate(recordVO.getTeachStartTime(), "yyyy-MM-dd HH:mm:ss") + "~" + DateUtils.formate(recordVO.getTeachEndTime(), "yyyy-MM-dd HH:mm:ss"));
            // The train type label comes from ClassStateEnum's map keyed by trainTypeId. An id
            // missing from the map leaves the label null.
            recordVO.setTrainType( classStateMap.get(recordVO.getTrainTypeId()) );
        }
        TeacherTrainResult teacherTrainResult = new TeacherTrainResult();
        // Paging happens after all records are loaded and enriched, so every record is processed
        // even when only one page is returned.
        teacherTrainResult.setTotal(recordVOList.size());
        teacherTrainResult.setRecords(MemoryPagination.pagination(recordVOList, currentPage, pageSize));

        return Result.newSuccess(teacherTrainResult);
    }

    /**
     * Collects statistics for each of the teacher's online topics: finishes, views, revisit ratio,
     * subscriptions, PV/UV, types and preheat gap. It then returns one page cut in memory, with
     * the total taken before paging.
     */
    @Override
    public TeacherShopVO onlineShop( Long teacherId, Integer currentPage, Integer pageSize ) {
        TeacherShopVO teacherShopVO = new TeacherShopVO();
        //1、通过教师id查询专题集合
        List<OexOnlineTrain> trainList = oexTeacherMapper.getTeacherOnlineTrain(teacherId);
        // A Date built from a time difference is an instant near the epoch. Formatting it in the
        // server's zone would add that zone's offset. HH wraps at 24 hours, so a 25-hour gap shows
        // 01:00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        List<ShopCourseVO> shopCourseVOS = new ArrayList<>();
        //非线程安全，每次调用获取新的数据
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);

        for (OexOnlineTrain oexOnlineTrain : trainList) {
            // Four separate counts are queried per topic before the view object is built.
            int finish = oexTrainProgramMapper.finishTrainCount(oexOnlineTrain.getId());
            int viewCount = oexTrainProgramMapper.viewCount(oexOnlineTrain.getId());
            int repeatViewCount = oexTrainProgramMapper.repeatViewCount(oexOnlineTrain.getId());
            int subCount = oexOnlineTrainMapper.getOnlineTrainSubscribeCount(oexOnlineTrain.getId());

            ShopCourseVO shopCourseVO = new ShopCourseVO();
            // Zero views give "0%" directly, avoiding a float division by zero.
            if (viewCount == 0) {
                shopCourseVO.setRevisit("0%");
            } else {
                // The revisit ratio is repeatViewCount / viewCount * 100, with at most two
                // fraction digits. Example: 3 repeat views of 7 gives 42.857… and is shown as
                // "42.86%".
                String repeatViewRatio = numberFormat.format((float) repeatViewCount / (float) viewCount * 100);
                shopCourseVO.setRevisit(repeatViewRatio+"%");
            }
            shopCourseVO.setTrainId(oexOnlineTrain.getId());
            shopCourseVO.setFinishCount(finish);
            shopCourseVO.setSubscribeCount(subCount);
            shopCourseVO.setCourseName(oexOnlineTrain.getName());
            // Formats the millisecond gap between createTime and preheatTime with the HH:mm:ss
            // pattern (in GMT, so a gap of 0 shows 00:00:00). createTime must be non-null whenever
            // preheatTime is set.
            if (oexOnlineTrain.getPreheatTime() != null) {
                String format = sdf.format(new Date(oexOnlineTrain.getPreheatTime().getTime() - oexOnlineTrain.getCreateTime().getTime()));
                shopCourseVO.setPreheatTime(format);
            }
            shopCourseVO.setVisible(oexOnlineTrain.getVisible());
            shopCourseVO.setPV(onlineTrainAccessMapper.getCoursePV(oexOnlineTrain.getId()));
            shopCourseVO.setUV(onlineTrainAccessMapper.getCourseUV(oexOnlineTrain.getId()));
            shopCourseVO.setThumbnail(oexOnlineTrain.getThumbnail());
            shopCourseVO.setScore(oexOnlineTrain.getScore());
            shopCourseVO.setCollectCount(oexOnlineTrain.getCollection());
            shopCourseVO.setShareCount(oexOnlineTrain.getShared());
            shopCourseVO.setPublishTime(oexOnlineTrain.getPublishTime());
            shopCourseVO.setStatus(oexOnlineTrain.getPublishState());
            List<OnlineTrainTypeDTO> trainTypeList = oexOnlineTrainMapper.getOnlineTrainType(oexOnlineTrain.getId());
            // Type names are joined with 、 and the trailing separator is cut only when at least
            // one type exists. A topic with no types gets an empty name.
            String type = "";
            for(OnlineTrainTypeDTO onlineTrainTypeDTO : trainTypeList){
                type += onlineTrainTypeDTO.getName()+"、";
            }
            if(type.length() > 0){
                type = type.substring(0,type.length()-1);
            }
            shopCourseVO.setCourseTypeName(type);
            shopCourseVO.setTrainTypeDTOList(trainTypeList);

            shopCourseVOS.add(shopCourseVO);
        }
        // The total is the number of topics before paging.
        teacherShopVO.setTotal(trainList.size());
        List<ShopCourseVO> resultList = MemoryPagination.pagination(shopCourseVOS, currentPage, pageSize);
        teacherShopVO.setDataList(resultList);

        return teacherShopVO;
    }

    /**
     * Returns the profile of the non-deleted teacher bound to userId. It carries the follower
     * count, finished-training course hours, position and level, but not the class or online-topic
     * counts that baseInfo adds.
     */
    @Override
    public OexTeacher myInfo( String userId ) {
        QueryWrapper<OexTeacher> teacherQueryWrapper = new QueryWrapper<>();
        teacherQueryWrapper.eq("deleted_id", "0");
        teacherQueryWrapper.eq("user_id", userId);
        // selectOne expects at most one match. More than one non-deleted teacher with the same
        // user id makes MyBatis-Plus throw.
        OexTeacher oexTeacher = oexTeacherMapper.selectOne(teacherQueryWrapper);
        //粉丝数
        Integer followCount = oexFollowTeacherMapper.followCount(oexTeacher.getId());
        oexTeacher.setFollowerCount(followCount);
        QueryWrapper<OexTrainTeacher> trainTeacherQueryWrapper = new QueryWrapper<>();
        trainTeacherQueryWrapper.eq("teacher_id", oexTeacher.getId());

        //1、课程授课,获取课程培训方案
        List<OexTrainTeacher> oexTrainTeachers = trainTeacherMapper.selectList(trainTeacherQueryWrapper);
        // courseHour is summed the same way as in baseInfo: course hours of linked trainings whose
        // id is among the finished ones.
        List<Long> trainIds = oexOnlineTrainMapper.selectFinishTrain();
        Integer courseHour =0;
        for (OexTrainTeacher oexTrainTeacher:oexTrainTeachers) {
            if(trainIds.contains(oexTrainTeacher.getTrainId())){
                OexTrainProgram oexTrainProgram = oexTrainProgramMapper.selectById(oexTrainTeacher.getTrainId());
                courseHour+=Integer.valueOf(oexTrainProgram.getCourseHour());
            }
        }
        oexTeacher.setCourseHour(courseHour);

        OexTeacherPosition oexTeacherPosition = oexTeacherPositionMapper.selectById(oexTeacher.getPositionId());
        if (oexTeacherPosition != null) {
            oexTeacher.setPosition(oexTeacherPosition.getPosition());
        }
        OexTeacherLevel oexTeacherLevel = oexTeacherLevelMapper.selectById(oexTeacher.getLevelId());
        if (oexTeacherLevel != null) {
            oexTeacher.setLevel(oexTeacherLevel.getLevel());
        }
        return oexTeacher;
    }

    /**
     * Returns simple info for the org's teachers at the level id held in companyTeacher. Any of
     * them without a supervisor id first gets a supervisor record built from the teacher row.
     * Records are batch-inserted and the list re-read, so the result carries the new supervisor
     * ids. rollbackFor Exception makes the batch insert roll back with any failure.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<OexTeacherSimpleInfo> oexTeacherByLevel(String orgNo){
        Long companyTeacher = 19L;
        List<OexTeacherSimpleInfo> oexTeacherSimpleInfoByLevelId = oexTeacherMapper.getOexTeacherSimpleInfoByLevelId(companyTeacher,orgNo);
        if(oexTeacherSimpleInfoByLevelId!=null && !oexTeacherSimpleInfoByLevelId.isEmpty()){
            List<OexSupervisor> supervisorslist2BatchAdd = new ArrayList<>();
            for(OexTeacherSimpleInfo simpleInfo:oexTeacherSimpleInfoByLevelId){
                // Teachers that already have a supervisor id are left alone, so repeated calls do
                // not create duplicates for them.
                if(simpleInfo.getSupervisorId()==null){
                    OexSupervisor oexSupervisor = new OexSupervisor();
                    String gender = "男";
                    OexTeacher oexTeacher = oexTeacherMapper.selectById(simpleInfo.getTeacherId());
                    oexSupervisor = new OexSupervisor();
                    oexSupervisor.setCreateBy("讲师转班主任");
                    // Sex is mapped from the teacher's text: the value 男 becomes "M", and anything
                    // else, null included, becomes "F".
                    oexSupervisor.setSex(gender.equals(oexTeacher.getSex())?"M":"F");
                    oexSupervisor.setOrgName(oexTeacher.getOrgName());
                    oexSupervisor.setOrgNo(oexTeacher.getOrgNo());
                    oexSupervisor.setParentOrgNo(oexTeacher.getParentOrgNo());
                    oexSupervisor.setName(oexTeacher.getName());
                    oexSupervisor.setAppUserId(oexTeacher.getUserId());
                    oexSupervisor.setMobile(oexTeacher.getPhone());
                    oexSupervisor.setCreateTime(new Date());
                    supervisorslist2BatchAdd.add(oexSupervisor);
                }
            }
            // The re-query runs only when something was inserted. Otherwise the first result is
            // returned as is.
            if(supervisorslist2BatchAdd.size()>0){
                oexSupervisorMapper.batchAdd(supervisorslist2BatchAdd);
                oexTeacherSimpleInfoByLevelId = oexTeacherMapper.getOexTeacherSimpleInfoByLevelId(companyTeacher,orgNo);
            }

        }

        return oexTeacherSimpleInfoByLevelId;
    }
}
