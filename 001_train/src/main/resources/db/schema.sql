-- train schema (MariaDB), applied at every start (spring.sql.init); every statement may run again.

CREATE TABLE IF NOT EXISTS oex_homework_stu_check_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT,
    check_id BIGINT,
    content_id BIGINT,
    submit_content TEXT,
    file_url TEXT,
    homework_content TEXT,
    way INT,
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
    star_teacher INT,
    is_hide INT,
    order_num BIGINT,
    user_id VARCHAR(255),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

