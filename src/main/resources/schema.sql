-- Schema and seed data of the site (MariaDB, started with lower_case_table_names=1).
-- Seeded administrator: login name admin, password admin.
SET NAMES utf8mb4;
DROP TABLE IF EXISTS admins, adminroles, roles, regions, roletypes, rights, rolerights, modules,
  moduletypes, operations, users, usertypes, channels, announces, content, contentclass;

CREATE TABLE admins (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(50),
  loginname VARCHAR(50),
  loginpassword VARCHAR(50),
  lastloginip VARCHAR(50),
  lastlogintime DATE,
  lastlogouttime DATE,
  logintimes INT DEFAULT 0,
  stop BOOLEAN DEFAULT FALSE,
  telephone VARCHAR(50),
  mobilephone VARCHAR(50),
  email VARCHAR(100),
  address VARCHAR(200),
  zipcode VARCHAR(20),
  granttime DATE,
  createtime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE adminroles (
  id INT AUTO_INCREMENT PRIMARY KEY,
  adminid INT,
  roleid INT,
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE roles (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(50),
  regionid INT,
  roletypeid INT,
  orderid INT DEFAULT 0,
  createtime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE regions (
  id INT AUTO_INCREMENT PRIMARY KEY,
  country VARCHAR(50),
  province VARCHAR(50),
  city VARCHAR(50),
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE roletypes (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(50),
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE rights (
  id INT AUTO_INCREMENT PRIMARY KEY,
  moduleid INT,
  operationid INT,
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE rolerights (
  id INT AUTO_INCREMENT PRIMARY KEY,
  roleid INT,
  rightid INT,
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE modules (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(50),
  moduletypeid INT,
  url VARCHAR(200),
  orderid INT DEFAULT 0,
  createtime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE moduletypes (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(50),
  orderid INT DEFAULT 0,
  createtime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE operations (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(50),
  method VARCHAR(50),
  orderid INT DEFAULT 0,
  createtime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE users (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(50),
  loginname VARCHAR(50),
  loginpassword VARCHAR(50),
  lastloginip VARCHAR(50),
  lastlogintime DATE,
  lastlogouttime DATE,
  logintimes INT DEFAULT 0,
  usertypeid INT,
  stop BOOLEAN DEFAULT FALSE,
  paymenttype INT DEFAULT 0,
  enrolltime DATE,
  closetime DATE,
  telephone VARCHAR(50),
  mobilephone VARCHAR(50),
  career VARCHAR(50),
  email VARCHAR(100),
  address VARCHAR(200),
  zipcode VARCHAR(20),
  createtime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE usertypes (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(50),
  purview INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE channels (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(50),
  intro VARCHAR(500),
  picurl VARCHAR(200),
  linkurl VARCHAR(200),
  orderid INT DEFAULT 0,
  type INT DEFAULT 0,
  createtime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  inittype BOOLEAN DEFAULT FALSE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE announces (
  id INT AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(200),
  content TEXT,
  author VARCHAR(50),
  selected BOOLEAN DEFAULT FALSE,
  channelid INT DEFAULT 0,
  showtype INT DEFAULT 0,
  updatetime DATE
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE content (
  id INT AUTO_INCREMENT PRIMARY KEY,
  specialid INT DEFAULT 0,
  title VARCHAR(200),
  author VARCHAR(50),
  copyfrom VARCHAR(100),
  editor VARCHAR(50),
  keyword VARCHAR(100),
  hits INT DEFAULT 0,
  updatetime DATE,
  hot BOOLEAN DEFAULT FALSE,
  ontop BOOLEAN DEFAULT FALSE,
  elite BOOLEAN DEFAULT FALSE,
  isstop BOOLEAN DEFAULT FALSE,
  ischeck BOOLEAN DEFAULT FALSE,
  content MEDIUMTEXT,
  includepic BOOLEAN DEFAULT FALSE,
  defaultpicurl VARCHAR(200),
  uploadfiles VARCHAR(500),
  readlevel INT DEFAULT 0,
  readpoint INT DEFAULT 0,
  pagenationtype INT DEFAULT 0,
  classid INT,
  stars INT DEFAULT 0,
  titlefontcolor VARCHAR(20),
  titlefonttype INT DEFAULT 0,
  maxcharperpage INT DEFAULT 0,
  email VARCHAR(100),
  copyfromurl VARCHAR(200),
  regionid INT DEFAULT 0,
  createtime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE contentclass (
  id INT PRIMARY KEY,
  name VARCHAR(50),
  parentid INT DEFAULT 0,
  parentpath VARCHAR(200),
  depth INT DEFAULT 0,
  rootid INT DEFAULT 0,
  orderid INT DEFAULT 0,
  child INT DEFAULT 0,
  previd INT DEFAULT 0,
  nextid INT DEFAULT 0,
  description VARCHAR(500),
  linkurl VARCHAR(200),
  picurl VARCHAR(200),
  browsepurview INT DEFAULT 0,
  addpurview INT DEFAULT 0,
  iselite BOOLEAN DEFAULT FALSE,
  showontop BOOLEAN DEFAULT FALSE,
  createtime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

INSERT INTO regions (id, country, province, city, inittype) VALUES (1, '中国', '北京', '北京', TRUE);
INSERT INTO roletypes (id, name, inittype) VALUES (1, '系统管理', TRUE);
INSERT INTO roles (id, name, regionid, roletypeid, orderid, inittype) VALUES (1, '超级管理员', 1, 1, 1, TRUE);
INSERT INTO admins (id, name, loginname, loginpassword, stop, granttime, inittype)
  VALUES (1, '系统管理员', 'admin', 'admin', FALSE, CURRENT_DATE, TRUE);
INSERT INTO adminroles (adminid, roleid, inittype) VALUES (1, 1, TRUE);
INSERT INTO usertypes (id, name, purview) VALUES (1, '普通会员', 1), (2, '高级会员', 2), (3, 'VIP会员', 3);
INSERT INTO channels (id, name, intro, linkurl, orderid, type, inittype) VALUES (1, '首页', '网站首页', 'index.do', 1, 0, TRUE);

INSERT INTO operations (id, name, method, orderid, inittype) VALUES
  (1, '浏览', '/browse', 1, TRUE), (2, '增加', '/add', 2, TRUE),
  (3, '修改', '/modify', 3, TRUE), (4, '删除', '/delete', 4, TRUE);
INSERT INTO moduletypes (id, name, orderid, inittype) VALUES
  (1, '用户权限管理', 1, TRUE), (2, '常规管理', 2, TRUE), (3, '内容管理', 3, TRUE), (4, '统计管理', 4, TRUE);
INSERT INTO modules (id, name, moduletypeid, url, orderid, inittype) VALUES
  (1, '管理员管理', 1, '/verify/useradmin/admin', 1, TRUE),
  (2, '用户管理', 1, '/verify/useradmin/user', 2, TRUE),
  (3, '模块类别管理', 1, '/verify/useradmin/moduletype', 3, TRUE),
  (4, '模块管理', 1, '/verify/useradmin/module', 4, TRUE),
  (5, '操作管理', 1, '/verify/useradmin/operation', 5, TRUE),
  (6, '地区管理', 1, '/verify/useradmin/region', 6, TRUE),
  (7, '角色类别管理', 1, '/verify/useradmin/roletype', 7, TRUE),
  (8, '角色权限管理', 1, '/verify/useradmin/roleright', 8, TRUE),
  (9, '服务管理', 1, '/verify/useradmin/service', 9, TRUE),
  (10, '用户服务管理', 1, '/verify/useradmin/userservice', 10, TRUE),
  (11, '频道管理', 2, '/verify/common/channel', 11, TRUE),
  (12, '公告管理', 2, '/verify/common/announce', 12, TRUE),
  (13, '网站配置', 2, '/verify/common/webinfo', 13, TRUE),
  (14, '广告管理', 2, '/verify/common/ad', 14, TRUE),
  (15, '留言管理', 2, '/verify/common/guest', 15, TRUE),
  (16, '友情链接', 2, '/verify/common/link', 16, TRUE),
  (17, '投票管理', 2, '/verify/common/vote', 17, TRUE),
  (18, '服务器信息', 2, '/verify/common/serverinfo', 18, TRUE),
  (19, '栏目管理', 3, '/verify/content/contentclass', 19, TRUE),
  (20, '内容管理', 3, '/verify/content/content', 20, TRUE),
  (21, '详细信息', 4, '/verify/stat/detailinfo', 21, TRUE),
  (22, '数据导出', 4, '/verify/stat/export', 22, TRUE),
  (23, '月统计', 4, '/verify/stat/monthstat', 23, TRUE),
  (24, '年统计', 4, '/verify/stat/yearstat', 24, TRUE);
INSERT INTO rights (moduleid, operationid, inittype)
  SELECT m.id, o.id, TRUE FROM modules m, operations o ORDER BY m.id, o.id;
INSERT INTO rolerights (roleid, rightid, inittype) SELECT 1, id, TRUE FROM rights ORDER BY id;
