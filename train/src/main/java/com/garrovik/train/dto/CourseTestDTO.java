/*
 * Serializable data holder tying a course id to a list of question ids, with an integer config
 * flag.
 */
package com.garrovik.train.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CourseTestDTO implements Serializable {

  private static final long serialVersionUID = 7941230320107797594L;
  private Long courseId;

  private Integer isConfig;

  private List<Long> questionIdList;
}
