-- train schema (MariaDB), applied at every start (spring.sql.init); every statement may run again.

CREATE TABLE IF NOT EXISTS oex_homework_stu_check_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT,
    check_id BIGINT,
    content_id BIGINT,
    submit_content TEXT,
    file_url TEXT,
    homework_content TEXT,
    way INT,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_kpi_train_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    train_id BIGINT,
    supervisor VARCHAR(255),
    supervisor_id BIGINT,
    participate INT,
    complete INT,
    complete_then_join INT,
    complete_before_join INT,
    complete_excellent INT,
    excellent_rate VARCHAR(255),
    employment_rate VARCHAR(255),
    create_time DATETIME,
    deleted_id INT NOT NULL DEFAULT '0',
    update_time DATETIME,
    sold INT,
    class_id BIGINT,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_part_ratio (
    id BIGINT NOT NULL AUTO_INCREMENT,
    attendance INT,
    parttime INT,
    org_no VARCHAR(255),
    year INT,
    quarter INT,
    ratio DOUBLE,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- 经纪人业绩 (OexPartRatioMapper.getBrokerPerformance, /test/hello)
CREATE TABLE IF NOT EXISTS oex_broker_performance (
    id BIGINT NOT NULL AUTO_INCREMENT,
    user_id VARCHAR(255),
    broker_code VARCHAR(255),
    real_name VARCHAR(255),
    org_no VARCHAR(255),
    prem DECIMAL(12,2),
    performance_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_broker_performance_time (performance_time)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_teacher (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    teacher_type VARCHAR(255),
    sex VARCHAR(255),
    phone VARCHAR(255),
    photo TEXT,
    stars VARCHAR(255),
    topnotch VARCHAR(255),
    major_id VARCHAR(255),
    position_id BIGINT,
    level_id BIGINT,
    teach_experience TEXT,
    typical_course TEXT,
    create_by VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    org_no VARCHAR(255),
    parent_org_no VARCHAR(255),
    star_teacher INT NOT NULL DEFAULT 0,
    is_hide INT,
    order_num BIGINT,
    user_id VARCHAR(255),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- ===== training programs, train types, banners, messages

-- 培训计划（线下课程）。OexClassServiceImpl.relatedCourses inserts rows without publish_state, train_state,
-- deleted_id or create_time, so these have defaults. score is written as text by updateTrainScore.
CREATE TABLE IF NOT EXISTS oex_train_program (
    id BIGINT NOT NULL AUTO_INCREMENT,
    title VARCHAR(255),
    train_type VARCHAR(64),
    start_train_time DATETIME,
    end_train_time DATETIME,
    train_model VARCHAR(255),
    train_address VARCHAR(512),
    course_hour VARCHAR(32),
    course_integral VARCHAR(32),
    credit VARCHAR(32),
    train_compend TEXT,
    start_signin_time DATETIME,
    end_signin_time DATETIME,
    poster TEXT,
    poster_type INT,
    slogan VARCHAR(255),
    description TEXT,
    create_by VARCHAR(255),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    publish_state INT NOT NULL DEFAULT 0,
    train_state INT NOT NULL DEFAULT 0,
    step INT,
    train_address_detail VARCHAR(512),
    longitude VARCHAR(64),
    latitude VARCHAR(64),
    sign_range INT,
    org_no VARCHAR(64),
    supervisor_id BIGINT,
    score VARCHAR(32),
    train_orcode TEXT,
    sign_out_train_orcode TEXT,
    deleted_id INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_train_program_supervisor (supervisor_id),
    KEY idx_train_program_type (train_type)
) DEFAULT CHARSET = utf8mb4;

-- 培训类别。ids are passed as strings by the code (updateDelete/updateName/getTrainByTypeId); MariaDB compares them numerically.
CREATE TABLE IF NOT EXISTS oex_train_type (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    deleted_id VARCHAR(64) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- 培训banner。publishToggle computes |publish_state - 1| on the stored value, so it must never be NULL.
-- Delete is a hard delete (no deleted_id).
CREATE TABLE IF NOT EXISTS oex_train_banner (
    id BIGINT NOT NULL AUTO_INCREMENT,
    title VARCHAR(255),
    image_url TEXT,
    link_url TEXT,
    publish_state INT NOT NULL DEFAULT 0,
    order_num BIGINT,
    create_by VARCHAR(255),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- 站内信 (OexMessageServiceImpl.sendMessage inserts; OexMessageMapper.getMsgByUserId lists by user_id).
CREATE TABLE IF NOT EXISTS oex_messages (
    id BIGINT NOT NULL AUTO_INCREMENT,
    user_id VARCHAR(64),
    content TEXT,
    jump_url TEXT,
    extra_content VARCHAR(255),
    extra_type INT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_messages_user (user_id)
) DEFAULT CHARSET = utf8mb4;

-- ===== courses, chapters, study records, comments, materials, dictionary, catalogue types, permissions, managers, teacher dictionaries, supervisors

CREATE TABLE IF NOT EXISTS oex_course_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    category_id BIGINT,
    chapters INT,
    course_credit INT,
    teacher_id BIGINT,
    teacher_integral INT,
    course_tags VARCHAR(255),
    course_model VARCHAR(255),
    create_by VARCHAR(255),
    create_time DATETIME,
    thumbs_up BIGINT DEFAULT 0,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_course_category (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    parent_id BIGINT NOT NULL DEFAULT 0,
    description VARCHAR(500),
    create_by VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_course_chapters (
    id BIGINT NOT NULL AUTO_INCREMENT,
    course_id BIGINT,
    chapter_name VARCHAR(255),
    chapter_duration VARCHAR(255),
    file_url TEXT,
    file_url1 TEXT,
    file_url2 TEXT,
    file_url3 TEXT,
    file_url4 TEXT,
    create_by VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_course_student (
    id BIGINT NOT NULL AUTO_INCREMENT,
    course_id BIGINT,
    student_type VARCHAR(255),
    student_number VARCHAR(255),
    student_name VARCHAR(255),
    create_by VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_course_study (
    id BIGINT NOT NULL AUTO_INCREMENT,
    course_id BIGINT,
    chapter_id BIGINT,
    dept_name VARCHAR(255),
    student_number VARCHAR(255),
    student_name VARCHAR(255),
    start_study_time DATETIME,
    end_study_time DATETIME,
    execution VARCHAR(64),
    create_by VARCHAR(255),
    create_time DATETIME,
    -- 职位, a filter of the study report (OexCourseStudyMapper.getStudyList)
    position VARCHAR(255),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- the create endpoint does not set create_time
CREATE TABLE IF NOT EXISTS oex_comment_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    content TEXT,
    create_by VARCHAR(255),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_material_category (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    parent_id BIGINT NOT NULL DEFAULT 0,
    description VARCHAR(500),
    create_by VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_material_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    category_id BIGINT,
    file_url TEXT,
    file_type VARCHAR(255),
    description VARCHAR(500),
    create_by VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_data_dict (
    id BIGINT NOT NULL AUTO_INCREMENT,
    dict_type VARCHAR(255),
    dict_name VARCHAR(255),
    dict_code VARCHAR(255),
    dict_value VARCHAR(255),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_type (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    type VARCHAR(64),
    order_num BIGINT,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- online course <-> catalogue type (entity OexOnlineTrainType; written by OexOnlineTrainMapper.typeBatchInsert,
-- read by OexTypeMapper.selectTrainListByTypeId)
CREATE TABLE IF NOT EXISTS oex_online_train_type (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    type_id BIGINT,
    PRIMARY KEY (id),
    KEY idx_online_train_type_train (online_train_id),
    KEY idx_online_train_type_type (type_id)
) DEFAULT CHARSET = utf8mb4;

-- app menu permissions; role_id of oex_role_permission is a RoleEnum id (11001 班主任, 11002 内部讲师,
-- 11003 外勤讲师, 11004 学员), read by OexPermissionMapper.selectPermissionByRoleId
CREATE TABLE IF NOT EXISTS oex_permission (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    url VARCHAR(500),
    parent_id BIGINT,
    sort INT,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_role_permission (
    role_id BIGINT NOT NULL,
    permission_id BIGINT NOT NULL,
    PRIMARY KEY (role_id, permission_id)
) DEFAULT CHARSET = utf8mb4;

INSERT IGNORE INTO oex_permission (id, name, url, parent_id, sort) VALUES
    (1, '个人中心', '/pages/mine/index', 0, 1),
    (2, '我的培训', '/pages/train/my', 0, 2),
    (3, '我的考试', '/pages/exam/my', 0, 3),
    (4, '我的作业', '/pages/homework/my', 0, 4),
    (5, '授课管理', '/pages/teacher/course', 0, 5),
    (6, '作业批改', '/pages/teacher/homework', 0, 6),
    (7, '班级管理', '/pages/supervisor/class', 0, 7),
    (8, '学员管理', '/pages/supervisor/student', 0, 8),
    (9, '工作汇报', '/pages/report/index', 0, 9);

INSERT IGNORE INTO oex_role_permission (role_id, permission_id) VALUES
    (11004, 1), (11004, 2), (11004, 3), (11004, 4),
    (11002, 1), (11002, 5), (11002, 6), (11002, 9),
    (11003, 1), (11003, 5), (11003, 6),
    (11001, 1), (11001, 6), (11001, 7), (11001, 8), (11001, 9);

CREATE TABLE IF NOT EXISTS oex_manage_user (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    gender VARCHAR(16),
    mobile VARCHAR(32),
    org_no VARCHAR(255),
    parent_org_no VARCHAR(255),
    role BIGINT,
    supervisor_id BIGINT,
    deleted_id BIGINT NOT NULL DEFAULT 0,
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_manage_role (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- 11001 is ManageRoleEnum.SUPERVISOR
INSERT IGNORE INTO oex_manage_role (id, name) VALUES
    (11001, '班主任'),
    (11005, '培训管理员'),
    (11006, '分公司负责人');

CREATE TABLE IF NOT EXISTS oex_teacher_level (
    id BIGINT NOT NULL AUTO_INCREMENT,
    level VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(32) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- 19 公司讲师: OexTeacherServiceImpl.oexTeacherByLevel makes the company teachers (level 19) of an org supervisors
INSERT IGNORE INTO oex_teacher_level (id, level, create_time) VALUES (19, '公司讲师', NOW());

CREATE TABLE IF NOT EXISTS oex_teacher_major (
    id BIGINT NOT NULL AUTO_INCREMENT,
    major VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(32) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_teacher_position (
    id BIGINT NOT NULL AUTO_INCREMENT,
    position VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(32) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_train_teacher (
    id BIGINT NOT NULL AUTO_INCREMENT,
    teacher_id BIGINT,
    train_id BIGINT,
    create_time DATETIME,
    -- settle_status: course-hour settlement flag (0 not settled, 1 settled), no entity field, used only by the XML of
    -- OexTeacherMapper.teacherNotSettledCourseHour / settleCourseHour
    settle_status TINYINT NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_follow_teacher (
    id BIGINT NOT NULL AUTO_INCREMENT,
    user_id VARCHAR(255),
    student_number VARCHAR(255),
    teacher_id BIGINT,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_supervisor (
    id BIGINT NOT NULL AUTO_INCREMENT,
    user_id VARCHAR(255),
    app_user_id VARCHAR(255),
    name VARCHAR(255),
    sex VARCHAR(16),
    mobile VARCHAR(32),
    org_no VARCHAR(255),
    org_name VARCHAR(255),
    parent_org_no VARCHAR(255),
    create_by VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(32) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- ===== exams, papers, question banks, exercises, homework, work reports

-- deleted_id: '0' = live, otherwise the row's own id; NOT NULL DEFAULT '0' because many inserts leave it unset.
-- oex_exam_info.publish_status and max_makeup default to 0: type-0 exams are inserted without publish_status
-- (OexExamInfoServiceImpl:435 calls equals on it) and max_makeup is unboxed at :408 and :744.
-- oex_homework_check.status defaults to 0 (not submitted): the check CRUD may insert without it and the
-- statistics unbox it (OexHomeworkServiceImpl:388).

CREATE TABLE IF NOT EXISTS oex_exam_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    org_no VARCHAR(255),
    type INT,
    class_id BIGINT,
    course_id BIGINT,
    paper_id BIGINT,
    resit_paper_id BIGINT,
    manage_user_id BIGINT,
    max_makeup INT NOT NULL DEFAULT 0,
    start_exam_time DATETIME,
    end_exam_time DATETIME,
    publish_status INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_paper (
    id BIGINT NOT NULL AUTO_INCREMENT,
    category_id BIGINT,
    bank_id BIGINT,
    name VARCHAR(255),
    org_no VARCHAR(255),
    status INT,
    single_score INT,
    multi_score INT,
    judge_score INT,
    completion_score INT,
    pass_score DOUBLE,
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_paper_category (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_paper_question_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT,
    paper_id BIGINT,
    question_id BIGINT,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_bank (
    id BIGINT NOT NULL AUTO_INCREMENT,
    category_id BIGINT,
    name VARCHAR(255),
    status INT,
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_bank_category (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_category (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    description VARCHAR(1000),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_question (
    id BIGINT NOT NULL AUTO_INCREMENT,
    bank_id BIGINT,
    question_name TEXT,
    question_type INT,
    question_desc TEXT,
    answer TEXT,
    analysis TEXT,
    author VARCHAR(255),
    create_by VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_item (
    id BIGINT NOT NULL AUTO_INCREMENT,
    question_id BIGINT,
    type VARCHAR(16),
    content TEXT,
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_student (
    id BIGINT NOT NULL AUTO_INCREMENT,
    exam_id BIGINT,
    student_number VARCHAR(255),
    student_name VARCHAR(255),
    create_by VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_student_exam_answer (
    id BIGINT NOT NULL AUTO_INCREMENT,
    exam_id BIGINT,
    paper_id BIGINT,
    student_number VARCHAR(255),
    answer TEXT,
    score DOUBLE,
    status INT,
    is_pass INT,
    type INT,
    duration_time VARCHAR(64),
    submit_time DATETIME,
    check_time DATETIME,
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_result (
    id BIGINT NOT NULL AUTO_INCREMENT,
    exam_id BIGINT,
    paper_id BIGINT,
    student_number VARCHAR(255),
    score DOUBLE,
    max_score DOUBLE,
    min_score DOUBLE,
    first_score DOUBLE,
    resit_score VARCHAR(1000),
    exam_result INT,
    com_settle INT,
    answer_count INT,
    answer_time VARCHAR(64),
    check_time DATETIME,
    pass_exam_time DATETIME,
    last_time DATETIME,
    create_by VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_fill_reply (
    id BIGINT NOT NULL AUTO_INCREMENT,
    answer_id BIGINT,
    question_id BIGINT,
    reply TEXT,
    score INT,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_details (
    id BIGINT NOT NULL AUTO_INCREMENT,
    question_id BIGINT,
    answer TEXT,
    result VARCHAR(255),
    create_by VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exam_subject (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    category_id BIGINT,
    description VARCHAR(1000),
    create_by VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exercise_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    title VARCHAR(255),
    course_id BIGINT,
    chapter_id BIGINT,
    content TEXT,
    create_by VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_exercise_check (
    id BIGINT NOT NULL AUTO_INCREMENT,
    exercise_id BIGINT,
    student_number VARCHAR(255),
    submit_content TEXT,
    approva_content TEXT,
    file_url TEXT,
    approva_level INT,
    create_by VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_course_question_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT,
    course_id BIGINT,
    question_id BIGINT,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_homework (
    id BIGINT NOT NULL AUTO_INCREMENT,
    title VARCHAR(255),
    course_id BIGINT,
    class_id BIGINT,
    start_time DATETIME,
    end_time DATETIME,
    publish_time DATETIME,
    status INT,
    create_by VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_homework_content (
    id BIGINT NOT NULL AUTO_INCREMENT,
    content TEXT,
    way INT,
    create_by VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_homework_content_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT,
    homework_id BIGINT,
    content_id BIGINT,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_class_homework_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT,
    class_id BIGINT,
    homework_id BIGINT,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_homework_student_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT,
    homework_id BIGINT,
    student_number VARCHAR(255),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_homework_check (
    id BIGINT NOT NULL AUTO_INCREMENT,
    homework_id BIGINT,
    homework_mapping_id BIGINT,
    status INT NOT NULL DEFAULT 0,
    submit_content TEXT,
    file_url TEXT,
    submit_time DATETIME,
    check_time DATETIME,
    create_by VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_work_report (
    id BIGINT NOT NULL AUTO_INCREMENT,
    title VARCHAR(255),
    type INT,
    status INT,
    submit_time DATETIME,
    create_by VARCHAR(255),
    create_name VARCHAR(255),
    approver VARCHAR(255),
    cc VARCHAR(1000),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_work_report_approve (
    id BIGINT NOT NULL AUTO_INCREMENT,
    report_id BIGINT,
    `user` VARCHAR(255),
    status INT,
    reply TEXT,
    approve_time DATETIME,
    create_by VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_report_cc_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT,
    report_id BIGINT,
    cc_id VARCHAR(255),
    deleted_id VARCHAR(255) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- ===== classes

-- 培训班 (entity dto.oexClass.ClassAddReq, OexClassMapper)
-- deleted_id is numeric: 0 = live, a deleted class holds its own id (CSI.delete); publish is XOR-ed (CSI.publishSwitch), so it must not be NULL.
-- state and score have no entity field: state is written by updateClassStateByTime1/2/3 (scheduler) and listed as ClassListDTO.state; score is written by updateClassScore(classId, String).
-- state: 1 未开始 / 2 进行中 / 3 已结束 (ClassTimeStateEnum), from start_time/end_time.
CREATE TABLE IF NOT EXISTS oex_class (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    type_id BIGINT,
    org_no VARCHAR(255),
    parent_org_no VARCHAR(255),
    start_time DATETIME,
    end_time DATETIME,
    location VARCHAR(255),
    credit INT,
    completion_criteria TEXT,
    outline TEXT,
    poster VARCHAR(1000),
    poster_type INT,
    supervisor_id BIGINT,
    publish INT NOT NULL DEFAULT 0,
    step INT,
    exam_id BIGINT,
    state INT,
    score VARCHAR(255),
    deleted_id BIGINT NOT NULL DEFAULT 0,
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- 班级关联课程 (dto.oexClass.OexClassRelatedCourses, OexClassRelatedCoursesMapper)
CREATE TABLE IF NOT EXISTS oex_class_related_courses (
    id BIGINT NOT NULL AUTO_INCREMENT,
    class_id BIGINT,
    train_id BIGINT,
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- 班级学员关联 (dto.oexClass.OexClassRelatedStudent, OexClassRelatedStudentMapper)
-- finish_state: 0 不通过 / 1 通过 (PassStuReq); batchInsertStu does not set it.
CREATE TABLE IF NOT EXISTS oex_class_related_student (
    id BIGINT NOT NULL AUTO_INCREMENT,
    class_id BIGINT,
    student_num VARCHAR(255),
    finish_state INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- ===== online courses, hot list, access log, visibility and charge templates, payment, refund

CREATE TABLE IF NOT EXISTS oex_online_train (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    description TEXT,
    video_id BIGINT,
    duration INT,
    thumbnail VARCHAR(1024),
    free INT,
    amount DECIMAL(10,2),
    create_name VARCHAR(255),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    order_num BIGINT,
    visible INT,
    preheat_poster VARCHAR(1024),
    preheat_time DATETIME,
    publish_state INT NOT NULL DEFAULT 0,
    publish_time DATETIME,
    deleted_id BIGINT NOT NULL DEFAULT 0,
    score VARCHAR(32),
    collection INT NOT NULL DEFAULT 0,
    shared INT NOT NULL DEFAULT 0,
    -- plays (the app's addPlayTimes)
    click_times INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- links of a course (OexOnlineTrainMapper teacher/label/material BatchInsert and Delete; the type link,
-- oex_online_train_type, is with oex_type): teachers are oex_teacher rows, materials oex_material_info rows (video_id
-- is a material too)
CREATE TABLE IF NOT EXISTS oex_online_train_teacher (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    teacher_id BIGINT,
    PRIMARY KEY (id),
    KEY idx_online_train_teacher_train (online_train_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_online_train_label (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    label VARCHAR(255),
    PRIMARY KEY (id),
    KEY idx_online_train_label_train (online_train_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_online_train_material (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    material_id BIGINT,
    PRIMARY KEY (id),
    KEY idx_online_train_material_train (online_train_id)
) DEFAULT CHARSET = utf8mb4;

-- learning track of a user on a course, one row per (user, course): the app's addTracks upserts it, adding 1 to
-- view_count on each repeat view (view_count > 1 = revisit); finish 0 learning / 1 finished; view_time seconds
CREATE TABLE IF NOT EXISTS oex_online_train_track (
    id BIGINT NOT NULL AUTO_INCREMENT,
    user_id VARCHAR(64),
    online_train_id BIGINT,
    view_time INT NOT NULL DEFAULT 0,
    finish INT NOT NULL DEFAULT 0,
    view_count INT NOT NULL DEFAULT 1,
    last_view_time DATETIME,
    create_time DATETIME,
    PRIMARY KEY (id),
    UNIQUE KEY uk_online_train_track_user_train (user_id, online_train_id),
    KEY idx_online_train_track_train (online_train_id)
) DEFAULT CHARSET = utf8mb4;

-- favourites (the app's addCollection) and pre-sale subscriptions (addOnlineTrainSubscribe)
CREATE TABLE IF NOT EXISTS oex_online_train_collection (
    id BIGINT NOT NULL AUTO_INCREMENT,
    user_id VARCHAR(64),
    online_train_id BIGINT,
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_online_train_collection_user (user_id),
    KEY idx_online_train_collection_train (online_train_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_online_train_subscribe (
    id BIGINT NOT NULL AUTO_INCREMENT,
    train_id BIGINT,
    user_id VARCHAR(64),
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_online_train_subscribe_train (train_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_online_train_hot (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    title VARCHAR(255),
    cover_url VARCHAR(1024),
    order_num BIGINT,
    deleted_id VARCHAR(64) NOT NULL DEFAULT '0',
    PRIMARY KEY (id),
    KEY idx_online_train_hot_train (online_train_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_online_train_access (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    user_id VARCHAR(64),
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_online_train_access_train (online_train_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_online_train_visible_tpl (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    way INT,
    tpl_type INT,
    user_type INT,
    user_org_str VARCHAR(64),
    org_no VARCHAR(64),
    org_name VARCHAR(255),
    markservice_id BIGINT,
    markservice_name VARCHAR(255),
    group_id BIGINT,
    group_name VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_online_train_visible_tpl_train (online_train_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_online_train_charge_tpl (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    way INT,
    tpl_type INT,
    user_type INT,
    user_org_str VARCHAR(64),
    org_no VARCHAR(64),
    org_name VARCHAR(255),
    markservice_id BIGINT,
    markservice_name VARCHAR(255),
    group_id BIGINT,
    group_name VARCHAR(255),
    price DECIMAL(10,2),
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_online_train_charge_tpl_train (online_train_id)
) DEFAULT CHARSET = utf8mb4;

-- the charge settings as submitted (one row per chargeTpl entry, lists as JSON, double quotes stored as *); findOne reads
-- them back. groups is a reserved word in MySQL 8.
CREATE TABLE IF NOT EXISTS oex_online_train_charge_resp (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    way INT,
    org_type INT,
    our_org TEXT,
    other_org TEXT,
    markservice TEXT,
    `groups` TEXT,
    is_free INT,
    price DECIMAL(10,2),
    user_org_str VARCHAR(64),
    PRIMARY KEY (id),
    KEY idx_online_train_charge_resp_train (online_train_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_online_payment (
    id BIGINT NOT NULL AUTO_INCREMENT,
    order_id VARCHAR(32) NOT NULL,
    user_id VARCHAR(64),
    train_id BIGINT,
    amount DECIMAL(10,2),
    pay_status INT NOT NULL DEFAULT 0,
    pay_type VARCHAR(64),
    pay_time DATETIME,
    pay_id VARCHAR(64),
    creator VARCHAR(64),
    create_time DATETIME,
    update_time DATETIME,
    deleted_id VARCHAR(64) NOT NULL DEFAULT '0',
    PRIMARY KEY (id),
    UNIQUE KEY uk_online_payment_order_id (order_id),
    KEY idx_online_payment_user_train (user_id, train_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_online_refund (
    id BIGINT NOT NULL AUTO_INCREMENT,
    order_id VARCHAR(32),
    pay_id VARCHAR(64),
    transaction_id VARCHAR(64),
    amount DECIMAL(10,2),
    refund_status INT NOT NULL DEFAULT 0,
    refund_time DATETIME,
    create_time DATETIME,
    deleted_id VARCHAR(64) NOT NULL DEFAULT '0',
    PRIMARY KEY (id),
    KEY idx_online_refund_transaction_id (transaction_id)
) DEFAULT CHARSET = utf8mb4;

-- ratings (one per user and course; the course's score is their average), comments (root_id 0 = top level,
-- otherwise the root comment replied under) and the live platform's user for each app user (getLiveBroadcast)
CREATE TABLE IF NOT EXISTS oex_online_train_score (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    user_id VARCHAR(64),
    score DOUBLE,
    create_time DATETIME,
    PRIMARY KEY (id),
    UNIQUE KEY uk_online_train_score_train_user (online_train_id, user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_online_train_comment (
    id BIGINT NOT NULL AUTO_INCREMENT,
    online_train_id BIGINT,
    root_id BIGINT NOT NULL DEFAULT 0,
    user_id VARCHAR(64),
    org_no VARCHAR(64),
    be_reply_user_id VARCHAR(64),
    be_reply_org_no VARCHAR(64),
    comment TEXT,
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_online_train_comment_train (online_train_id, root_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_xet_user_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT,
    client_user_id VARCHAR(64) NOT NULL,
    xet_user_id VARCHAR(64),
    create_time DATETIME,
    PRIMARY KEY (id),
    UNIQUE KEY uk_xet_user_mapping_client (client_user_id)
) DEFAULT CHARSET = utf8mb4;

-- ===== students, groups, credits, train enrolment and sign-in, class Q&A and comments

CREATE TABLE IF NOT EXISTS oex_student (
    id BIGINT NOT NULL AUTO_INCREMENT,
    student_number VARCHAR(64),
    name VARCHAR(255),
    phone VARCHAR(32),
    user_id VARCHAR(64),
    org_no VARCHAR(64),
    parent_org_no VARCHAR(64),
    broker_code VARCHAR(64),
    markservice_id BIGINT,
    reference_id VARCHAR(64),
    reference_name VARCHAR(255),
    reference_mobile VARCHAR(32),
    photo TEXT,
    create_by VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(64) NOT NULL DEFAULT '0',
    PRIMARY KEY (id),
    KEY idx_oex_student_number (student_number),
    KEY idx_oex_student_phone (phone),
    KEY idx_oex_student_user_id (user_id)
) DEFAULT CHARSET = utf8mb4;

-- Local copies of the other systems' organisations, mark services (营销服务部) and excellent-broker (绩优) records,
-- read only by mapper SQL for display names (class lists, rosters, attendance) and by
-- OexClassMapper.getExcellentBrokerCode (training-effect tracking). The seed rows copy the stand-in's data file.
CREATE TABLE IF NOT EXISTS oex_organization (
    org_no VARCHAR(64) NOT NULL,
    org_name VARCHAR(255),
    org_rank INT,
    parent_org_no VARCHAR(64),
    PRIMARY KEY (org_no)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_markservice (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    org_no VARCHAR(64),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- one row per broker code and day on which the broker reached the excellent (绩优) standard
CREATE TABLE IF NOT EXISTS oex_excellent_broker (
    id BIGINT NOT NULL AUTO_INCREMENT,
    broker_code BIGINT,
    excellent_date DATE,
    PRIMARY KEY (id),
    KEY idx_oex_excellent_broker_code (broker_code, excellent_date)
) DEFAULT CHARSET = utf8mb4;

INSERT IGNORE INTO oex_organization (org_no, org_name, org_rank, parent_org_no) VALUES
    ('1', '鲸云保总公司', 1, NULL), ('18', '上海分公司', 2, '1'), ('1801', '浦东团队', 3, '18'),
    ('1802', '徐汇团队', 3, '18'), ('19', '北京分公司', 2, '1'), ('1901', '朝阳团队', 3, '19');
INSERT IGNORE INTO oex_markservice (id, name, org_no) VALUES
    (1, '营销服务一部', '1801'), (2, '营销服务二部', '1802'), (3, '营销服务三部', '1901');

-- deleted_id is numeric here: the code writes setDeletedId(0L)
CREATE TABLE IF NOT EXISTS oex_student_group (
    id BIGINT NOT NULL AUTO_INCREMENT,
    group_id BIGINT,
    student_number VARCHAR(64),
    deleted_id BIGINT NOT NULL DEFAULT 0,
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_oex_student_group_number (student_number)
) DEFAULT CHARSET = utf8mb4;

-- credit stays NULL until the daily task settles it after the class ends (selectNotSettled/updateCredit)
CREATE TABLE IF NOT EXISTS oex_student_credit (
    id BIGINT NOT NULL AUTO_INCREMENT,
    student_number VARCHAR(64),
    class_id BIGINT,
    credit INT,
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_oex_student_credit_number (student_number),
    KEY idx_oex_student_credit_class (class_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS oex_user_group (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255),
    create_time DATETIME,
    deleted_id VARCHAR(64) NOT NULL DEFAULT '0',
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- is_pass: 0 not passed, 1 passed, 2 awaiting review; passCourse calls getIsPass().equals(2) on rows no insert
-- fills, hence NOT NULL DEFAULT 2.
-- sign_in_application_*/reject_reason: the make-up sign-in (补卡) request and its approval, written and read
-- only by mapper SQL (TSM.updateApplyDataByTrainIdAndStudentNum, TYM.updateSignInApplication, TYM.getSignList,
-- TYM.getApplyClockinList; SignListDTO). getSignList's result must be non-null (TYSI:223): default 0 = UNAPPLY.
CREATE TABLE IF NOT EXISTS oex_train_student (
    id BIGINT NOT NULL AUTO_INCREMENT,
    train_id BIGINT,
    student_number VARCHAR(64),
    student_name VARCHAR(255),
    is_pass INT NOT NULL DEFAULT 2,
    create_time DATETIME,
    sign_in_application_reason TEXT,
    sign_in_application_time DATETIME,
    sign_in_application_result INT NOT NULL DEFAULT 0,
    reject_reason TEXT,
    PRIMARY KEY (id),
    KEY idx_oex_train_student_train (train_id),
    KEY idx_oex_train_student_number (student_number)
) DEFAULT CHARSET = utf8mb4;

-- comments on a student's file (OexTrainStudentMapper.addComment with CommentDTO); reply_id 0 = top-level comment,
-- at_users = the @-mentioned user ids, comma-separated
CREATE TABLE IF NOT EXISTS oex_student_comment (
    id BIGINT NOT NULL AUTO_INCREMENT,
    class_id BIGINT,
    student_num VARCHAR(64),
    reply_user_id VARCHAR(64),
    reply_user_type INT,
    reply_name VARCHAR(255),
    be_reply_name VARCHAR(255),
    comment VARCHAR(1000),
    reply_id BIGINT NOT NULL DEFAULT 0,
    root_id BIGINT NOT NULL DEFAULT 0,
    at_users TEXT,
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_oex_student_comment_stu (class_id, student_num)
) DEFAULT CHARSET = utf8mb4;

-- sign-in record; the signout_* and singout_time columns are set by sign-out (OexTrainStudyService.signout)
CREATE TABLE IF NOT EXISTS oex_train_study (
    id BIGINT NOT NULL AUTO_INCREMENT,
    train_id BIGINT,
    student_number VARCHAR(64),
    student_name VARCHAR(255),
    phone VARCHAR(32),
    longitude VARCHAR(64),
    latitude VARCHAR(64),
    sign_address_detail TEXT,
    singin_time DATETIME,
    signout_longitude VARCHAR(64),
    signout_latitude VARCHAR(64),
    signout_address_detail TEXT,
    singout_time DATETIME,
    create_by VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_oex_train_study_train (train_id),
    KEY idx_oex_train_study_number (student_number)
) DEFAULT CHARSET = utf8mb4;

-- thumbs_up/view_count are not in the entity: only mapper SQL uses them (QM.questionThumbsUpById,
-- questionViewById increment them; getClassQAByClassId/getClassQADetailByClassId read them). The insert in
-- addClassQuestion does not set them, hence NOT NULL DEFAULT 0.
CREATE TABLE IF NOT EXISTS oex_community_question (
    id BIGINT NOT NULL AUTO_INCREMENT,
    class_id BIGINT,
    question TEXT,
    types VARCHAR(255),
    create_user_id VARCHAR(64),
    create_time DATETIME,
    thumbs_up INT NOT NULL DEFAULT 0,
    view_count INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_oex_community_question_class (class_id)
) DEFAULT CHARSET = utf8mb4;

-- answers to a class question (root_id 0) and replies to an answer (root_id = the answer's id):
-- OexCommunityQuestionMapper.addClassReply/getClassCommentReplyByClassId/replyThumbsUpById. No entity.
CREATE TABLE IF NOT EXISTS oex_community_reply (
    id BIGINT NOT NULL AUTO_INCREMENT,
    question_id BIGINT,
    root_id BIGINT NOT NULL DEFAULT 0,
    user_id VARCHAR(64),
    be_reply_user_id VARCHAR(64),
    comment TEXT,
    org_no VARCHAR(64),
    be_reply_orgno VARCHAR(64),
    thumbs_up INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_oex_community_reply_question (question_id, root_id)
) DEFAULT CHARSET = utf8mb4;

-- class and course comments (OexCommentMapper's entity); root_id 0 = top-level comment. A class comment has
-- class_id, a course comment (addTrainComment/getTrainComment) has train_id.
CREATE TABLE IF NOT EXISTS oex_class_comment (
    id BIGINT NOT NULL AUTO_INCREMENT,
    class_id BIGINT,
    train_id BIGINT,
    root_id BIGINT NOT NULL DEFAULT 0,
    user_id VARCHAR(64),
    comment TEXT,
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_oex_class_comment_class (class_id),
    KEY idx_oex_class_comment_train (train_id)
) DEFAULT CHARSET = utf8mb4;

-- one rating per user and class (class_id) or course (train_id): OexCommentMapper.addScore/addTrainScore,
-- getScoreByUserIdAnd*, getAvgBy*, OexClassMapper.getScoreByUserIdAndTrainId. No entity.
CREATE TABLE IF NOT EXISTS oex_comment_score (
    id BIGINT NOT NULL AUTO_INCREMENT,
    class_id BIGINT,
    train_id BIGINT,
    user_id VARCHAR(64),
    score DOUBLE,
    create_time DATETIME,
    PRIMARY KEY (id),
    KEY idx_oex_comment_score_class (class_id, user_id),
    KEY idx_oex_comment_score_train (train_id, user_id)
) DEFAULT CHARSET = utf8mb4;
