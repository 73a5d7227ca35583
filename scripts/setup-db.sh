#!/usr/bin/env bash
# Installs MariaDB if missing, starts it on 127.0.0.1 with lower_case_table_names=1,
# creates the database "security" and its user, and, when the database has no tables yet, loads
# src/main/resources/schema.sql; a database already there keeps its data.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ ! -x /usr/sbin/mariadbd ] && [ ! -x /usr/sbin/mysqld ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mysqladmin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld
  chown mysql:mysql /run/mysqld
  mysqld_safe --bind-address=127.0.0.1 --lower_case_table_names=1 >/dev/null 2>&1 &
  for i in $(seq 60); do
    mysqladmin ping >/dev/null 2>&1 && break
    sleep 1
  done
fi
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS security CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'security'@'localhost' IDENTIFIED BY 'security';
CREATE USER IF NOT EXISTS 'security'@'127.0.0.1' IDENTIFIED BY 'security';
GRANT ALL ON security.* TO 'security'@'localhost';
GRANT ALL ON security.* TO 'security'@'127.0.0.1';
SQL
if [ -z "$(mysql -uroot -N -e 'SHOW TABLES' security)" ]; then
  mysql -uroot --default-character-set=utf8mb4 security < src/main/resources/schema.sql
fi
