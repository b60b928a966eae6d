package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.req.TrainBannerReq;
import com.garrovik.train.entity.OexTrainBanner;
import com.garrovik.train.entity.vo.BannerListReq;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * banner
 */
public interface OexTrainBannerMapper extends BaseMapper<OexTrainBanner> {

	/**
	 * 获取banner列表
	 * @param param 参数
	 * @return list
	 */
	List<TrainBannerReq> getTrainBannerList(@Param("param") BannerListReq param);

}
