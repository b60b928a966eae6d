package com.garrovik.train.service;

import com.entity.response.Result;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.TrainBannerReq;
import com.garrovik.train.entity.OexTrainBanner;
import com.garrovik.train.entity.vo.BannerListReq;

/**
 * bannerList returns a PageInfo of TrainBannerReq, a request type, rather than of the
 * OexTrainBanner entity.
 */
public interface OexTrainBannerService {

    int insert(OexTrainBanner trainBanner);

    int update(OexTrainBanner trainBanner);

    OexTrainBanner findOne(Long trainBannerId);

    /**
     * delete and publishToggle take only the id; the target publish state is not a parameter.
     */
    int delete(Long trainBannerId);

    /**
     * 描述 查询培训banner列表
     * @param bannerListReq  培训banner基础信息
     * @return 分页
     */

    PageInfo<TrainBannerReq> bannerList(BannerListReq bannerListReq);

    /**
     * 描述 修改排序
     * @param changeOrderReq 改变排序基础信息
     */
    void changeOrder(ChangeOrderReq changeOrderReq);

    /**
     * 描述 发布/取消发布
     * @param trainBannerId 培训banner id
     */
    Result publishToggle(Long trainBannerId);
}
