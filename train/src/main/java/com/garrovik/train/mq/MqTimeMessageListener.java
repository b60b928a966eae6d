/*
 * Consumes timed reminder messages for a training and turns each one into notices. consume takes
 * the training id from the body and loads the training. It goes on only while the training is
 * published, and the message tag picks one of three reminders: 24 hours before the start, 3 hours
 * before, or after the end for unsigned students. Recipients come from the student mapper, and
 * each notice is built by getMessageDTO and passed to the message service one at a time. An
 * exception makes the broker deliver the message again; every other path commits it.
 */
package com.garrovik.train.mq;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;
import com.garrovik.train.dto.train.MessageDTO;
import com.garrovik.train.dto.train.StudentServiceLeaderInfo;
import com.garrovik.train.dto.train.UnSignStudent;
import com.garrovik.train.entity.OexTrainProgram;
import com.garrovik.train.enums.MessageContentEnum;
import com.garrovik.train.enums.MsgExtraTypeEnum;
import com.garrovik.train.enums.PublishPrefixEnum;
import com.garrovik.train.enums.PublishStateEnum;
import com.garrovik.train.mapper.OexTrainProgramMapper;
import com.garrovik.train.mapper.OexTrainStudentMapper;
import com.garrovik.train.service.OexMessageService;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class MqTimeMessageListener implements MessageListener {

    // 公共Logger
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Read only in the 3-hour case, to skip users found in a per-training Redis set.
     */
    @Autowired
    private StringRedisTemplate redisTemplate;
    @Autowired
    private OexTrainProgramMapper oexTrainProgramMapper;
    /**
     * Supplies the enrolled user ids, the per-leader rows for the 24-hour case and the unsigned
     * rows for the end-of-training case.
     */
    @Autowired
    private OexTrainStudentMapper trainStudentMapper;

    @Autowired
    private OexMessageService messageService;


    /**
     * Returns CommitMessage whenever no exception escapes, even when nothing was sent because the
     * tag is unknown or the training is missing or unpublished. ReconsumeLater comes only from the
     * catch block, and on redelivery the whole body runs again from the start.
     */
    public Action consume(Message message, ConsumeContext context) {

        /***
         * Topic 里面的二级 tag  会在 case 中分开处理
         */
        logger.info("接收到MQ消息 -- Topic:{}, tag:{},msgId:{} , Key:{}, body:{}",
                message.getTopic(),
                message.getTag(),
                message.getMsgID(),
                message.getKey(),
                new String(message.getBody()));

        try {
            String msgTag = message.getTag();
            if (message.getBody() != null) {
                // 消息体格式: 培训id#开始时间
                String str = new String(message.getBody(),  "UTF-8");

                // The body is "trainId#startTime"; "123#x" gives trainId "123". startTime is only
                // checked for being non-empty and logged. A body without "#" is committed unsent.
                String[] split = str.split("#");
                if(split!=null&&split.length>1){

                    String trainId = split[0];
                    String startTime = split[1];
                    // String.split drops trailing empty parts, so "123#" gives one element and
                    // fails the length check above, while "#5" gives an empty trainId and is
                    // dropped here. If reached, Long.valueOf below throws on a non-numeric id,
                    // which ends in ReconsumeLater.
                    if(!trainId.isEmpty()&&!startTime.isEmpty()){
                        OexTrainProgram oexTrainProgram = oexTrainProgramMapper.selectById(trainId);
                        logger.info("startpublishNotice,trainId:{},startTime:{}",trainId,startTime);
                        // Reminders go out only while the training exists and is in the published
                        // state. Otherwise the message is committed silently.
                        if(oexTrainProgram!=null&&PublishStateEnum.PUBLISH .getState().equals(oexTrainProgram.getPublishState())){
                            //获取报名的学生
                            List<String> studentUserIdByTrainId = trainStudentMapper.getStudentUserIdByTrainId(Long.valueOf(trainId));
                            // A tag matching no case sends nothing and the message is committed; a
                            // null tag makes the String switch throw, which ends in
                            // ReconsumeLater.
                            switch (msgTag) {

                                case "noticeMessage24":
                                    /*
                                      当前培训开始前培训24小时的消息提醒
                                      报名的学生和服务主管都可以接到相应的消息
                                     */
                                    List<StudentServiceLeaderInfo> markerviceLeaderUserIdByTrainId = trainStudentMapper.getMarkerviceLeaderUserIdByTrainId(Long.valueOf(trainId));
                                    // Only these student notices pass trainId to getMessageDTO, so
                                    // they alone carry the training id as extra content; the
                                    // leader notices below pass null.
                                    if(studentUserIdByTrainId!=null&&!studentUserIdByTrainId.isEmpty()){

                                        String title = MessageFormat.format(MessageContentEnum.BEFORE24HOURS.getContent(),oexTrainProgram.getTitle());
                                        for (String userId : studentUserIdByTrainId) {
                                            MessageDTO messageDTO = getMessageDTO(title, userId,trainId);
                                            messageService.sendMessage(messageDTO);
                                        }
                                    }
                                    if(markerviceLeaderUserIdByTrainId!=null&&!markerviceLeaderUserIdByTrainId.isEmpty()){

                                        for (StudentServiceLeaderInfo studentServiceLeaderInfo : markerviceLeaderUserIdByTrainId) {
                                            // One notice per leader row, filled with that row's
                                            // student count and the training title.
                                            String toMarkServiceLeader = MessageFormat.format(MessageContentEnum.SERVICELEADER.getContent(),studentServiceLeaderInfo.getStudentNums(),oexTrainProgram.getTitle());
                                            MessageDTO messageDTO = getMessageDTO(toMarkServiceLeader, studentServiceLeaderInfo.getUserId(),null);
                                            messageService.sendMessage(messageDTO);
                                        }
                                    }

                                    break;
                                case "noticeMessage3":
                                    /*
                                        当前培训距离3小时的消息提醒
                                     */

                                    for (String userId : studentUserIdByTrainId) {
                                        // Users already in the set keyed by the RETRY prefix plus
                                        // trainId get no 3-hour notice. If sendMessage throws
                                        // partway through, redelivery repeats the loop from the
                                        // first user, so earlier users get the notice again.
                                        Boolean member = redisTemplate.opsForSet().isMember(PublishPrefixEnum.RETRY.getPrefix() + trainId, userId);
                                        if(!member){
                                            // The hour figure is getDatePoor of the training start
                                            // and the current time, worked out again for each
                                            // user; with the start 3 h 40 m away it reads 3.
                                            String format = MessageFormat.format(MessageContentEnum.PER3HOURS.getContent(), oexTrainProgram.getTitle(),getDatePoor(oexTrainProgram.getStartTrainTime(),new Date()), oexTrainProgram.getTrainAddress());
                                            MessageDTO messageDTO = getMessageDTO(format, userId,null);
                                            messageService.sendMessage(messageDTO);
                                        }
                                    }

                                    break;
                                case "noticeMessageEndSign":
                                    /*
                                      培训结束后未签学员的消息提醒
                                     */
                                    List<UnSignStudent> unSignByTrainId = trainStudentMapper.getUnSignByTrainId(Long.valueOf(trainId));
                                    // Each row already holds its recipient, title and counts, so
                                    // no field of the loaded training is used here. The template
                                    // gets student count, title and unsigned count in that order.
                                    if(unSignByTrainId!=null&&!unSignByTrainId.isEmpty()){

                                        for (UnSignStudent unSignStudent : unSignByTrainId) {
                                            Integer studentnums = unSignStudent.getStudentnums();
                                            String title = unSignStudent.getTitle();
                                            Integer unsign = unSignStudent.getUnsign();
                                            String userId = unSignStudent.getUserId();
                                            String format = MessageFormat.format(MessageContentEnum.ENDSIGN.getContent(), studentnums, title, unsign);
                                            MessageDTO messageDTO = getMessageDTO(format, userId,null);
                                            messageService.sendMessage(messageDTO);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }



            }
            //这里返回的结果是操作成功！
            return Action.CommitMessage;
        } catch (Exception e) {
            // Only the exception message is logged, not its stack trace.
            logger.error("消费MQ消息失败！ msgId:" + message.getMsgID() + "----ExceptionMsg:" + e.getMessage());
            return Action.ReconsumeLater;
        }

    }

    /**
     * Builds one notice for userId with title as its content. A non-null trainId is also set as
     * extra content with the TRAINID extra type; with null, neither extra field is set.
     */
    private MessageDTO getMessageDTO(String title, String userId,String trainId) {
        MessageDTO messageDTO = new MessageDTO();
        messageDTO.setUserId(userId);
        messageDTO.setContent(title);
        if(trainId!=null){
            messageDTO.setExtraContent(trainId);
            //传培训id
            messageDTO.setExtraType(MsgExtraTypeEnum.TRAINID.getType());
        }
        return messageDTO;
    }

    /**
     * 时间相减得到相差的小时数（不足一天的部分）
     * @param endDate
     * @param nowDate
     * @return
     */
    public static long getDatePoor(Date endDate, Date nowDate) {

        // nd and nh are milliseconds per day and per hour. The difference is reduced modulo one
        // day and then divided by one hour. For example, a start 27 h 30 m ahead gives 99,000,000
        // % 86,400,000 = 12,600,000, and 12,600,000 / 3,600,000 = 3. Once the start has passed the
        // difference is negative, and Java's % keeps that sign, so the result is zero or negative.
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        // 获得两个时间的毫秒时间差异
        long diff = endDate.getTime() - nowDate.getTime();
        // 计算差多少小时
        long hour = diff % nd / nh;
        return hour;

    }
    public static void main(String[] args){

        getDatePoor(new Date(), new Date());
    }
}
