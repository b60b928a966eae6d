/*
 * Holds one attendee's sign-in row for display, with the time formatted as "yyyy.MM.dd HH:mm:ss"
 * in GMT+8. Lombok does not generate equals or hashCode when the class writes them by hand, so
 * identity here rests only on name and broker code.
 */
package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import lombok.ToString;

import java.util.Date;
import java.util.Objects;

@Data
@ToString
public class TrainSignInfo {
    /** 姓名 */
    private String name;

    /** 头像地址
     * */
    private String profilePicture;

    /** 经纪人编号 */
    private String brokerCode;

    /** 签到时间 */
    @JsonFormat(pattern="yyyy.MM.dd HH:mm:ss",timezone = "GMT+8")
    private Date signInTime;

    /** 以姓名和经纪人编号判断是否为同一签到人 */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        TrainSignInfo that = (TrainSignInfo) o;
        // The picture and sign-in time are left out, so two rows for the same name and code at
        // different times compare equal and a HashSet keeps only one of them.
        return Objects.equals(name, that.name) &&
                Objects.equals(brokerCode, that.brokerCode);
    }

    @Override
    public int hashCode() {

        // The hash uses the same two fields as equals, so equal rows land in the same hash bucket.
        return Objects.hash(name, brokerCode);
    }
}
