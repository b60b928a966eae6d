/*
 * Declares operations on online trainings. These cover CRUD, ordering, publishing, a sortable
 * "hot" list, course tests and their questions, access recording, learning progress and purchase
 * or payment overviews. Several queries come in pairs that take the same request: one form returns
 * a Result and the other returns a plain List. The pairs are the training overview, the learning
 * data, the purchase overview, and the paid-student list with its download variant.
 */
package com.garrovik.train.service;

import com.entity.response.Result;
import com.garrovik.train.dto.CourseTestDTO;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.OnlineTrainHotReq;
import com.garrovik.train.dto.req.OnlineTrainLearnDataReq;
import com.garrovik.train.dto.req.OnlineTrainListReq;
import com.garrovik.train.dto.req.OnlineTrainOverviewReq;
import com.garrovik.train.dto.req.OnlineTrainReq;
import com.garrovik.train.dto.req.RateOfLearnReq;
import com.garrovik.train.dto.train.OnlineTrainDetailDTO;
import com.garrovik.train.dto.train.OnlineTrainLearnData;
import com.garrovik.train.dto.train.OnlineTrainListPageDTO;
import com.garrovik.train.dto.train.OnlineTrainOverview;
import com.garrovik.train.dto.train.OnlineTrainPurchaseOverview;
import com.garrovik.train.entity.OexExamQuestion;
import com.garrovik.train.entity.OexOnlineTrainAccess;
import com.garrovik.train.entity.vo.PayStudentVO;

import java.util.List;

public interface OexOnlineTrainService {

    /**
     * insert returns a Long, while update and delete return int.
     */
    Long insert(OnlineTrainReq req);

    int update(OnlineTrainReq req);

    OnlineTrainDetailDTO findOne(Long id);

    int delete(Long id);

    OnlineTrainListPageDTO list(OnlineTrainListReq req);

    /**
     * changeOrder and changeOnlineTrainHotSort both take a ChangeOrderReq. The first returns
     * nothing and the second returns a Result.
     */
    void changeOrder(ChangeOrderReq req);

    Result publishToggle(Long id);

    Result addOnlineTrainHot(OnlineTrainHotReq req);

    Result deleteOnlineTrainHot(Long id);

    Result listOnlineTrainHot();

    Result changeOnlineTrainHotSort(ChangeOrderReq req);

    void saveCourseTest(CourseTestDTO courseTest);

    /**
     * Returns entity objects for a course's questions directly, not wrapped in a Result.
     */
    List<OexExamQuestion> getCourseQuestion(Long courseId);

    void accessOnlineTrain(OexOnlineTrainAccess oexOnlineTrainAccess);

    Result getOnlineTrainOverview(OnlineTrainOverviewReq req);

    List<OnlineTrainOverview> getOnlineTrainOverviews(OnlineTrainOverviewReq req);

    Result rateOfLearn(RateOfLearnReq req);

    Result getOnlineTrainLearnData(OnlineTrainLearnDataReq req);

    List<OnlineTrainLearnData> getOnlineTrainLearnDataList(OnlineTrainLearnDataReq req);

    Result getOnlineTrainLearningRecord(String userId);

    Result onlineTrainPurchaseList(OnlineTrainOverviewReq req);

    List<OnlineTrainPurchaseOverview> getOnlineTrainPurchaseOverviews(OnlineTrainOverviewReq req);

    /**
     * payStudentDownloadList takes the same four filters without pageNum and pageSize and returns
     * PayStudentVO rows as a List.
     */
    Result payStudentList(Long trainId, String status, String studentName, String mobile, Integer pageNum, Integer pageSize);

    List<PayStudentVO> payStudentDownloadList(Long trainId, String status, String studentName, String mobile);
}
