/*
 * Serves front-end endpoints under /a for training camps, course footprints, favourites, course
 * lists and details, materials, ratings, share and play counters, comments, live-stream lookup and
 * subscriptions. Nearly every handler returns the service's own Result unchanged, so the status
 * and messages come from OexTrainProgramService. The exception is teacherOnlineTrain, which wraps
 * the service's return value in a success Result itself. Several handlers share a Java name with
 * different parameter types, and Spring routes each one by its mapping annotation, not by its
 * name.
 */
package com.garrovik.train.controller.front;

import com.entity.response.Result;
import com.garrovik.train.dto.req.OnlineTracksReq;
import com.garrovik.train.dto.req.OnlineTrainCollectionReq;
import com.garrovik.train.dto.req.TrainInfoReq;
import com.garrovik.train.dto.req.front.DeleteCollectionReq;
import com.garrovik.train.dto.req.front.FrontAddCommentReq;
import com.garrovik.train.dto.req.front.FrontAddScoreReq;
import com.garrovik.train.dto.req.front.FrontOnlineTrainReq;
import com.garrovik.train.dto.req.front.FrontTeacherOnlineTrainReq;
import com.garrovik.train.dto.req.front.FrontTrainDetailReq;
import com.garrovik.train.dto.req.front.FrontTrainInfoReq;
import com.garrovik.train.dto.train.front.FrontOnlineTrainSimpleDTO;
import com.garrovik.train.dto.train.front.LiveBroadcastDTO;
import com.garrovik.train.dto.train.front.OnlineTrainSubscribeDTO;
import com.garrovik.train.service.OexTrainProgramService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/a")
public class TrainProgramController {

    /**
     * This is the single dependency; every handler in the class delegates to it.
     */
    @Autowired
    private OexTrainProgramService oexTrainProgramService;

    /**
     *   训练营列表
     */
    @GetMapping("/trainingCamp/{id}")
    public Result trainingCamp(@PathVariable("id") String userId){
        // The path segment is treated as a user id string and forwarded unchanged.
        return oexTrainProgramService.trainingCampList(userId);
    }

    @PostMapping("/trainInfoList")
    public Result trainInfoList(@RequestBody TrainInfoReq param){
        return  oexTrainProgramService.trainInfoList(param);
    }

    @GetMapping("/trainTracks/{id}")
    public Result trainTracks(@PathVariable("id") String userId){

        return oexTrainProgramService.trainTracks(userId);
    }

    /**
     *  添加训练营足迹
     */
    @PostMapping("/trainTracks/add")
    public Result addTrainTracks(@RequestBody OnlineTracksReq param){
        return oexTrainProgramService.addTracks(param);
    }

    /**
     *  添加训练营的收藏论道
     */
    @PostMapping("/collection/add")
    public Result addMyCollection(@RequestBody OnlineTrainCollectionReq param){
        return oexTrainProgramService.addCollection(param);
    }

    /**
     *  论道收藏列表
     */
    @GetMapping("/collection/{id}")
    public Result addMyCollection(@PathVariable("id")String param){
        // This overloads the POST handler of the same name; despite the name, it serves the GET
        // that lists a user's favourites by the id in the path.
        return oexTrainProgramService.MyCollection(param);
    }

    /**
     *  删除论道收藏列表
     */
    @PostMapping("/collection/delete")
    public Result delMyCollection(@RequestBody DeleteCollectionReq param){
        return oexTrainProgramService.deleteCollectionById(param);
    }



    @GetMapping("/typeList")
    public Result typeList(String userId){

        // The userId comes from an optional query parameter, so it is null when the client leaves
        // it out.
        return  oexTrainProgramService.typeList(userId);
    }


    /**
     * 前台 论道 课程列表(新)
     */
    @PostMapping("/onlineTrainList")
    public Result typeList(@RequestBody FrontOnlineTrainReq param){

        // This shares its Java name with the GET typeList above, but it is mapped to POST
        // /onlineTrainList and takes a JSON body.
        return  oexTrainProgramService.trainList(param);
    }

    /**
     *   热门论道课程
     */
    @GetMapping("/onlineTrainHotList")
    public Result hotList(){
        return oexTrainProgramService.hotList();
    }

    /**
     *  论道课程详情
     */
    @PostMapping("/onlineTrainDetail")
    public Result onlineTrainDetail(@RequestBody FrontTrainDetailReq param){
        return oexTrainProgramService.onlineTrainDetail(param);
    }

    /**
     *  根据论道课程 获取课程资料
     */
    @GetMapping("/onlineTrainMaterial/{id}")
    public Result onlineTrainMaterial(@PathVariable("id")Long id){

        return oexTrainProgramService.onlineTrainMaterial(id);
    }

    /**
     *  用户对论道 进行评星
     */
    @PostMapping("/addScore")
    public Result addScore(@RequestBody FrontAddScoreReq param){

        return oexTrainProgramService.addScore(param);
    }


    /**
     *   系统对论道课程增加分享
     */
    @GetMapping("/addShareTimes/{id}")
    public Result addShareTimesByTrainId(@PathVariable("id")Long id){

        // Only the course id reaches the service, and the counter change is triggered by a GET
        // request.
        return oexTrainProgramService.addShareTimesByTrainId(id);
    }


    /**
     *  查询论道课评论列表
     * @param id  论道课课程ID
     */
    @GetMapping("/onlineTrainComment/{id}")
    public Result onlineTrainComment(@PathVariable("id") Long id){

        // This GET overload reads the comments for a course, while the POST overload below adds
        // one.
        return oexTrainProgramService.getOnlineTrainComment(id);

    }
    /**
     *  为论道课添加一个评论
     */
    @PostMapping("/onlineTrainComment/add")
    public Result onlineTrainComment(@RequestBody FrontAddCommentReq param){
        return oexTrainProgramService.addComment(param);
    }

    /**
     *  论道课程学习后根据课程ID增加学习次数
     */
    @GetMapping("/addPlayTimes/{id}")
    public Result addPlayTimes(@PathVariable("id") Long id){

        // Like the share counter, this increment is driven by a GET carrying only the course id.
        return oexTrainProgramService.addPlayTimes(id);
    }
    /**
     *  根据讲师取论道课程
     */
    @PostMapping("/onlineTrainInfoByTeacher")
    public Result onlineTrainInfoByTeacher(@RequestBody FrontTrainInfoReq param){

        return oexTrainProgramService.onlineTrainInfoByTeacher(param);
    }

    /**
     *  根据课程名称取课程内容
     */
    @PostMapping("/onlineTrainInfoByName")
    public Result onlineTrainInfoByName(@RequestBody FrontOnlineTrainSimpleDTO param){

        // Only the name and delete state are taken from the body; every other field of the DTO is
        // ignored.
        return oexTrainProgramService.getOnlineTrainByName( param.getName(), param.getDeleteState());
    }


    /**
     *  直播课程查询直播路径
     */
    @PostMapping("/liveBroadcastUrl")
    public Result liveBroadcastUrl(@RequestBody LiveBroadcastDTO param){

        return oexTrainProgramService.getLiveBroadcast(param);
    }


    /**
     *  课程订阅
     */
    @PostMapping("/onlineTrainSubscribe")
    public Result onlineTrainSubscribe(@RequestBody OnlineTrainSubscribeDTO param){
        return oexTrainProgramService.onlineTrainSubscribe(param);
    }

    /**
     *  我的预约课程列表
     */
    @PostMapping("/trainSubscribe")
    public Result trainSubscribe(@RequestBody OnlineTrainSubscribeDTO id){

        // Although the parameter is named id, the whole subscription DTO is passed to the service
        // to pick the user.
        return oexTrainProgramService.getOnlineTrainSubscribeByUser(id);
    }


    /**
     * 查询课程讲师课程列表
     */
    @PostMapping("/teacherOnlineTrain")
    public Result teacherOnlineTrain(@RequestBody FrontTeacherOnlineTrainReq id){

        // The service's value is wrapped here in a success Result, unlike the other handlers,
        // which return the service's Result directly.
        return Result.newSuccess(oexTrainProgramService.getTeacherOnlineTrain(id));
    }


}
