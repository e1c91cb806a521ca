CREATE TABLE IF NOT EXISTS company (company_id VARCHAR(50) PRIMARY KEY, user_att_dflt_cap INT NOT NULL);
CREATE TABLE IF NOT EXISTS dept (dept_id VARCHAR(50) PRIMARY KEY, dept_name VARCHAR(200), legacy_dept_code VARCHAR(50));
CREATE TABLE IF NOT EXISTS users (user_id VARCHAR(50) PRIMARY KEY, login_id VARCHAR(50) UNIQUE, sabun VARCHAR(50) UNIQUE,
	user_name VARCHAR(200), user_email VARCHAR(200), company_id VARCHAR(50), dept_id VARCHAR(50), mail_box_cap INT DEFAULT 1024 NOT NULL);
CREATE TABLE IF NOT EXISTS mail_pop3 (user_id VARCHAR(50), email VARCHAR(200), smtp_host VARCHAR(200), smtp_port INT, PRIMARY KEY (user_id, email));
CREATE TABLE IF NOT EXISTS login_session (sso_id VARCHAR(100) PRIMARY KEY, user_id VARCHAR(50));
CREATE TABLE IF NOT EXISTS mail (mail_id VARCHAR(50) PRIMARY KEY, send_user_id VARCHAR(50), title VARCHAR(1000), content CLOB,
	sender VARCHAR(200), sender_email VARCHAR(200), mail_size BIGINT, large_yn CHAR(1), system_mail_yn CHAR(1), etc_param5 VARCHAR(200), rcv_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS mail_rcv (mail_id VARCHAR(50), rcv_type VARCHAR(3), rcv_id_type VARCHAR(5), rcv_id VARCHAR(200), rcv_name VARCHAR(200));
CREATE TABLE IF NOT EXISTS mail_file (ref_id VARCHAR(50), volume_grp_id VARCHAR(20), volume_type VARCHAR(10), file_name VARCHAR(500),
	volume_path VARCHAR(1000), file_path VARCHAR(1000), file_size BIGINT, down_yn CHAR(1), sort_no INT);
CREATE TABLE IF NOT EXISTS mail_box_link (mail_id VARCHAR(50), user_id VARCHAR(50), mail_box_id VARCHAR(20), in_out_type VARCHAR(3),
	mail_size BIGINT, read_yn CHAR(1), rcv_date TIMESTAMP);
