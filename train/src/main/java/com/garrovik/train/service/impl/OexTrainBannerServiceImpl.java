/*
 * Manages training banners. Creation stamps an order number, and listing is paged with PageHelper
 * over a mapper query. Reordering swaps the order numbers of two banners, and publishToggle flips
 * a banner's publish state while capping how many banners can be published. All writes go through
 * OexTrainBannerMapper by id. changeOrder is the only transactional method, so its two updates
 * succeed or fail together.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.entity.response.Result;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.TrainBannerReq;
import com.garrovik.train.entity.OexTrainBanner;
import com.garrovik.train.entity.vo.BannerListReq;
import com.garrovik.train.mapper.OexTrainBannerMapper;
import com.garrovik.train.service.OexTrainBannerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OexTrainBannerServiceImpl implements OexTrainBannerService {

    @Autowired
    private OexTrainBannerMapper oexTrainBannerMapper;


    /**
     * 创建信息
     * @param param 参数
     * @return 成功数
     */
    @Override
    public int insert(OexTrainBanner param) {
        // The creation time in milliseconds serves as the initial order number. A banner added
        // later therefore gets a larger value than earlier ones, and changeOrder can later swap
        // these numbers.
        param.setOrderNum(System.currentTimeMillis());
        return oexTrainBannerMapper.insert(param);
    }

    /**
     * 更新信息
     * @param param 参数
     * @return 成功数
     */
    @Override
    public int update(OexTrainBanner param) {
        return oexTrainBannerMapper.updateById(param);
    }

    /**
     * 查询信息
     * @param id id
     * @return 信息
     */
    @Override
    public OexTrainBanner findOne(Long id) {
        return oexTrainBannerMapper.selectById(id);
    }

    @Override
    public int delete(Long id) {
        // Unlike the teacher services, this removes the row with deleteById instead of updating
        // it.
        return oexTrainBannerMapper.deleteById(id);
    }

    @Override
    public PageInfo<TrainBannerReq> bannerList(BannerListReq param){
        // PageHelper applies these page settings to the next query on this thread, so startPage
        // must run immediately before getTrainBannerList. PageInfo.of then reads the page totals
        // from the returned list.
        PageHelper.startPage(param.getCurrentPage(), param.getPageSize()); //设置分页参数
        List<TrainBannerReq> trainBannerList = oexTrainBannerMapper.getTrainBannerList(param);
        PageInfo<TrainBannerReq> of = PageInfo.of(trainBannerList);
        return of;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void changeOrder(ChangeOrderReq param) {
        // Each banner takes the other's order number as sent in the request, and the stored values
        // are not re-read first. For example, fromId 3 with fromOrderNum 100 and toId 5 with
        // toOrderNum 200 leave banner 3 at 200 and banner 5 at 100.
        OexTrainBanner from = new OexTrainBanner();
        from.setId(param.getFromId());
        from.setOrderNum(param.getToOrderNum());
        OexTrainBanner to = new OexTrainBanner();
        to.setId(param.getToId());
        to.setOrderNum(param.getFromOrderNum());
        // Only id and orderNum are set, so with MyBatis-Plus's default handling of null fields the
        // other columns stay unchanged. rollbackFor makes a failure in the second update undo the
        // first.
        oexTrainBannerMapper.updateById(from);
        oexTrainBannerMapper.updateById(to);
    }

    @Override
    public Result publishToggle(Long id) {
        OexTrainBanner oexTrainBanner = oexTrainBannerMapper.selectById(id);
        Integer open = 1;
        if (oexTrainBanner == null){
            return Result.newFailure("banner不存在");
        }
        // The cap is checked only when publishing a banner whose state is not 1; unpublishing is
        // always allowed. With 8 or more banners already published (a count above 7) the request
        // fails, while a count of 7 lets an eighth through.
        if (!open.equals(oexTrainBanner.getPublishState())){
            QueryWrapper<OexTrainBanner> wrapper = new QueryWrapper<>();
            wrapper.eq("publish_state",1);
            Integer integer = oexTrainBannerMapper.selectCount(wrapper);
            Integer publishLimit = 7;
            if (integer > publishLimit){
                return Result.newFailure("banner图至多发布8张");
            }
        }
        if (oexTrainBanner != null) {
            // Math.abs(state - 1) flips 1 to 0 and 0 to 1, and the whole entity is then written
            // back by id.
            oexTrainBanner.setPublishState(Math.abs(oexTrainBanner.getPublishState() - 1));
            oexTrainBannerMapper.updateById(oexTrainBanner);
        }
       return Result.newSuccess();
    }

}
