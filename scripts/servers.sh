#!/usr/bin/env bash
# Brings up the servers train needs on 127.0.0.1 when they are not running:
# MariaDB 3306 (database and user "train"; the user may use every database named train*), Redis 6379, ZooKeeper 2181.
# Installs the Debian packages that are missing. Safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."
RUN_DIR=${TRAIN_RUN_DIR:-/tmp/train-run}
mkdir -p "$RUN_DIR"

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_port() {
  for _ in $(seq 1 "${3:-120}"); do port_open "$1" && return 0; sleep 1; done
  echo "servers: $2 did not open port $1" >&2; return 1
}
need_pkg() { command -v "$1" >/dev/null 2>&1 || [ -e "$1" ] || { apt-get update -qq || true; DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "$2"; }; }

# MariaDB
if ! port_open 3306; then
  need_pkg mariadbd mariadb-server
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql --bind-address=127.0.0.1
  wait_port 3306 MariaDB
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS train DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'train'@'localhost' IDENTIFIED BY 'train';
CREATE USER IF NOT EXISTS 'train'@'127.0.0.1' IDENTIFIED BY 'train';
GRANT ALL PRIVILEGES ON `train%`.* TO 'train'@'localhost';
GRANT ALL PRIVILEGES ON `train%`.* TO 'train'@'127.0.0.1';
SQL

# Redis
if ! port_open 6379; then
  need_pkg redis-server redis-server
  mkdir -p /var/lib/redis /var/log/redis
  redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no --dir /var/lib/redis --logfile "$RUN_DIR/redis.log"
  wait_port 6379 Redis
fi

# ZooKeeper (Debian's package, run with the project's own config)
if ! port_open 2181; then
  need_pkg /usr/share/java/zookeeper.jar zookeeper
  mkdir -p "$RUN_DIR/zookeeper"
  { cat scripts/zoo.cfg; echo "dataDir=$RUN_DIR/zookeeper"; } > "$RUN_DIR/zoo.cfg"
  ZK_CP=$(ls /usr/share/java/{zookeeper,zookeeper-jute,slf4j-api,slf4j-simple,metrics-core,snappy-java,commons-cli}.jar | tr '\n' ':')
  nohup java -cp "$ZK_CP" org.apache.zookeeper.server.ZooKeeperServerMain "$RUN_DIR/zoo.cfg" > "$RUN_DIR/zookeeper.log" 2>&1 &
  wait_port 2181 ZooKeeper
fi
echo "servers: MariaDB, Redis and ZooKeeper are up"
