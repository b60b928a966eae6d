package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.train.dto.req.SignListReq;
import com.garrovik.train.dto.req.StudyIsMemberReq;
import com.garrovik.train.dto.req.StudySignInfoReq;
import com.garrovik.train.dto.req.TrainSignReq;
import com.garrovik.train.dto.train.SignListDTO;
import com.garrovik.train.dto.train.StudyMember;
import com.garrovik.train.entity.OexTrainStudy;

import java.util.List;

/**
 * 学习情况
 */
public interface OexTrainStudyService {

    /**
     * Returns an int count rather than a Result like the other sign-related calls.
     */
    int signin(TrainSignReq trainSignReq);

    /**
     * 签退：返回更新条数，或 SignInfoEnum 中的错误码
     */
    int signout(TrainSignReq trainSignReq);

    /**
     * Get the OexTrainStudy.
     *
     * @param id the id of the entity
     * @return the entity
     */
    OexTrainStudy findOne(Long id);

    /**
     * Get all the OexTrainStudy.
     *
     * @param page     the pagination information
     * @param oexTrainStudy the filter criteria
     * @return the list of entities
     */
    Page<OexTrainStudy> getAll(Page<?> page, OexTrainStudy oexTrainStudy);

    /**
     * delete the OexTrainStudy.
     *
     * @param id the id of the entity
     */
    int delete(Long id);

    /**
     * Paged Result for display; downloadTrainListByTrainId takes the same request but returns a
     * plain list.
     */
    Result trainListByTrainId(SignListReq signListReq);

    List<SignListDTO> downloadTrainListByTrainId(SignListReq signListReq);

    StudyMember isStudyMember(StudyIsMemberReq user);

    Result getSignInfo(StudySignInfoReq studySignInfoReq);

    /**
     * Shares SignListReq with the download method and also returns SignListDTO rows.
     */
    List<SignListDTO> getSignExcel(SignListReq signListReq);
}
