/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.model.resp.user;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class StudyReportDeatilReq implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<StudyReportClassInfo> employ;

    private List<StudyReportClassInfo> excellent;
}
